/*
 * Wraps one name as a chip whose title is that name; id, avatar URI, avatar drawable and subtitle
 * always return null, so the chip carries text only.
 */
package com.pellaro.dclist;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tylersuehr.chips.Chip;

public class CoolChip extends Chip {
    private final String name;

    public CoolChip(String name) {
        this.name = name;
    }

    @Override public Object getId() {
        return null;
    }
    @Override public Uri getAvatarUri() {
        return null;
    }
    @Override public Drawable getAvatarDrawable() {
        return null;
    }
    @Override public String getTitle() {
        return name;
    }
    @Override public String getSubtitle() {
        return null;
    }
}
