/*
 * Drives an ExpandableListView of categories from a list of headers and a map from each header to
 * its sub-categories; a header with no entry in the map counts as having no children. Group and
 * child ids are the category ids. Every click ends in openProducts, which closes MainActivity's
 * static drawer, records in AppProperty whether a sub-category was chosen, and then passes the
 * category to HomeFragment.showProducts.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The categories in the navigation drawer: each main category with its sub-categories under it.
 * Tapping a sub-category, or a category that has none, closes the drawer and opens its products;
 * a category with sub-categories expands.
 */
public class NavigationExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<Category> mHeaders;
    /**
     * Looked up with the same Category objects that appear in mHeaders.
     */
    private final HashMap<Category, List<Category>> mChildren;

    public NavigationExpandableListAdapter(Context context, List<Category> headers, HashMap<Category, List<Category>> children) {
        mContext = context;
        mHeaders = headers;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mHeaders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header that has no list in the map reports 0 children, so it shows as a plain row
        // without anything to expand.
        List<Category> children = mChildren.get(mHeaders.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mHeaders.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        // Valid only for headers that have a list in the map; for any other header
        // getChildrenCount returns 0, so no child is requested.
        return mChildren.get(mHeaders.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).getCategoryId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getCategoryId();
    }

    @Override
    public boolean hasStableIds() {
        // The ids are category ids, so they stay stable across data changes as long as each
        // category id appears only once among the groups and once among the children.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        final Category category = getGroup(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(category.getCategoryName());
        // A click listener on the row would keep the list from expanding it, so only a category
        // without sub-categories gets one.
        if (getChildrenCount(groupPosition) == 0) {
            convertView.setOnClickListener(v -> openProducts(category, false));
        } else {
            // A recycled row may have been a leaf row that still carries its click listener.
            // setOnClickListener also marks a view clickable, even when the listener is null, so
            // clickable is reset explicitly to let the list handle the tap and expand the group.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The start padding is tripled only when the row is first inflated, so recycled rows
            // are not indented again on rebinding; for example, 16 px becomes 48 px once.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            // Indented under its category
            convertView.setPaddingRelative(convertView.getPaddingStart() * 3, convertView.getPaddingTop(),
                    convertView.getPaddingEnd(), convertView.getPaddingBottom());
        }
        final Category category = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(category.getCategoryName());
        // Set on every bind, because a recycled row may now show a different sub-category.
        convertView.setOnClickListener(v -> openProducts(category, true));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void openProducts(Category category, boolean subCategory) {
        MainActivity.drawerLayout.closeDrawers();
        // The flag is set before showProducts is called, so it already holds the right value when
        // that category's products are opened.
        AppProperty.clickedFromSubCat = subCategory;
        HomeFragment.showProducts(category);
    }
}
