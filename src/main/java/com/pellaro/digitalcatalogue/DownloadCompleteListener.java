/*
 * Reacts to a finished download by looking for the named file under Util.FILE_PATH and sharing it
 * as a PDF through the adapter's fragment, or showing "File not found." when it is absent; the
 * progress dialog is removed either way.
 */
package com.pellaro.digitalcatalogue;

import android.widget.Toast;

import com.pellaro.async.DownloadFileFromURL;
import com.milalor.util.Util;

import java.io.File;

class DownloadCompleteListener implements DownloadFileFromURL.DownloadListner {
    final TabFragment.OrdersAdapter adapter;

    DownloadCompleteListener(TabFragment.OrdersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(String fileName) {
        File file = new File(Util.FILE_PATH, fileName);
        if (file.exists()) {
            adapter.tabFragment.shareFile("", "application/pdf", file);
        } else {
            adapter.tabFragment.wsObj.displayMessage(null, "File not found.", Toast.LENGTH_SHORT);
        }
        Util.removeProgressDialog();
    }

    @Override
    public void onProgress(int fileLength) {
    }
}
