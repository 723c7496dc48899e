package com.pellaro.dclist;

import android.view.View;

/**
 * Told which page of an image pager was tapped.
 */
public interface OnImageClick {

    void onImageClick(View view, int position);
}
