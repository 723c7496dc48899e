package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.digitalcatalogue.WebServices;

import java.io.File;

/**
 * Uploads local files to the merchant's server (WebServices.uploadFile, the UploadFile call) and
 * hands the stored names to the caller. execute(path) takes one path or several joined by commas,
 * and optionally the server folder as a second argument; the result is the stored names in the
 * same order, joined by commas. A missing file or a failed upload gives onError.
 * <p>
 * This task puts product images in the "DCProducts" folder; the other upload tasks differ only in
 * their folder.
 */
public class UploadImage extends AsyncTask<String, Void, String> {

    public interface DataResult {
        void onResult(String result);

        void onError();
    }

    private final DataResult mDataResult;
    private final String mFolder;

    public UploadImage(DataResult dataResult) {
        this(dataResult, "DCProducts");
    }

    UploadImage(DataResult dataResult, String folder) {
        mDataResult = dataResult;
        mFolder = folder;
    }

    @Override
    protected String doInBackground(String... params) {
        String folder = params.length > 1 ? params[1] : mFolder;
        WebServices webServices = new WebServices();
        StringBuilder names = new StringBuilder();
        for (String path : params[0].split(",")) {
            if (path.trim().isEmpty()) {
                continue;
            }
            File file = new File(path.trim());
            String name = file.exists() ? webServices.uploadFile(file, folder) : "";
            if (name.isEmpty()) {
                return null;
            }
            names.append(names.length() > 0 ? "," : "").append(name);
        }
        return names.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null || result.isEmpty()) {
            mDataResult.onError();
        } else {
            mDataResult.onResult(result);
        }
    }
}
