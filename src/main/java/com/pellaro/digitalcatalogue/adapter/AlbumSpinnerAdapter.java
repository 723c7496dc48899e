/*
 * Adapts a list of albums to a spinner, building both the closed view and every drop-down row the
 * same way: the layout given to the constructor is inflated, its name text is set, and its image
 * is loaded by ImageLoader from the album's URL.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.Album;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/**
 * Albums in a spinner: each entry, closed or dropped down, is the row layout (album_item_spinner)
 * with the album's picture and name.
 */
public class AlbumSpinnerAdapter extends ArrayAdapter<Album> {

    /**
     * Kept so that getView can inflate this row layout itself and fill its name and image views,
     * rather than rely on ArrayAdapter's own single-text binding.
     */
    private final int mLayout;

    public AlbumSpinnerAdapter(Context context, int layout, ArrayList<Album> albums) {
        super(context, layout, albums);
        mLayout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused when the spinner offers one; both the name and the image are
        // set again below, so the earlier album's text does not stay.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        Album album = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(album.getAlbumName());
        ImageLoader.getInstance().displayImage(album.getImageUrl(), (ImageView) view.findViewById(R.id.image));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The drop-down delegates to getView, so any change to the row binding applies to the
        // closed spinner and the open list alike.
        return getView(position, convertView, parent);
    }
}
