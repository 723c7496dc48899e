package com.pellaro.async;

import android.os.AsyncTask;

import com.milalor.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a URL into Util.FILE_PATH under the given file name: new DownloadFileFromURL(name,
 * listener).execute(url). onProgress gets the file's length once the server has sent it, and
 * onResult the file name when the download is over. A failed download leaves no file behind, so
 * the listener can tell it by the file's absence.
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

    public interface DownloadListner {
        void onResult(String fileName);

        void onProgress(int fileLength);
    }

    private final String mFileName;
    private final DownloadListner mListener;

    public DownloadFileFromURL(String fileName, DownloadListner listener) {
        mFileName = fileName;
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(Util.FILE_PATH, mFileName);
        file.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            connection.connect();
            publishProgress(connection.getContentLength());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return mFileName;
    }

    @Override
    protected void onProgressUpdate(Integer... length) {
        mListener.onProgress(length[0]);
    }

    @Override
    protected void onPostExecute(String fileName) {
        mListener.onResult(fileName);
    }
}
