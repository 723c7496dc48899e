package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.pellaro.async.LoadProductsBySearch;
import com.pellaro.async.UploadCustomImage;
import com.pellaro.async.UploadCustomImages;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.CustomOrderData;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.activity.WebSurveyFormActivity;
import com.pellaro.digitalcatalogue.base.CartParams;
import com.pellaro.digitalcatalogue.dialog.AddProductDialog;
import com.pellaro.digitalcatalogue.dialog.CustomOrderDialog;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeExpoFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.network.model.ProductsServiceRequestNew;
import com.pellaro.digitalcatalogue.slider.SliderFragment;
import com.milalor.util.CommonUtils;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SliderFragment.OnFragmentInteractionListener, HomeExpoFragment.OnExpoFragmentInteractionListener, SharedPreferences.OnSharedPreferenceChangeListener, BottomSheetFragment.ActionListner, DrawerLayout.DrawerListener {

	public static NavigationView view;
	public static HomeFragment fragment_home;
	public static DepartmentFragment fragment_department;
	public static QueryCartFragment queryCartFragment;

	static WebServices wsObj = new WebServices();

	private Context mContext;

	private ImageView mExpenseImage;
	private String cameraFilePath;

	private String mAttachment;
	private FusedLocationProviderClient fusedLocationClient;
	private LocationRequest locationRequestForm;
	LocationCallback callback;
	private boolean mFetchingLocation;

	private CustomOrderDialog mCustomOrderDialog;
	private AddProductDialog mAddProductDialog;

	private void loadCustomProduct(final CustomOrderData mainData, final ArrayList<CustomOrderData> data) {
		// Clears the stored category id before the search so the custom-order product lookup is
		// not narrowed by the last browsed category.
		PreferenceManager.setPreference(UILApplication.getAppContext(),
				"category_id", "");
		// The callback runs after the search finishes; it closes the progress dialog and the
		// custom order dialog first, so both close even when no product is found.
		LoadProductsBySearch loadProductsBySearch = new LoadProductsBySearch(false, product -> {
			Util.removeProgressDialog();
			mCustomOrderDialog.dismiss();
			if (product == null) {
				showToast("Invalid Product");
				return;
			}

			// The global ordered cart and the query cart's item list are emptied so the cart holds
			// only this custom order.
			AppProperty.orderedCart.clear();
			if (QueryCartFragment.itemData != null) {
				QueryCartFragment.itemData.clear();
			}

			CartParams params = new CartParams();
			StringBuilder builder = new StringBuilder();
			ArrayList<String> sampleImages = new ArrayList<>();

			// Each item becomes one line such as "Name:Shirt - Quantity:3", and the lines are
			// joined into the order remarks.
			for (CustomOrderData customOrderData : data) {
				builder.append("Name:")
						.append(customOrderData.getName())
						.append(" - ")
						.append("Quantity:")
						.append(customOrderData.getQuantity())
						.append("\n");
			}

			// The main image, when present, is always first in sampleImages, ahead of the
			// multi-image URLs.
			if (mainData.getMainUrl() != null && !mainData.getMainUrl().isEmpty()) {
				sampleImages.add(mainData.getMainUrl());
			}

			if (mainData.getMultiUrl() != null && !mainData.getMultiUrl().isEmpty()) {
				if (mainData.getMultiUrl() != null && !mainData.getMultiUrl().isEmpty()) {
					// A value without a comma is one image URL; otherwise each comma-separated
					// piece is added as its own URL, in order, after the main image.
					if (!mainData.getMultiUrl().contains(",")) {
						sampleImages.add(mainData.getMultiUrl());
					} else {
						String[] strings = mainData.getMultiUrl().split(",");
						for (String string : strings) {
							sampleImages.add(string);
						}
					}
				}
			}

			// Commas are removed from the remarks before they go into the cart params.
			params.setRemarks(Util.removeCommas(builder.toString()));
			params.setCustomOrderImages(sampleImages);

			AppProperty.selected_order_status = getString(R.string.custom_order);
			AppProperty.selected_voucherType = getString(R.string.custom_order);

			// Adds quantity 1.0 of the matched product to the cart, carrying the remarks and image
			// URLs in params.
			CommonUtils.addDirectNoProgress(1.0, product.getProductId(),
					null, this,
					null, null, null, false, 0, false, 1,
					AppProperty.selDepartment, null, 0, 0.0, 0.0,
					"0", "0", "", 0.0, "",
					"", params);

			// An empty cart after the add means the product was not added, so the query cart is
			// not opened.
			if (AppProperty.orderedCart.size() > 0) {
				AppProperty.imagePosinPager = 0;
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("QUERYCART");
				transaction.setCustomAnimations(R.animator.frag_slide_in_right, R.animator.frag_slide_out_left, R.animator.frag_slide_in_left, R.animator.frag_slide_out_right);
				// commitAllowingStateLoss lets the swap go through even if the activity state was
				// already saved while the async search ran.
				transaction.replace(R.id.frame, queryCartFragment).commitAllowingStateLoss();
				// Set after the transaction so the query cart can tell this order came from the
				// custom order flow.
				AppProperty.fromCustomOrder = true;
			} else {
				wsObj.displayMessage(null, "No Items added to Cart", Toast.LENGTH_LONG);
			}
		});
		loadProductsBySearch.execute(getString(R.string.custom_order));
	}

	/**
	 * Opens the web survey form with the device coordinates, or returns quietly if neither fine
	 * nor coarse location is granted.
	 */
	private void getCurrentLocation() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			fusedLocationClient.getLastLocation()
					.addOnSuccessListener(this, new OnSuccessListener<Location>() {
						@Override
						public void onSuccess(Location location) {
							// getLastLocation can give null when no fix is cached; live updates
							// are then asked for, and mFetchingLocation keeps repeated taps from
							// starting more than one request.
							if (location != null) {
								Intent intent = new Intent(mContext, WebSurveyFormActivity.class);
								intent.putExtra("latitude", location.getLatitude());
								intent.putExtra("longitude", location.getLongitude());
								startActivity(intent);
							} else {
								Util.showToast("Fetching location please wait");
								if (!mFetchingLocation) {
									mFetchingLocation = true;
									getLiveLocation();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listens for location updates until the first non-null fix, then opens the survey form once
	 * and stops the updates.
	 */
	private void getLiveLocation() {
		callback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult.getLastLocation() != null) {
					Intent intent = new Intent(mContext, WebSurveyFormActivity.class);
					intent.putExtra("latitude", locationResult.getLastLocation().getLatitude());
					intent.putExtra("longitude", locationResult.getLastLocation().getLongitude());
					startActivity(intent);
					// Removing the callback here keeps later updates from opening the survey form
					// again.
					fusedLocationClient.removeLocationUpdates(callback);
					// Cleared so a later getCurrentLocation call may start a new live request.
					mFetchingLocation = false;
				} else {
					Util.showToast("Fetching location please wait");
				}
			}
		};
		try {
			// Updates arrive on the calling thread's looper, so this is expected to be called from
			// the main thread.
			fusedLocationClient.requestLocationUpdates(locationRequestForm, callback, Looper.myLooper());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the custom order dialog; on add, the picked images are uploaded first and only then is
	 * the product looked up and added to the cart.
	 */
	public void customOrderDialog() {
		mCustomOrderDialog = CustomOrderDialog.newInstance(new CustomOrderDialog.dialogOnClickListener() {
			CustomOrderData mainData;

			@Override
			public void onAdd(ArrayList<CustomOrderData> data, String profileUrl, String filePaths) {

				mainData = new CustomOrderData();

				Util.logError("Main Images", profileUrl);
				Util.logError("Multi Images", filePaths);

				try {
					// The first item supplies mainData, which later carries the uploaded image
					// URLs; with no items nothing is uploaded and no progress dialog is shown.
					if (data != null && data.size() > 0) {
						mainData = data.get(0);
					} else {
						showToast("Please add item");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// The progress dialog stays up until loadCustomProduct's callback or an upload
				// error removes it.
				Util.showProgressDialog(mContext);

				// With extra files, those are uploaded first, then the main image if one is set,
				// so loadCustomProduct runs only after every upload has finished.
				if (filePaths != null && !filePaths.trim().isEmpty()) {
					UploadCustomImages uploadProfileImages = new UploadCustomImages(new UploadCustomImages.DataResult() {
						@Override
						public void onResult(String multiUrls) {
							mainData.setMultiUrl(multiUrls);
							// profileUrl is read with isEmpty, so it must not be null here.
							if (!profileUrl.isEmpty()) {
								UploadCustomImage uploadProfileImage = new UploadCustomImage(new UploadCustomImage.DataResult() {
									@Override
									public void onResult(String mainUrl) {
										mainData.setMainUrl(mainUrl);
										loadCustomProduct(mainData, data);
									}

									@Override
									public void onError() {
										Util.removeProgressDialog();
										wsObj.displayMessage(null, "Error uploading images", Toast.LENGTH_SHORT);
									}
								});
								uploadProfileImage.execute(profileUrl, "CustomizedImages");
							} else {
								loadCustomProduct(mainData, data);
							}

						}

						@Override
						public void onError() {
							Util.removeProgressDialog();
							wsObj.displayMessage(null, "Error uploading images", Toast.LENGTH_SHORT);
						}
					});
					uploadProfileImages.execute(filePaths);
				} else {
					if (!profileUrl.isEmpty()) {
						UploadCustomImage uploadProfileImage = new UploadCustomImage(new UploadCustomImage.DataResult() {
							@Override
							public void onResult(String mainUrl) {
								loadCustomProduct(mainData, data);
								mainData.setMainUrl(mainUrl);
							}

							@Override
							public void onError() {
								Util.removeProgressDialog();
								wsObj.displayMessage(null, "Error uploading images", Toast.LENGTH_SHORT);
							}
						});
						uploadProfileImage.execute(profileUrl, "CustomizedImages");
					} else {
						loadCustomProduct(mainData, data);
					}
				}
			}

			@Override
			public void onCancel() {
				mCustomOrderDialog.dismiss();
			}
		});
		mCustomOrderDialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Builds the expense dialog; tapping the image offers camera or gallery as the source.
	 */
	private void expenseDialog() {
		Dialog dialogExpense;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			dialogExpense = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
		else
			dialogExpense = new Dialog(mContext);
		dialogExpense.setTitle("Expense");
		dialogExpense.setCancelable(true);
		dialogExpense.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogExpense.setContentView(R.layout.dialog_expense);

		ViewGroup rootView = dialogExpense.findViewById(R.id.parent);
		mExpenseImage = dialogExpense.findViewById(R.id.image_iv);
		EditText description = dialogExpense.findViewById(R.id.description_edittext);
		EditText amount = dialogExpense.findViewById(R.id.amount_edittext);
		Button btnShare = dialogExpense.findViewById(R.id.ok_button);
		Button btnCancel = dialogExpense.findViewById(R.id.cancel_button);

		wsObj.setFont(rootView);
		registerForContextMenu(mExpenseImage);

		dialogExpense.show();

		final Dialog shareDialog = dialogExpense;
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareDialog.dismiss();
			}
		});

		mExpenseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(MainActivity.this, mExpenseImage);
				popup.getMenuInflater().inflate(R.menu.menu_gallery_camera,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if (item.getItemId() == R.id.camera) {
							// Camera capture needs both storage write and camera permission; each
							// check uses its own request code, 2013 and 2015.
							if (checkPermission(MainActivity.this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									2013)) {
								if (checkPermission(MainActivity.this,
										Manifest.permission.CAMERA,
										2015)) {
									takeFromCamera();
								}
							}
						} else if (item.getItemId() == R.id.gallery) {
							// The gallery uses request code 2014 for its read permission.
							if (checkPermission(MainActivity.this,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									2014)) {
								selectFromGallery();
							}
						}
						return true;
					}
				});
				popup.show();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareDialog.dismiss();
			}
		});
	}

	private void takeFromCamera() {
		try {
			Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The photo is written to a file shared through the FileProvider, and its path is kept
			// in cameraFilePath for when the result comes back with request code 2012.
			photoCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
					"com.bizmate.picasso.provider", createImageFile()));
			startActivityForResult(photoCapture, 2012);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File createImageFile() throws IOException {
		// The timestamp makes the prefix, for example "JPEG_20240101_120000_"; createTempFile adds
		// a unique part before ".jpg".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		String folderName = "Camera";
		File storageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM), folderName);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		cameraFilePath = "file://" + image.getAbsolutePath();

		return image;
	}

	/**
	 * Picks a JPEG or PNG from the gallery; the result returns with request code 2011.
	 */
	private void selectFromGallery() {
		Intent photoPick = new Intent(Intent.ACTION_PICK);
		photoPick.setType("image/*");
		String[] mimeTypes = {"image/jpeg", "image/png"};
		photoPick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
		startActivityForResult(photoPick, 2011);
	}

	/**
	 * Shows the sync dialog; each option is stored by appending its checkbox label to the
	 * "sync_fileds" preference.
	 */
	public void syncDialog() {
		Dialog dialogShare;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			dialogShare = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
		else
			dialogShare = new Dialog(mContext);
		dialogShare.setTitle("Sync Data");
		dialogShare.setCancelable(true);
		dialogShare.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogShare.setContentView(R.layout.dialog_sync_data);

		ViewGroup rootView = dialogShare.findViewById(R.id.parent);
		wsObj.setFont(rootView);

		final CheckBox data_cb = dialogShare.findViewById(R.id.data_cb);
		final TextView tvLastSyncTime = dialogShare.findViewById(R.id.last_sync_time_tv);
		final CheckBox start_over_cb = dialogShare.findViewById(R.id.start_over_cb);
		final CheckBox image_cb = dialogShare.findViewById(R.id.images_cb);
		final CheckBox pdf_cb = dialogShare.findViewById(R.id.pdf_cb);
		final CheckBox party_cb = dialogShare.findViewById(R.id.party_cb);

		final Button btnShare = dialogShare.findViewById(R.id.button_syc);
		final Button btnCancel = dialogShare.findViewById(R.id.button_cancel);

		String syncFields = PreferenceManager.getPreference(mContext, "sync_fileds");
		String lastSyncTime = PreferenceManager.getPreference(this, "last_sync_date_time");

		if (lastSyncTime.isEmpty()) {
			tvLastSyncTime.setVisibility(View.GONE);
		} else {
			tvLastSyncTime.setVisibility(View.VISIBLE);
			tvLastSyncTime.setText(String.format("%s%s", getString(R.string.last_sync_time),
					lastSyncTime));
		}

		// The saved options are matched by substring against each checkbox label, so a label that
		// is part of another label would also match.
		if (syncFields.contains(data_cb.getText().toString().trim())) {
			data_cb.setChecked(true);
		}
		if (syncFields.contains(party_cb.getText().toString().trim())) {
			party_cb.setChecked(true);
		}
		if (syncFields.contains(image_cb.getText().toString().trim())) {
			image_cb.setChecked(true);
		}
		if (syncFields.contains(start_over_cb.getText().toString().trim())) {
			start_over_cb.setChecked(false);
		}
		if (syncFields.contains(pdf_cb.getText().toString().trim())) {
			pdf_cb.setChecked(true);
		}

		final Dialog shareDialog = dialogShare;
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder fields = new StringBuilder();
				StringBuilder defaultFields = new StringBuilder();
				if (data_cb.isChecked()) {
					fields.append(data_cb.getText().toString().trim());
				}
				if (party_cb.isChecked()) {
					fields.append(party_cb.getText().toString().trim());
				}
				if (image_cb.isChecked()) {
					fields.append(image_cb.getText().toString().trim());
				}
				if (pdf_cb.isChecked()) {
					fields.append(pdf_cb.getText().toString().trim());
				}
				if (start_over_cb.isChecked()) {
					fields.append(start_over_cb.getText().toString().trim());
				}

				// Labels are joined with no separator; the contains checks above depend on this
				// format.
				PreferenceManager.setPreference(mContext, "sync_fileds", fields.toString().trim());

				// If the user was offline, syncing first switches back to online mode when a
				// connection exists.
				if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
					if (wsObj.isOnline()) {
						view.getMenu().findItem(R.id.offline_mode_nav).setTitle("Switch to Offline Mode");
						view.getMenu().findItem(R.id.offline_mode_nav).setIcon(R.drawable.nav_offline);
						AppProperty.loginStatus = "online";
					} else {
						wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_LONG);
					}
				}

				// The department or home fragment is loaded first so the static fragment reference
				// is set before its sync is called.
				if (ClientConfig.hasDepartments) {
					loadDepartmentFragment();
					fragment_department.syncOfflineData();
				} else {
					loadHomeFragment();
					fragment_home.syncOfflineData();
				}
				shareDialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareDialog.dismiss();
			}
		});

		dialogShare.show();
	}

	/**
	 * The add product dialog is shown only when the user's permission list contains "4".
	 */
	private void showAddProductDialog() {
		mAddProductDialog = AddProductDialog.newInstance(new AddProductDialog.dialogOnClickListener() {
			@Override
			public void onAdd(ProductsServiceRequestNew data, String imagePath, String attachment) {
				mAttachment = attachment;
				// The product is sent only when online; offline, the add does nothing.
				if (wsObj.isOnline()) {
					validateLoginSync(PreferenceManager.getUserPreference(UILApplication.getAppContext(),
							"loginid", ""), PreferenceManager.getUserPreference(UILApplication.getAppContext(),
							"password", ""), data, imagePath, attachment, false);
				}
			}

			@Override
			public void onCancel() {
				mAddProductDialog.dismiss();
			}
		});
		if (AppProperty.user_permissions_list.contains("4"))
			mAddProductDialog.show(getSupportFragmentManager(), "dialog");
	}
}
