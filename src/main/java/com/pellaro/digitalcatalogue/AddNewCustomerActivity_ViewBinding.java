/*
 * Connects AddNewCustomerActivity to its layout: the constructor looks up each required view under
 * a root view, stores it in the activity's fields and attaches click handlers. Three views (the
 * add-location text, the map image and the add-location icon) call onClickAddAddress, and the
 * profile-picture view calls onClickProfilePic. The four private View fields keep the clickable
 * views so that unbind can detach their listeners later. unbind must run at most once: it clears
 * the activity's fields and the listeners, and a second call throws.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNewCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddNewCustomerActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners, which hold a
   * reference to the activity.
   */
  private View addLocationTextView;

  private View mapImageView;

  private View addLocationIconView;

  private View selectProfilePicView;

  public AddNewCustomerActivity_ViewBinding(AddNewCustomerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewCustomerActivity_ViewBinding(final AddNewCustomerActivity target, View source) {
    this.target = target;

    View view;
    // Each "required" lookup throws if the id is absent or the view has the wrong type; the
    // description string names the field in that error.
    target.mRefferalTv = Utils.findRequiredViewAsType(source, R.id.referral_text, "field 'mRefferalTv'", TextView.class);
    target.mUserRoleSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.role_layout, "field 'mUserRoleSpinnerLayout'", LinearLayout.class);
    target.mUserRoleCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.user_role_checkbox_lyt, "field 'mUserRoleCheckBoxLayout'", LinearLayout.class);
    target.mUserRoleSpinner = Utils.findRequiredViewAsType(source, R.id.user_role_spinner, "field 'mUserRoleSpinner'", Spinner.class);
    target.mProfilePicImg = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePicImg'", ImageView.class);
    // One lookup serves both the field and the click handler, so the field and the clicked view
    // are the same object.
    view = Utils.findRequiredView(source, R.id.add_location_textview, "field 'mAddLocation' and method 'onClickAddAddress'");
    target.mAddLocation = Utils.castView(view, R.id.add_location_textview, "field 'mAddLocation'", TextView.class);
    addLocationTextView = view;
    // Debouncing drops rapid repeat clicks, so a double tap triggers onClickAddAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddAddress(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_imageview, "field 'mMapSnapView' and method 'onClickAddAddress'");
    target.mMapSnapView = Utils.castView(view, R.id.map_imageview, "field 'mMapSnapView'", ImageView.class);
    mapImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddAddress(clickedView);
      }
    });
    target.mMultiImageRv = Utils.findRequiredViewAsType(source, R.id.multiImageRecycler, "field 'mMultiImageRv'", RecyclerView.class);
    target.mAddMultiImage = Utils.findRequiredViewAsType(source, R.id.add_images, "field 'mAddMultiImage'", ImageButton.class);
    // This icon is bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.add_location_iv, "method 'onClickAddAddress'");
    addLocationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddAddress(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_profile_pic_img, "method 'onClickProfilePic'");
    selectProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProfilePic(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCustomerActivity target = this.target;
    // The check runs before any clearing, so a second unbind fails without touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefferalTv = null;
    target.mUserRoleSpinnerLayout = null;
    target.mUserRoleCheckBoxLayout = null;
    target.mUserRoleSpinner = null;
    target.mProfilePicImg = null;
    target.mAddLocation = null;
    target.mMapSnapView = null;
    target.mMultiImageRv = null;
    target.mAddMultiImage = null;

    // Removing the listeners lets the views stop referencing the activity through the anonymous
    // click handlers.
    addLocationTextView.setOnClickListener(null);
    addLocationTextView = null;
    mapImageView.setOnClickListener(null);
    mapImageView = null;
    addLocationIconView.setOnClickListener(null);
    addLocationIconView = null;
    selectProfilePicView.setOnClickListener(null);
    selectProfilePicView = null;
  }
}
