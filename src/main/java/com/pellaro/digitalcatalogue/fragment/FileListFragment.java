/*
 * Lists the documents the server returns for the current buyer and opens the one tapped,
 * downloading it first when there is no local copy. onCreateView requests GetAllFiles and fills
 * files and the list rows from the same response in the same order, so a tapped position finds its
 * JSON object. openFile looks for the encrypted local copy. If that is absent, it downloads the
 * file, moves it into the encrypted folder and calls itself again, which then finds the copy and
 * starts the viewer.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalor.util.Util;
import com.pellaro.async.DownloadFileFromURL;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.PdfViewerActivity;
import com.pellaro.digitalcatalogue.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/**
 * The documents the business shares with this user (drawer item filelist). The server serves
 * each document encrypted (see CryptoUtils); it is kept as "en" + name in
 * Util.FILE_PATH_ENCRYPT and opened in PdfViewerActivity, which decrypts it. A document not yet
 * on the device is downloaded first.
 */
public class FileListFragment extends BaseFragment {

    /**
     * Holds one JSON object per list row, at the same index as its row; the item click reads it by
     * position.
     */
    private final List<JsonObject> files = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        MainActivity.setTitle("Files");
        ListView list = view.findViewById(R.id.list_view);
        TextView empty = view.findViewById(R.id.empty_tv);
        new ServerDataTask(data -> {
            // The response can arrive after the fragment has left its activity, when getActivity
            // would be null, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // Stays null when the request returns nothing, and show then receives null rather than
            // an empty list.
            List<Map<String, String>> rows = null;
            files.clear();
            if (data != null) {
                rows = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray()) {
                    JsonObject file = element.getAsJsonObject();
                    files.add(file);
                    rows.add(ServerDataTask.row(ServerDataTask.text(file, "title"), ServerDataTask.text(file, "fileName"), ServerDataTask.text(file, "description")));
                }
            }
            ServerDataTask.show(getActivity(), list, empty, rows);
        }).execute("GetAllFiles", "userId=" + AppProperty.buyerUserID);
        list.setOnItemClickListener((parent, v, position, id) -> openFile(files.get(position)));
        return view;
    }

    private void openFile(JsonObject file) {
        String name = ServerDataTask.text(file, "fileName");
        // The local copy carries an "en" prefix, but the viewer is given the plain name as path.
        if (new File(Util.FILE_PATH_ENCRYPT, "en" + name).exists()) {
            Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
            intent.putExtra("path", name);
            intent.putExtra("title", ServerDataTask.text(file, "title"));
            intent.putExtra("description", ServerDataTask.text(file, "description"));
            startActivity(intent);
            return;
        }
        Util.showProgressDialog(getActivity());
        new DownloadFileFromURL(name, new DownloadFileFromURL.DownloadListner() {
            @Override
            public void onResult(String fileName) {
                Util.removeProgressDialog();
                // The download lands in Util.FILE_PATH; it moves (still encrypted) to the app's
                // private folder, where the viewer looks for it.
                File downloaded = new File(Util.FILE_PATH, fileName);
                File encrypted = new File(Util.FILE_PATH_ENCRYPT, "en" + name);
                encrypted.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(encrypted))) {
                    sink.writeAll(Okio.source(downloaded));
                } catch (IOException e) {
                    // The partial copy is removed so the existence check in openFile does not take
                    // it for a complete document on the next tap.
                    encrypted.delete();
                    Util.showToast("Download failed");
                    return;
                }
                // The downloaded copy is deleted only after the move succeeds; on failure it stays
                // in Util.FILE_PATH.
                downloaded.delete();
                if (isAdded()) {
                    // Calling openFile again finds the new copy and opens the viewer; this is
                    // skipped if the screen was left during the download.
                    openFile(file);
                }
            }

            @Override
            public void onProgress(int fileLength) {
            }
        }).execute(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/DownloadFile?fileId=" + ServerDataTask.text(file, "fileId"));
    }
}
