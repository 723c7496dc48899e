/*
 * Stand-in for the chips-input-layout library's Chip (com.tylersuehr.chips), which no registry here
 * serves: only the members that the app calls or overrides.
 */
package com.tylersuehr.chips;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * One chip: an id, a title, an optional subtitle and an optional avatar.
 */
public abstract class Chip {
    public abstract Object getId();

    public abstract Uri getAvatarUri();

    public abstract Drawable getAvatarDrawable();

    public abstract String getTitle();

    public abstract String getSubtitle();
}
