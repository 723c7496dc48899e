/*
 * Stand-in for the chips-input-layout library's ChipsInputLayout (com.tylersuehr.chips), which no
 * registry here serves: a layout that shows the chips it is given, with only the members the app calls.
 */
package com.tylersuehr.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text view per filterable chip, titled with the chip's title; chips here have no delete
 * button, so the deletable flag is only kept.
 */
public class ChipsInputLayout extends LinearLayout {
    private final List<Chip> filterableChips = new ArrayList<>();
    private boolean chipsDeletable = true;

    public ChipsInputLayout(Context context) {
        this(context, null);
    }

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFilterableChipList(List<? extends Chip> chips) {
        filterableChips.clear();
        filterableChips.addAll(chips);
        removeAllViews();
        for (Chip chip : filterableChips) {
            TextView chipView = new TextView(getContext());
            chipView.setText(chip.getTitle());
            chipView.setPadding(16, 8, 16, 8);
            addView(chipView);
        }
    }

    public void setChipsDeletable(boolean chipsDeletable) {
        this.chipsDeletable = chipsDeletable;
    }
}
