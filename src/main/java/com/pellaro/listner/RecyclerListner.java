package com.pellaro.listner;

import android.view.View;

/**
 * Tap on a view inside a RecyclerView row; the host switches on the view id.
 */
public interface RecyclerListner {
    void OnClickItem(View v, int position);
}
