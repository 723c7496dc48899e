/*
 * Shows the order list screen: picking a status in the spinner swaps a new TabFragment for that
 * status into the order frame, and the toolbar search box filters the orders held by the current
 * TabFragment. init runs once from onCreate. It reads the launch extras into static fields, fills
 * the spinner from the configured filter list, attaches the search watcher and then applies any
 * pending deep link. Searching works on the static TabFragment.mTabFragment instance. It rebuilds
 * that fragment's QR_Result from QR_Result_Orig and refreshes its adapter, so a search does
 * nothing until a fragment is in place.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.FirebaseKeys;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.Util;

import java.util.ArrayList;

public class OrderList extends BaseActivity {

	/**
	 * Set to the newest instance in onCreate.
	 */
	public static OrderList orderList;
	private String mScreenName="OrderList";
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.spnrfilter)
	Spinner mStatusSpinner;

	WebServices wsObj = new WebServices();
	/**
	 * orderlistFragments and orderStatusList are static and are cleared in init, so a repeated
	 * launch starts them empty.
	 */
	public static ArrayList<TabFragment> orderlistFragments = new ArrayList<TabFragment>();
	public static ArrayList<String> orderStatusList = new ArrayList<String>();
	public static ArrayList<QuoteRequest> QR_ResultTemp;
	SharedPreferences myPrefs;
	/**
	 * Filled from the "status" extra; a value of "Pending", in any case, preselects that spinner
	 * entry.
	 */
	public static String mStatus = "";
	private Menu mMenu;
	private EditText mEDTSearch;
	/**
	 * These flags are only overwritten when the matching extra is present, so a launch without
	 * them keeps the values from an earlier launch.
	 */
	public static boolean isDistributor = false, isFromNetwork = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_order_list);
		ButterKnife.bind(this);
		orderList = OrderList.this;
		init();
	}
	private void init() {
	    //Firebase Analytics
		mFirebaseAnalytics.setCurrentScreen(this, FirebaseKeys.ORDER_LIST, null/* class override */);

				QR_ResultTemp = new ArrayList<>();
		myPrefs = this.getSharedPreferences(
				AppProperty.sharedPreferences, Context.MODE_PRIVATE);
		setStatusBarColor();

		// The counter is reset before any fragment loads; changeOrders resets it again on each
		// status change.
		AppProperty.currentCounter = 0;
		// FLAG_SECURE keeps the window out of screenshots and screen recordings when the config
		// disallows them.
		if (!AppProperty.screenShotAllowed) {
			try {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			wsObj.setTaskIconAndColor(OrderList.this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setFont();

		Intent orderData = getIntent();
		if (orderData.hasExtra("distributor")) {
			isDistributor = orderData.getBooleanExtra("distributor",false);
		}
		if (orderData.hasExtra("from_network")) {
			isFromNetwork = orderData.getBooleanExtra("from_network",false);
		}
		if (orderData.hasExtra("status")) {
			mStatus = orderData.getStringExtra("status");
		} else {
			// Resetting to empty stops a "Pending" status from an earlier launch from preselecting
			// that entry again.
			mStatus = "";
		}

		mEDTSearch = findViewById(R.id.search);
		// The box stays hidden until the search menu item shows it.
		mEDTSearch.setVisibility(View.GONE);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("Order List");

		// The watcher is attached before deepLinkHandler runs, so the order number it writes into
		// the box goes through the filter.
		getSearch();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Drawable navUpIndicates = ContextCompat.getDrawable(this,R.drawable.ic_arrow_back);
		navUpIndicates.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(navUpIndicates);

		toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.actionbar_text));

		orderlistFragments.clear();
		orderStatusList.clear();
		// orderStatusList mirrors the adapter's data, so indexOf gives the matching spinner
		// position.
		orderStatusList.addAll(ClientConfig.filterOrderLogin);
		ArrayAdapter filterStatusAdapter = new ArrayAdapter(this, R.layout.item_status_spinner,ClientConfig.filterOrderLogin);
		mStatusSpinner.setAdapter(filterStatusAdapter);
		if (mStatus.equalsIgnoreCase("Pending")){
			int position = orderStatusList.indexOf("Pending");
			mStatusSpinner.setSelection(position);
		}else {
			mStatusSpinner.setSelection(0);
		}
		// Each selection, including the initial one the spinner reports after layout, loads a
		// fragment for the chosen item's text.
		mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeOrders(parent.getItemAtPosition(position).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		deepLinkHandler();
	}

	private void changeOrders(String selectedStatus) {
		// Each change builds a new fragment with the status under "SELECTED", and replace removes
		// the previous one from order_frame. commitAllowingStateLoss lets the commit go through
		// even after the activity state is saved.
		AppProperty.currentCounter = 0;
		//Creating a new TabFragment for the selected status
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		TabFragment mFragment =  new TabFragment();
		Bundle arguments = new Bundle();
		arguments.putString("SELECTED",selectedStatus);
		//Lets pass the object to the fragment
		mFragment.setArguments(arguments);
		transaction.replace(R.id.order_frame,mFragment).commitAllowingStateLoss();
	}

	private void getSearch() {
		mEDTSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence constraint, int start, int before,
									  int count) {
				// The text is trimmed and lowercased, which makes the match below
				// case-insensitive.
				searchOrderByCustomer(constraint.toString().trim().toLowerCase());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Filters in place. For non-empty text, QR_Result is cleared and refilled with every order
	 * whose joined fields contain the text. Empty text restores the full list. Any exception, such
	 * as when no fragment exists yet, is printed and leaves the list as it was.
	 */
	private void searchOrderByCustomer(String searchText) {
		try{
		if (!searchText.isEmpty()){
			TabFragment.mTabFragment.QR_Result.clear();
      // This is a plain assignment, so QR_ResultTemp refers to the same unfiltered list that the
      // loop reads while QR_Result is rebuilt.
      QR_ResultTemp = TabFragment.mTabFragment.QR_Result_Orig;

      for (int i = 0; i<QR_ResultTemp.size(); i++){
      	QuoteRequest qrObj = QR_ResultTemp.get(i);

      	// The fields are joined with " - ", so a query can span two fields. For example, "ram -
      	// 98" matches an order whose name is "Ram" and whose phone starts with 98.
      	String orderExtraInfo = qrObj.getRequestorCompanyName()+" - "
		+qrObj.getRequestorName()+" - "
		+qrObj.getRequestorPhone()+" - "
		+qrObj.getOrderNo()+" - "
		+qrObj.getVoucherNo()+" - "
		+qrObj.getPoNumber();

      	if (orderExtraInfo.toLowerCase().contains(searchText)){
			TabFragment.mTabFragment.QR_Result.add(qrObj);
		}
	  }

	    TabFragment.mTabFragment.mOrderAdapter.notifyDataSetChanged();
		}else {
			TabFragment.mTabFragment.QR_Result.clear();
			TabFragment.mTabFragment.QR_Result.addAll(TabFragment.mTabFragment.QR_Result_Orig);
			TabFragment.mTabFragment.mOrderAdapter.notifyDataSetChanged();
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads the font named by AppProperty.fontStyle from assets and applies it through
	 * WebServices.setFont to the views under mymainlayout. On any failure the default font stays.
	 */
	private void setFont() {
		try {
			Typeface font = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
			ViewGroup contentRoot = findViewById(R.id.mymainlayout);
			wsObj.setFont(contentRoot, font);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void grandPermission(int requestCode, boolean granted) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_orderlist, menu);
		mMenu = menu;

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Both items come from mMenu, which onCreateOptionsMenu sets.
		MenuItem search = mMenu.findItem(R.id.item_search);
		MenuItem delete = mMenu.findItem(R.id.item_delete);

		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
			case R.id.item_search:
				// Hides the search item, shows the box and shows the clear item in its place.
				item.setVisible(false);
				mEDTSearch.setVisibility(View.VISIBLE);
				delete.setVisible(true);
				break;

			case R.id.item_delete:
				item.setVisible(false);
				search.setVisible(true);
				// Clearing the text fires the watcher with an empty string, which restores the
				// full list before the box is hidden.
				mEDTSearch.setText("");
				mEDTSearch.setVisibility(View.GONE);
				Util.hideKeyboard(OrderList.this);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void changeCurrentTabText(String category, String status){

		try {

			for(int i=0;i<orderStatusList.size();i++){
				orderStatusList.get(i).contains(status);
			}

		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Runs only when AppProperty.clickedDeepLink is set, and clears both deep-link flags first so
	 * a link is handled once. For "orderupdate", deepLinkData holds "&"-separated key=value pairs.
	 * For example, "orderno=A12&x=1" gives orderNo "A12", which goes into the search box and
	 * filters the list to matching orders.
	 */
	public void deepLinkHandler() {
		try {
			if (AppProperty.clickedDeepLink) {
				AppProperty.hasDeepLink = false;
				AppProperty.clickedDeepLink = false;
				if (AppProperty.deepLinkType.equalsIgnoreCase("orderupdate")) {

					String deepLinkDt[] = AppProperty.deepLinkData.split("&");

					String orderNo = "";

					for (String singleData : deepLinkDt) {
						// A pair without "=" makes the [1] index throw. The empty catch then ends
						// the handling and leaves the search box unchanged.
						String key = singleData.split("=")[0];
						String value = singleData.split("=")[1];

						if (key.equalsIgnoreCase("orderno")) {
							orderNo = value;
						}
					}

					mEDTSearch.setText(orderNo);

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * On Lollipop and later, the window draws its own status bar background in tab_bar_color.
	 * Older versions keep the default.
	 */
	public void setStatusBarColor() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.tab_bar_color));
		}
	}
}
