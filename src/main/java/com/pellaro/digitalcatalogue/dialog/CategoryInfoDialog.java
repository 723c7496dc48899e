/*
 * Turns the info text passed to newInstance into rows of a table. onCreateView parses it with Gson
 * and sends it down one of three paths: a fallback single row, one group per array entry, or one
 * entry. addEntry turns an entry into name/value pairs, text() gives each value its display
 * string, and addRow inflates and attaches one row. The close button does nothing but call the
 * listener.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.R;

import java.util.Map;

/**
 * Shows the category info that the search screen fetched (the "data" of apirequest/category/info,
 * as JSON text): an object as rows of name and value, a list as one group of such rows per
 * entry, plain text as it is. Close goes to the caller's listener, which dismisses the dialog.
 */
public class CategoryInfoDialog extends DialogFragment {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Set only by newInstance; onCreateView reads both.
     */
    private String mInfo;
    private OnCloseListener mListener;

    public static CategoryInfoDialog newInstance(String info, OnCloseListener listener) {
        CategoryInfoDialog dialog = new CategoryInfoDialog();
        dialog.mInfo = info;
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_info, container, false);
        TableLayout table = view.findViewById(R.id.category_info_table);
        JsonElement info;
        // parseString throws a RuntimeException subclass on malformed text, and info then stays
        // null so the raw text is shown. Empty text parses to JsonNull.
        try {
            info = JsonParser.parseString(mInfo);
        } catch (RuntimeException e) {
            // not JSON: shown as text
            info = null;
        }
        // Example: "" shows MessageList.no_data_found, while the text "null" parses to JsonNull
        // and is shown as the word null. Whitespace-only text also takes the no-data branch
        // through the trim check.
        if (info == null || info.isJsonNull() || mInfo.trim().isEmpty()) {
            addRow(inflater, table, "", mInfo.trim().isEmpty() ? MessageList.no_data_found : mInfo);
        } else if (info.isJsonArray()) {
            // An empty array adds no rows at all.
            for (JsonElement entry : info.getAsJsonArray()) {
                addEntry(inflater, table, entry);
                // Blank separator row after each entry, the last one included, so groups stay
                // apart.
                addRow(inflater, table, "", "");
            }
        } else {
            addEntry(inflater, table, info);
        }
        view.findViewById(R.id.category_info_close_btn).setOnClickListener(v -> mListener.onClose());
        return view;
    }

    private void addEntry(LayoutInflater inflater, TableLayout table, JsonElement entry) {
        // Nested objects or arrays under a field are not expanded; text() shows them as JSON.
        if (entry.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : entry.getAsJsonObject().entrySet()) {
                addRow(inflater, table, field.getKey(), text(field.getValue()));
            }
        } else {
            addRow(inflater, table, "", text(entry));
        }
    }

    private static String text(JsonElement value) {
        // Examples: 12.5 gives "12.5", "abc" gives abc without quotes, JSON null gives "", and
        // {"a":1} gives {"a":1}.
        return value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? "" : value.toString();
    }

    private void addRow(LayoutInflater inflater, TableLayout table, String name, String value) {
        // Inflated with the table as parent only for layout params (attach false); addView below
        // attaches it.
        TableRow row = (TableRow) inflater.inflate(R.layout.item_raw, table, false);
        ((TextView) row.findViewById(R.id.title_tv)).setText(name);
        ((TextView) row.findViewById(R.id.value_tv)).setText(value);
        table.addView(row);
    }
}
