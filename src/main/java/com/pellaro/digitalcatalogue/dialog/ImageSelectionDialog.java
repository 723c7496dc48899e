/*
 * The dialog shows the order's number, a notes field and a grid of device pictures whose adapter
 * caps the selection. Update checks the input and then hands the notes and the selected paths to
 * the inner UpdateOrder task. The task uploads each picture in order, posts a form-encoded update
 * and reduces the result to null or an error text. onPostExecute closes the progress dialog and
 * either calls onAdd or shows that text.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.customization.multiselect.activities.AlbumSelectActivity;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Updates an order from the order list: notes and up to MAX_IMAGES pictures picked from the
 * device's pictures. Update uploads the pictures (folder "OrderImages") and sends the notes and
 * the stored picture names to apirequest/order/update; when the server accepts, onAdd gets the
 * notes, otherwise the server's message is shown. The listener dismisses the dialog.
 */
public class ImageSelectionDialog extends Dialog {

    public interface DialogClickListener {
        void onAdd(String orderNotes);

        void onCancel();
    }

    // Most pictures one update carries
    private static final int MAX_IMAGES = 5;

    private final QuoteRequest mOrder;
    private final DialogClickListener mListener;
    private EditText mNotesEdt;
    private AlbumSelectActivity.ImageGridAdapter mImagesAdapter;

    public ImageSelectionDialog(Context context, QuoteRequest order, DialogClickListener listener) {
        super(context);
        mOrder = order;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_selection);
        // Full width, height from content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.order_update_title_tv)).setText("Update Order " + mOrder.getOrderNo());
        mNotesEdt = findViewById(R.id.order_notes_edt);

        TextView imagesTv = findViewById(R.id.order_images_tv);
        ArrayList<String> images = AlbumSelectActivity.loadDeviceImages(getContext());
        imagesTv.setText(images.isEmpty() ? "No pictures on the device" : "Pictures (up to " + MAX_IMAGES + ")");
        // The adapter caps the selection at MAX_IMAGES; its callback rewrites the label, e.g. 2
        // selected gives "Pictures: 2 of 5".
        mImagesAdapter = new AlbumSelectActivity.ImageGridAdapter(getContext(), images, MAX_IMAGES,
                () -> imagesTv.setText("Pictures: " + mImagesAdapter.getSelected().size() + " of " + MAX_IMAGES));
        RecyclerView imagesRv = findViewById(R.id.order_images_rv);
        // Three pictures per row.
        imagesRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRv.setAdapter(mImagesAdapter);

        findViewById(R.id.order_update_cancel_btn).setOnClickListener(v -> mListener.onCancel());
        findViewById(R.id.order_update_btn).setOnClickListener(v -> {
            String notes = mNotesEdt.getText().toString().trim();
            // At least notes or one picture is needed; with neither, no request is sent.
            if (notes.isEmpty() && mImagesAdapter.getSelected().isEmpty()) {
                mNotesEdt.setError("Add notes or pictures");
                return;
            }
            // onPostExecute removes this progress dialog on success and on failure.
            Util.showProgressDialog(getContext());
            // The selected picture paths become the task's varargs.
            new UpdateOrder(notes).execute(mImagesAdapter.getSelected().toArray(new String[0]));
        });
    }

    /** Uploads the pictures and sends the update; the result is null on success, else the message to show. */
    private class UpdateOrder extends AsyncTask<String, Void, String> {

        /**
         * Already trimmed by the caller, and returned to onAdd on success.
         */
        private final String mNotes;

        UpdateOrder(String notes) {
            mNotes = notes;
        }

        @Override
        protected String doInBackground(String... paths) {
            WebServices webServices = new WebServices();
            ArrayList<String> names = new ArrayList<>();
            for (String path : paths) {
                // Uploads run one by one in selection order; the first empty name stops the task
                // before the update is sent.
                String name = webServices.uploadFile(new File(path), "OrderImages");
                if (name.isEmpty()) {
                    return "Error uploading images";
                }
                names.add(name);
            }
            try {
                // Every value except quoteId is URL-encoded. Example: names a.jpg and b.jpg become
                // images=a.jpg%2Cb.jpg, and with no pictures images is empty.
                String body = "quoteId=" + mOrder.getQuoteId()
                        + "&orderNo=" + URLEncoder.encode(mOrder.getOrderNo(), "UTF-8")
                        + "&notes=" + URLEncoder.encode(mNotes, "UTF-8")
                        + "&images=" + URLEncoder.encode(TextUtils.join(",", names), "UTF-8")
                        + "&loginId=" + URLEncoder.encode(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""), "UTF-8");
                // The reply must be a JSON object; anything else throws and ends as the connection
                // error below.
                JsonObject reply = JsonParser.parseString(new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME
                        + ClientConfig.merchantPath + "/apirequest/order/update", body)).getAsJsonObject();
                // "success" matches in any case; a reply without status counts as a failure.
                if (reply.has("status") && reply.get("status").getAsString().equalsIgnoreCase("success")) {
                    return null;
                }
                // The server's own message, or a fixed text when it sends none.
                return reply.has("message") ? reply.get("message").getAsString() : "Order update failed";
            } catch (Exception e) {
                e.printStackTrace();
                // Network, encoding and parse failures all end as the same connection message.
                return MessageList.msgErrorinConn;
            }
        }

        @Override
        protected void onPostExecute(String error) {
            Util.removeProgressDialog();
            if (error == null) {
                // Null from doInBackground means the server accepted the update.
                mListener.onAdd(mNotes);
            } else {
                Util.showToast(error);
            }
        }
    }
}
