/*
 * Shows Album entries as RecyclerView rows, each inflated from item_album and filled from the
 * album at its position. A row tap goes to the listener's OnClickItem. The adapter reads the
 * caller's list directly, so that list's size and contents at bind time decide what appears.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.Album;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

/**
 * Album rows (picture, name, description); a tap on a row goes to the listener with its position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    private final Context mContext;
    private final ArrayList<Album> mAlbums;
    private final RecyclerListner mListener;

    public AlbumAdapter(Context context, ArrayList<Album> albums, RecyclerListner listener) {
        mContext = context;
        mAlbums = albums;
        mListener = listener;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself; attaching it
        // here as well would add it to the parent twice.
        return new AlbumHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AlbumHolder holder, int position) {
        Album album = mAlbums.get(position);
        holder.name.setText(album.getAlbumName());
        holder.description.setText(album.getDescription());
        ImageLoader.getInstance().displayImage(album.getImageUrl(), holder.image);
        // The position is read at tap time, not captured at bind time, so it stays correct after
        // rows move; it is RecyclerView.NO_POSITION (-1) if the row was removed.
        holder.itemView.setOnClickListener(v -> mListener.OnClickItem(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    /**
     * Holds the three looked-up views so binding a recycled row needs no further findViewById
     * calls.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, description;

        AlbumHolder(View view) {
            super(view);
            image = view.findViewById(R.id.album_image);
            name = view.findViewById(R.id.album_name_tv);
            description = view.findViewById(R.id.album_description_tv);
        }
    }
}
