package com.pellaro.customization.multiselect.activities;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.multiselect.models.Image;
import com.pellaro.digitalcatalogue.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to "limit" pictures (extra, default 1) from the device's pictures, newest first, or
 * through the system picker (Browse). The picks come back with RESULT_OK as the "images"
 * extra, a list of Image holding their file paths; with nothing picked it finishes cancelled.
 */
public class AlbumSelectActivity extends AppCompatActivity {

    private static final int BROWSE = 1;

    private int mLimit;
    private ImageGridAdapter mAdapter;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        mLimit = Math.max(1, getIntent().getIntExtra("limit", 1));
        mTitleTv = findViewById(R.id.album_title_tv);

        ArrayList<String> images = loadDeviceImages(this);
        findViewById(R.id.album_empty_tv).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.album_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageGridAdapter(this, images, mLimit, this::showCount);
        recyclerView.setAdapter(mAdapter);
        showCount();

        findViewById(R.id.album_browse_btn).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mLimit > 1), BROWSE));
        findViewById(R.id.album_done_btn).setOnClickListener(v -> finishWith(mAdapter.getSelected()));
    }

    private void showCount() {
        mTitleTv.setText("Select pictures (" + mAdapter.getSelected().size() + "/" + mLimit + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        if (!paths.isEmpty()) {
            ArrayList<Image> images = new ArrayList<>();
            for (String path : paths) {
                images.add(new Image(path));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        }
        finish();
    }

    /**
     * The system picker's pictures join those ticked in the grid, up to the limit, and the
     * screen returns them at once. Content Uris are copied to files (Util.getPath).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != BROWSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = mAdapter.getSelected();
        for (Uri uri : uris) {
            String path = Util.getPath(this, uri);
            if (path != null && paths.size() < mLimit) {
                paths.add(path);
            }
        }
        finishWith(paths);
    }

    /**
     * File paths of the device's pictures from the media store, newest first; empty when the
     * store can't be read (no permission).
     */
    public static ArrayList<String> loadDeviceImages(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * A grid of pictures by file path. A tap ticks a picture or unticks it; with a limit of one a
     * new tick replaces the old one, otherwise ticks past the limit are refused. onChange runs
     * after every change.
     */
    public static class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

        private final Context mContext;
        private final ArrayList<String> mImages;
        private final ArrayList<String> mSelected = new ArrayList<>();
        private final int mLimit;
        private final Runnable mOnChange;

        public ImageGridAdapter(Context context, ArrayList<String> images, int limit, Runnable onChange) {
            mContext = context;
            mImages = images;
            mLimit = limit;
            mOnChange = onChange;
        }

        /** The ticked pictures' paths, in the order they were ticked. */
        public ArrayList<String> getSelected() {
            return new ArrayList<>(mSelected);
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
            String path = mImages.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, holder.image);
            holder.image.setBackgroundResource(mSelected.contains(path)
                    ? R.drawable.multi_image_background_selected : R.drawable.multi_image_background);
            holder.image.setOnClickListener(v -> toggle(mImages.get(holder.getAdapterPosition())));
        }

        private void toggle(String path) {
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mLimit == 1) {
                mSelected.clear();
                mSelected.add(path);
            } else if (mSelected.size() < mLimit) {
                mSelected.add(path);
            } else {
                Toast.makeText(mContext, "You can pick up to " + mLimit + " pictures", Toast.LENGTH_SHORT).show();
                return;
            }
            notifyDataSetChanged();
            mOnChange.run();
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }

        static class ImageHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            ImageHolder(View view) {
                super(view);
                image = view.findViewById(R.id.album_image_iv);
            }
        }
    }
}
