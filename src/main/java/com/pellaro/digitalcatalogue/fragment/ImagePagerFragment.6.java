package com.pellaro.digitalcatalogue.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectProductsForAlbumActivity;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.AlbumAdapter;
import com.pellaro.digitalcatalogue.adapter.ProductFilterAdapter;
import com.pellaro.digitalcatalogue.base.ProductManager;
import com.pellaro.digitalcatalogue.dialog.ShareProductDialog;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.AdditionalDetails;
import com.milalor.util.HttpConnector;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ImagePagerFragment extends BaseFragment implements
		OnClickListener {
	LinearLayout addSingle;
	private Context mContext;
	private int count = 0;
	private MaterialRippleLayout mMaterialCartLyt, mMaterial_minus_lyt,
			mMaterial_plus_lyt, material_add_lyt;

	/**
	 * Static fields are shared by every instance of this fragment.
	 */
	public static ViewPager pager;
	static EditText etQtyText;
	static ImageLoader imageLoader = ImageLoader.getInstance();
	static WebServices wsObj = new WebServices();
	BadgeView badgeCart;
	private ImageView mAlbumImage;
	private String mSalePrice = "0";
	private MaterialRippleLayout mMaterialBuyNowLyt;
	View view;
	private ArrayList<Album> mAlbumArrayList;
	private EditText mEdtProducts;
	private String mAlbumName = "", mAlbumDescription = "";

	ArrayList<Product> mProductList;
	ProductFilterAdapter mProductFilterAdapter;

	public void badgeAnimate() {
		Animation pulse = AnimationUtils.loadAnimation(MainActivity.activity, R.anim.pulse);
		badgeCart.startAnimation(pulse);
	}

	/** Customization alert show dialog**/
	private void customizationAlertDialog() {
		final Dialog dialogPayment;
		// The Material alert theme exists only from Lollipop on, so older devices get the default
		// dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialogPayment = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
		}else {
			dialogPayment = new Dialog(getActivity());
		}
		dialogPayment.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogPayment.setTitle("Customisation Alert");
		dialogPayment.setContentView(R.layout.customization_alert_dialog);

		Button alertButton = (Button) dialogPayment.findViewById(R.id.button_alert);
		Button cancelButton = (Button) dialogPayment.findViewById(R.id.button_cancel);
		TextView message = (TextView) dialogPayment.findViewById(R.id.message_tv);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
		message.setText(R.string.product_already_added_alert);
		ViewGroup vg = (ViewGroup) view.findViewById(R.id.parent);
		wsObj.setFont(vg, tf);
		alertButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.milalor.util.AdditionalDetails additionalDetails = new Gson().fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), com.milalor.util.AdditionalDetails.class);
				// Moves to customization only when the feature is on and the details JSON was
				// parsed; Gson returns null for empty input.
				if (UILApplication.getAppFeatures().isShow_customization() && additionalDetails != null) {
					if (additionalDetails.getPe_customizable().equalsIgnoreCase("true") && PhotoUtil.isCategoryCustomizable(mProductList.get(pager.getCurrentItem()).getLayouts())){
						moveToCustomizationActivity(pager.getCurrentItem(), additionalDetails);}
				}
				// The alert closes whether or not the product went on to customization.
				dialogPayment.dismiss();
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPayment.dismiss();
			}
		});
		dialogPayment.show();
	}

	/* Bottom bar visibility when customization is enabled */
	private void addCustomizationBottomBar(int i, int j) {
		if (UILApplication.getAppFeatures().isShow_customization()) {
			// An empty or "0" quantity applies the caller's visibility values i and j to the
			// buy-now and add-single views.
			if (etQtyText.getText().toString().trim().isEmpty() || etQtyText.getText().toString().trim().equalsIgnoreCase("0")) {
				mMaterialBuyNowLyt.setVisibility(i);
				addSingle.setVisibility(j);
				// The "photoexpress" client never shows the cart button in this bar.
				if (Util.isClient("photoexpress")) {
					mMaterialCartLyt.setVisibility(View.GONE);
				} else {
					mMaterialCartLyt.setVisibility(View.VISIBLE);
				}
			} else {
				mMaterialBuyNowLyt.setVisibility(View.GONE);
				mMaterialCartLyt.setVisibility(View.VISIBLE);
				if (UILApplication.getAppFeatures().isShow_customization()) {
					AdditionalDetails additionalDetails = new Gson().fromJson(mProductList.get(pager.getCurrentItem()).getAdditionalDetails(), AdditionalDetails.class);
					if(additionalDetails != null) {
						// A customizable product in the cart shows only buy-now and hides the add,
						// minus and plus controls.
						if (additionalDetails.getPe_customizable().equalsIgnoreCase("true")) {
							material_add_lyt.setVisibility(View.GONE);
							mMaterialBuyNowLyt.setVisibility(View.VISIBLE);
							addSingle.setVisibility(View.GONE);
							mMaterial_minus_lyt.setVisibility(View.GONE);
							mMaterial_plus_lyt.setVisibility(View.GONE);
						}
					}
					if (Util.isClient("photoexpress")) {
						mMaterialCartLyt.setVisibility(View.GONE);
					} else {
						mMaterialCartLyt.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**  Add to Album Dialog .*/
	private void albumDialog(final String productId) {
		final Dialog dialogAlbum;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialogAlbum = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
		}else {
			dialogAlbum = new Dialog(mContext);
		}
		dialogAlbum.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogAlbum.setTitle("Select "+getString(R.string.album));
		dialogAlbum.setCancelable(true);
		dialogAlbum.setContentView(R.layout.dialog_album);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		RecyclerView mAlbumList = (RecyclerView ) dialogAlbum.findViewById(R.id.albumlist_rv);
		final Button mCreateAlbum = (Button ) dialogAlbum.findViewById(R.id.create_album_btn);
		mAlbumList.setLayoutManager(layoutManager);
		mAlbumList.setHasFixedSize(false);

		AlbumAdapter mAdapter = new AlbumAdapter(mContext, mAlbumArrayList, new RecyclerListner() {
			@Override
			public void OnClickItem(View v, int position) {
				Album album = mAlbumArrayList.get(position);
				String exisitingProductIds = album.getProductIds();
				// compare whole ids of the comma separated list
				if(("," + exisitingProductIds + ",").contains("," + String.valueOf(productId) + ",")){
					showToast("Product Already Exists" );
				}else{
					// Appends the id without a leading comma when the album has no ids yet: ""
					// becomes "7", and "12,34" becomes "12,34,7".
					StringBuilder mBuilder = new StringBuilder();
					if(!exisitingProductIds.equalsIgnoreCase("")){
						mBuilder.append(exisitingProductIds);
						mBuilder.append(",");
					}
					mBuilder.append(String.valueOf(productId));
					String mAlbumProductIds = mBuilder.toString();
					String image_url = album.getImageUrl();
					// An absolute URL has the AppProperty.IMAGEPATH prefix removed before the
					// update call; any other value is sent as stored.
					if(image_url.startsWith("http")){
						image_url = image_url.replace(AppProperty.IMAGEPATH, "");
					}else{
						image_url = album.getImageUrl();
					}
					// The parameter order must match UpdateAlbum.doInBackground: id, name,
					// description, image URL, product ids.
					new UpdateAlbum().execute(String.valueOf(album.getId()),album.getAlbumName(),album.getDescription(),image_url,mAlbumProductIds);
				}
				// The picker closes whether the product was added or already present.
				dialogAlbum.dismiss();
			}
		});

		mCreateAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker closes before the create dialog opens, so only one dialog is on
				// screen.
				dialogAlbum.dismiss();
				createAlbum();
			}
		});
		mAlbumList.setAdapter(mAdapter);
		dialogAlbum.show();
	}

	@SuppressWarnings("ConstantConditions")
	final void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**  Create Album .*/
	private void createAlbum() {
		final Dialog dialogAlbum;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialogAlbum = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
		}else {
			dialogAlbum = new Dialog(mContext);
		}
		dialogAlbum.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogAlbum.setTitle("Create "+getString(R.string.album));
		dialogAlbum.setCancelable(true);
		dialogAlbum.setContentView(R.layout.dialog_create_album);

		mAlbumImage = (ImageView ) dialogAlbum.findViewById(R.id.album_iv);
		final EditText edt_name = (EditText ) dialogAlbum.findViewById(R.id.album_name_edt);
		final EditText edt_description = (EditText ) dialogAlbum.findViewById(R.id.album_description_edt);
		mEdtProducts = (EditText ) dialogAlbum.findViewById(R.id.album_products_edt);
		Button btnCreateAlbum = (Button ) dialogAlbum.findViewById(R.id.create_album_btn);
		Button btnCancelAlbum = (Button ) dialogAlbum.findViewById(R.id.cancel_album_btn);
		dialogAlbum.show();

		btnCreateAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlbumName = edt_name.getText().toString().trim();
				mAlbumDescription = edt_description.getText().toString().trim();
				// An empty name after trimming keeps the dialog open with a message.
				if(mAlbumName.isEmpty()){
					showToast("Invalid Name");
				}else{
					if (wsObj.isOnline()) {
						// The dialog closes only when online, and an offline tap leaves it open.
						dialogAlbum.dismiss();
						// A new album is created with an empty image and an empty product list.
						new CreateAlbum().execute(mAlbumName, mAlbumDescription, "", "");
					} else {
						showToast(MessageList.msgNoInternetConn);
					}
				}
			}
		});
		btnCancelAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAlbum.dismiss();
			}
		});
		mAlbumImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// request code for picking the album image
				startActivityForResult(intent, 1003);
			}
		});
		mEdtProducts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, SelectProductsForAlbumActivity.class);
				// request code for selecting the album products
				startActivityForResult(i, 1004);
			}
		});
	}

	/**** Create Album Asyncktask. ****/
	public class CreateAlbum extends AsyncTask<String, String, Boolean>{
		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(getActivity());
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Parameters: name, description, then the two remaining fields passed as empty strings
			// by createAlbum.
			return wsObj.createNewAlbum(params[0],params[1],params[2],params[3]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Util.removeProgressDialog();
			if(result){
				// The cached album list is emptied before reloading so that old entries are not
				// kept.
				AppProperty.album_list.clear();
				new LoadAllAlbums().execute("0", "10");
				showToast("Created Successfully");
			}else{
				showToast("Error Creating Album");
			}
			super.onPostExecute(result);
		}
	}

	/**** add product to Album Asyncktask. ****/
	public class UpdateAlbum extends AsyncTask<String, String, Boolean>{
		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(getActivity());
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException.
			return wsObj.updateAlbum(Integer.parseInt(params[0]),params[1],params[2],params[3],params[4]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Util.removeProgressDialog();
			if(result){
				showToast("Item Added");
				AppProperty.album_list.clear();
				new LoadAllAlbums().execute("0", "10");
			}else{
				showToast("Error Adding Item");
			}
			super.onPostExecute(result);
		}
	}

	/** Shares the product images through a chooser **/
	private void shareProduct(Product product, String sharing_text) {
		String mImagePref = PreferenceManager.getPreference(UILApplication.getAppContext(), "share_fileds");
		Intent sharingIntent = new Intent();
		ArrayList<Uri> uris = new ArrayList<Uri>();
		ArrayList<String> texts = new ArrayList<String>();
		File imageBlank = imageLoader.getDiskCache().get(product.getImageURL());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, sharing_text);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ClientConfig.merchantPath);
		// decodeFile returns null when the cached file is missing or cannot be decoded, and that
		// image is then skipped.
		Bitmap bitm = BitmapFactory.decodeFile(imageBlank.getAbsolutePath());
		if (bitm != null) {
			Uri originalUri = Util.saveFileForShare(Util.mark(bitm, product));
			uris.add(originalUri);
		}
		String multiImages = product.getMultiImageUrl();

		if (multiImages != null && !multiImages.trim().isEmpty()) {
			// Extra images are a comma-separated list of paths relative to AppProperty.IMAGEPATH,
			// and blank entries are skipped.
			String[] multiImageArray = multiImages.split(",");
			String mImageBaseUrl = AppProperty.IMAGEPATH;
			for (String img_url : multiImageArray) {
				if (img_url != null && !img_url.isEmpty()) {
					File imageM = imageLoader.getDiskCache().get(mImageBaseUrl	+ img_url);
					if (imageM.exists()) {
						Uri originalUri = Util.saveFileForShare(Util.mark(BitmapFactory.decodeFile(imageM.getAbsolutePath()), product));
						uris.add(originalUri);
					}
				}
			}
		}
		// Variant images are added only when the product has more than one ProductData entry.
		if (product.getProductDataList().size() > 1) {
			for (int i = 0; i<product.getProductDataList().size(); i++) {
				ProductData productData = product.getProductDataList().get(i);
				if(productData != null && !productData.getImageUrl().isEmpty()){
					File imageM = imageLoader.getDiskCache().get(productData.getImageUrl());
					if (imageM.exists()) {
						Uri originalUri = Util.saveFileForShare(Util.markProductData(BitmapFactory.decodeFile(imageM.getAbsolutePath()), productData));
						uris.add(originalUri);	}
				}
			}
		}
		// A multiple-item send needs more than one image and a share preference containing "All
		// Images"; otherwise a single send of the main image is used.
		if (uris.size() > 1 && mImagePref.contains("All Images")) {
			sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		} else {
			sharingIntent.setAction(Intent.ACTION_SEND);
			if (imageBlank.exists()) {
				if (bitm != null) {
					// The single-send path stamps the main bitmap again and saves a new share file
					// rather than reusing uris.get(0).
					bitm = Util.mark(bitm, product);
					Uri originalUri = Util.saveFileForShare(bitm);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, originalUri);
				}
			}
		}
		// This check runs after the intent is built, so when no image was found the chooser never
		// opens.
		if (uris.size()==0) {
			showToast("No Image found , Share failed");
			return;
		}
		sharingIntent.setType("image/*");
		// Lets the receiving app read the shared file URIs.
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivity(Intent.createChooser(sharingIntent, "send"));
	}

	private void checkAvailability(final String pid, final String pincode) {
		AsyncTask<String, String, String> getAvailability = new AsyncTask<String, String, String>() {
			protected void onPreExecute() {
				Util.showProgressDialog(getActivity());
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(String... params) {
				StringBuilder mBuilder = new StringBuilder();
				// The request body is form-style key=value pairs joined by "&".
				mBuilder.append("userId=").append(AppProperty.buyerUserID).append("&").append("password=")
						.append(AppProperty.buyerpassword).append("&")
						.append("productId=" + pid).append("&")
						.append("pincode=" + pincode);

				try {
					HttpConnector con = new HttpConnector();
					String response = con.sendPost(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath +
							"/CheckProductAvailability", mBuilder	.toString());
					return response;
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request returns an empty string, so onPostExecute shows its default
					// message.
					return "";
				}
			}
			@Override
			protected void onPostExecute(String result) {
				// "Update failed" is shown when the response is empty, is not JSON, or has no
				// "message" key.
				String msg = "Update failed";
				if (result != null && !result.isEmpty()) {
					try {
						JSONObject object = new JSONObject(result);
						try {
							if (object.has("message"))
								msg = object.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				wsObj.displayMessage(view, msg, 0);
				Util.removeProgressDialog();
				super.onPostExecute(result);
			}
		};
		getAvailability.execute();
	}

	ShareProductDialog mShareProductDialog;

	/** Shows the share product dialog **/
	public void shareDataDialog(Product mProduct, boolean multi) {
		this.mShareProductDialog = ShareProductDialog.newInstance(multi, true, mProduct, new ShareProductDialog.ShareDialogListner() {
			@Override
			public void onSubmit(ArrayList<Uri> mImageUri, ArrayList<String> mText, File mImageShare) {
				try {
					Intent sharingIntent = new Intent();
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ClientConfig.merchantPath);
					// More than one text entry sends every image URI; otherwise one URI and its
					// text are sent, and only when mImageShare exists.
					if (mText.size() > 1) {
						sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
						sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mImageUri);
					} else {
						sharingIntent.setAction(Intent.ACTION_SEND);
						if (mImageShare.exists()) {
							sharingIntent.putExtra(Intent.EXTRA_STREAM, mImageUri.get(0));
							sharingIntent.putExtra(Intent.EXTRA_TEXT, mText.get(0));
						}
					}
					sharingIntent.setType("image/*");
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivity(Intent.createChooser(sharingIntent, "send"));
				} catch (Exception e) {
					wsObj.displayMessage(null, "Error Sharing Products!", 1);
					e.printStackTrace();
				}
				// The dialog is dismissed whether sharing succeeded or threw.
				mShareProductDialog.dismiss();
			}
			@Override
			public void onCancel() {
				mShareProductDialog.dismiss();
			}
		});
		mShareProductDialog.show(getActivity().getSupportFragmentManager(), "dialog");
	}

	/** Removes the product from the cart **/
	public void removeItem(final Product dProduct) {
		// Continues only when the product is in AppProperty.orderedCart and
		// QueryCartFragment.itemData is not empty.
		if (AppProperty.orderedCart.get(dProduct.getProductId().intValue()) != null
				&& QueryCartFragment.itemData.size() > 0) {
			// Only the first entry of QueryCartFragment.itemData is checked and removed, so
			// removal happens only when this product is at index 0.
			if (QueryCartFragment.itemData.get(0).getItemId() == dProduct.getProductId().intValue()) {
			AppProperty.orderedCart.remove(dProduct.getProductId());
			QueryCartFragment.itemData.remove(0);
			if(Util.hasFeatureShow(getString(R.string.is_pos))) {
				// With the POS feature on, AppProperty.nextaurantCartData is popped at index 0
				// too, so it stays in step with itemData.
				AppProperty.nextaurantCartData.remove(0);
			}
			ProductManager.getInstance().getProductById(dProduct.getProductId()).setProductQty("0");
			removeFromDB(dProduct.getProductId());
			badgeCart.setText(String.format("%d",AppProperty.orderedCart.size()));
			badgeAnimate();
			MainActivity.mainActivity.refreshMenu();
			}
			// The count refresh, adapter refresh, sale price reset and "Item Removed" message run
			// whenever the outer check passes, even when the first cart item is a different
			// product.
			countData();
			mProductFilterAdapter.notifyDataSetChanged();
			mSalePrice = "0";
			wsObj.displayMessage(null,"Item Removed",2);
		}
	}

	private void updateCartCount(int Count) {
		// count is stored before the sign check, so a negative value is kept but the badge is not
		// touched.
		count = Count;
		if (Count < 0)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The badge shows the size of AppProperty.orderedCart rather than the passed
				// value, and only when the stored count is non-zero.
				if (count != 0)
					badgeCart.setText(String.format("%d",AppProperty.orderedCart.size()));
			}
		});
	}
}
