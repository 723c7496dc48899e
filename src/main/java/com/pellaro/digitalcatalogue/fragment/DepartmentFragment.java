/*
 * Shows the departments in a grid, reusing the home screen's layout and
 * HomeFragment.CategoryAdapter. The grid is drawn from the shared AppProperty.departments: when
 * that list is empty, LoadDepartments runs first and the grid is drawn in its callback; otherwise
 * the cached list is shown at once. Tapping a department stores its name in
 * AppProperty.selDepartment, resets the category selection and replaces this screen with a new
 * HomeFragment on the back stack.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milalor.util.PreferenceManager;
import com.pellaro.async.LoadDepartments;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * The department screen, the home of merchants with departments (ClientConfig.hasDepartments):
 * the departments in a grid. Tapping one opens the home screen with that department's
 * categories; back returns here.
 */
public class DepartmentFragment extends BaseFragment {

    private HomeFragment.CategoryAdapter mAdapter;
    private TextView mEmptyTv;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mEmptyTv = view.findViewById(R.id.message_tv);
        mProgressBar = view.findViewById(R.id.progress);
        GridView gridView = view.findViewById(R.id.category_grid);
        // A stored column count of 0 or less falls back to AUTO_FIT, letting the grid choose the
        // count.
        int columns = PreferenceManager.getIntPreference(requireContext(), "depGridcoloumn");
        gridView.setNumColumns(columns > 0 ? columns : GridView.AUTO_FIT);
        mAdapter = new HomeFragment.CategoryAdapter(requireContext(), true);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, item, position, id) -> openDepartment(mAdapter.getItem(position)));
        MainActivity.setTitle(UILApplication.getAppContext().getString(R.string.app_name));

        // An empty cached list is the signal to load; a non-empty one is reused without a request.
        if (AppProperty.departments.isEmpty()) {
            mProgressBar.setVisibility(View.VISIBLE);
            new LoadDepartments(response -> {
                // The screen may have been left while loading
                if (getView() != null) {
                    mProgressBar.setVisibility(View.GONE);
                    showDepartments();
                }
            }).execute();
        } else {
            showDepartments();
        }
        return view;
    }

    private void showDepartments() {
        // Clearing first keeps repeated calls, such as a reload after the cached path, from adding
        // the departments twice.
        mAdapter.clear();
        mAdapter.addAll(AppProperty.departments);
        mEmptyTv.setVisibility(AppProperty.departments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openDepartment(Category department) {
        AppProperty.selDepartment = department.getName();
        // The category and sub-category state is reset so a selection from before is not carried
        // into the new home screen for this department.
        AppProperty.mSelectedCategory = null;
        AppProperty.clickedFromSubCat = false;
        HomeFragment.isSubCat = false;
        // The new HomeFragment is kept in the static MainActivity.fragment_home as well as placed
        // in the frame.
        MainActivity.fragment_home = new HomeFragment();
        // Added to the back stack as "DEPARTMENT" so back pops to this grid; the last two
        // animations play on that pop. commitAllowingStateLoss lets the switch go ahead even after
        // the activity saved its state, at the cost of the change not being restored.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left,
                        R.animator.frag_slide_in_left, R.animator.frag_slide_out_right)
                .addToBackStack("DEPARTMENT")
                .replace(R.id.frame, MainActivity.fragment_home)
                .commitAllowingStateLoss();
    }

    /** Downloads the parts chosen in the sync dialog for offline use, as the home screen does. */
    public void syncOfflineData() {
        // The parts to sync come from the "sync_fileds" preference and are handed unchanged to
        // HomeFragment.OfflineDataSync.
        new HomeFragment.OfflineDataSync(PreferenceManager.getPreference(UILApplication.getAppContext(), "sync_fileds")).execute();
    }
}
