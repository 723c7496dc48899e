/*
 * Keeps the original description and re-derives the shown text through content() whenever it
 * resets or searches. A search works on a fresh spannable copy, marks the matches and scrolls
 * after layout. The outcome goes to a message view that is then handed to the listener.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellaro.digitalcatalogue.R;

import java.util.Locale;

/**
 * Full-screen description of a document (HTML or plain text) with a search box: a search marks
 * every match, scrolls to the first and says how many there are; clear takes the marks away;
 * back closes the dialog. Each of the three is also reported to the listener, the search with the
 * text view that shows its outcome.
 */
public class DescriptionDialog extends Dialog {

    public interface dialogOnClickListener {
        void onClickBack();

        void onSearch(String query, TextView qrv_alert_msg);

        void onClickClear();
    }

    private final String mDescription;
    private final dialogOnClickListener mListener;
    private TextView mDescriptionTv, mMessageTv;
    private EditText mSearchEdt;
    private ScrollView mScroll;

    public DescriptionDialog(Activity activity, String description, dialogOnClickListener listener) {
        super(activity);
        mDescription = description;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_description);
        // After the content is set the window is stretched to full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDescriptionTv = findViewById(R.id.description_tv);
        mMessageTv = findViewById(R.id.description_search_msg_tv);
        mSearchEdt = findViewById(R.id.description_search_edt);
        mScroll = findViewById(R.id.description_scroll);
        mDescriptionTv.setText(content());

        findViewById(R.id.description_back_iv).setOnClickListener(v -> {
            mListener.onClickBack();
            dismiss();
        });
        findViewById(R.id.description_clear_iv).setOnClickListener(v -> {
            mSearchEdt.setText("");
            // Setting fresh content drops every highlight span.
            mDescriptionTv.setText(content());
            mMessageTv.setVisibility(View.GONE);
            mListener.onClickClear();
        });
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search and is consumed; other actions go on
            // as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mSearchEdt.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    /** The description as it shows: HTML rendered, plain text as it is. */
    private CharSequence content() {
        // A single "<" anywhere is enough for the text to go through Html.fromHtml.
        return mDescription.contains("<") ? Html.fromHtml(mDescription) : mDescription;
    }

    private void search(String query) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        // An empty query only hides the keyboard: the marks and message stay, and the listener is
        // not told.
        if (query.isEmpty()) {
            return;
        }
        // Built from fresh content, so marks from an earlier search are gone.
        SpannableString text = new SpannableString(content());
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        // Both sides are lowercased, which makes matching case-insensitive.
        String needle = query.toLowerCase(Locale.ROOT);
        int count = 0;
        int first = -1;
        // The next search starts after the end of a match, so matches don't overlap: "aa" in "aaa"
        // counts once.
        for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
            text.setSpan(new BackgroundColorSpan(Color.YELLOW), at, at + needle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (first < 0) {
                first = at;
            }
            count++;
        }
        mDescriptionTv.setText(text);
        // Examples: 0 gives "No match found", 1 gives "1 match", 3 gives "3 matches".
        mMessageTv.setText(count == 0 ? "No match found" : count + (count == 1 ? " match" : " matches"));
        mMessageTv.setVisibility(View.VISIBLE);
        if (first >= 0) {
            int start = first;
            // Posted so the new text is laid out first; without a layout it scrolls to 0,
            // otherwise to the top of the first match's line.
            mDescriptionTv.post(() -> mScroll.smoothScrollTo(0, mDescriptionTv.getLayout() == null ? 0
                    : mDescriptionTv.getLayout().getLineTop(mDescriptionTv.getLayout().getLineForOffset(start))));
        }
        // Called whenever the query is not empty, with zero matches too.
        mListener.onSearch(query, mMessageTv);
    }
}
