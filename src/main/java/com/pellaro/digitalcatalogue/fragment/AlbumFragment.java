/*
 * Shows the user's albums in a RecyclerView whose adapter is bound to the shared
 * AppProperty.album_list, so the list is refilled in place, not replaced. onCreateView starts
 * LoadAlbums only when online; the task fetches albums from offset 0 on a background thread, then
 * on the main thread refills the shared list and updates the views. A tap looks the album up by
 * position in that same list and opens its products only if it has any.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.ViewAlbumProductsActivity;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumAdapter;

import java.util.ArrayList;

/**
 * The user's albums (drawer item "Album"), loaded into AppProperty.album_list each time the list
 * is shown. A tap opens the album's products in ViewAlbumProductsActivity.
 */
public class AlbumFragment extends BaseFragment {

    /**
     * Only this many albums are requested, from offset 0; nothing here asks for more.
     */
    private static final int FETCH_SIZE = 100;

    private final WebServices wsObj = new WebServices();
    private AlbumAdapter mAdapter;
    private ProgressBar mProgressBar;
    private TextView mNoAlbumsTv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        MainActivity.setTitle(getString(R.string.album));
        mProgressBar = view.findViewById(R.id.album_progress);
        mNoAlbumsTv = view.findViewById(R.id.no_albums_tv);
        RecyclerView recyclerView = view.findViewById(R.id.album_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The click reads AppProperty.album_list at tap time, so the position indexes the same
        // list the adapter shows.
        mAdapter = new AlbumAdapter(getActivity(), AppProperty.album_list, (v, position) -> openAlbum(AppProperty.album_list.get(position)));
        recyclerView.setAdapter(mAdapter);

        if (wsObj.isOnline()) {
            new LoadAlbums().execute();
        } else {
            // Offline, no load starts; the list keeps whatever album_list already holds from an
            // earlier load.
            mProgressBar.setVisibility(View.GONE);
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
        }
        return view;
    }

    private void openAlbum(Album album) {
        // An empty album opens nothing and only shows a message.
        if (album.getProductIds().isEmpty()) {
            wsObj.displayMessage(null, "No products in this album", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(getActivity(), ViewAlbumProductsActivity.class);
        intent.putExtra("PRODUCTIDS", album.getProductIds());
        startActivity(intent);
    }

    private class LoadAlbums extends AsyncTask<Void, Void, ArrayList<Album>> {

        @Override
        protected ArrayList<Album> doInBackground(Void... voids) {
            return wsObj.getAllAlbums(0, FETCH_SIZE);
        }

        @Override
        protected void onPostExecute(ArrayList<Album> albums) {
            // The shared list is refreshed even when the fragment was detached meanwhile; only the
            // view updates wait for isAdded, since the views may be gone.
            AppProperty.album_list.clear();
            AppProperty.album_list.addAll(albums);
            if (isAdded()) {
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                // The empty-state text shows only when the fetch returned no albums.
                mNoAlbumsTv.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
