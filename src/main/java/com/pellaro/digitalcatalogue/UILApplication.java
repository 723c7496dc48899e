/*
 * Application subclass whose static members hold process-wide state: the app context, a customer
 * list and a customer map keyed by user id, feature flags, the cookie manager and a cached
 * Bluetooth adapter, device and socket. onCreate sets the context field, starts Firebase, installs
 * cookies, configures the image loader, resets preferences and applies any saved server. The
 * Bluetooth getters form a chain: getBluetoothSocket builds from getBluetoothDevice, which needs
 * mBluetoothAdapter already cached, and reConnectSocket clears all three so later calls rebuild
 * them.
 */
package com.pellaro.digitalcatalogue;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.SparseArray;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pellaro.bluetooth.JTProperty;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.receiver.ConnectivityReceiver;
import com.milalor.util.AppFeatures;
import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.network.APIClient;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UILApplication extends Application {


    public static boolean isLoadCart = false;
    /**
     * The list and the map are kept apart: setCustomers touches only the list and
     * addCustomersToMap only the map.
     */
    public static ArrayList<Customer> mAppCustomerList = new ArrayList<>();
    public static SparseArray<Customer> mCustomerMap = new SparseArray<>();
    private static Context context;
    public static AppFeatures mAppFeatures;

    public static BluetoothAdapter mBluetoothAdapter = null;
    public static BluetoothDevice mBluetoothDevice;
    public static BluetoothSocket mBluetoothSocket;


    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when the socket is built.
     */
    public static UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static Context getAppContext() {
        return UILApplication.context;
    }

    /**
     * Lowers loader threads two steps below normal priority, keeps one size per image in memory,
     * names disk cache files by an MD5 hash of the image URI and serves the newest queued request
     * first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())

                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can load during
        // startup.
        MultiDex.install(this);

    }

    public void onCreate() {

        FirebaseApp.initializeApp(this);


        // Made the process-wide default handler, so connections that consult CookieHandler share
        // this one cookie store.
        cookieManager = new CookieManager();

        CookieHandler.setDefault( cookieManager );


        // Until this runs, getAppContext returns null and isAppOnForeground cannot work.
        context = getApplicationContext() ;

        initImageLoader(context);

        mAppFeatures = new AppFeatures();

        PreferenceManager.setBooleanPreference(this, "crash", false);
        PreferenceManager.setPreference(this, "selected_user", "");
            // A stored 0 is replaced with -1 and any other value is kept; for example 0 becomes
            // -1, while 3 stays 3.
            if (PreferenceManager.getIntPreference(this, "catGridcoloumn") == 0) {

            PreferenceManager.setIntPreference(this, "catGridcoloumn", -1);

        }
            if (PreferenceManager.getIntPreference(this, "depGridcoloumn") == 0) {


            PreferenceManager.setIntPreference(this, "depGridcoloumn", -1);
        }

        PreferenceManager.setPreference(getApplicationContext(), "selected_user", "");

        // The host and merchant path saved by the server-config dialog take effect from this start on.
        useSavedServer(this);


        super.onCreate();

    }


    /**
     * Points the client settings at the host and merchant path that the server-config dialog saved,
     * when it saved them.
     */
    public static void useSavedServer(Context context) {
        // Both values must be non-empty: a saved host with an empty merchant path changes nothing.
        // When both are present, the host replaces all five base-host settings at once.
        String host = PreferenceManager.getPreference(context, "host");
        String merchantPath = PreferenceManager.getPreference(context, "merchant_path");
        if (!host.isEmpty() && !merchantPath.isEmpty()) {
            ClientConfig.APP_HOSTNAME = host;
            ClientConfig.REST_HOSTNAME = host;
            ClientConfig.FILES_HOSTNAME = host;
            APIClient.CONFIG_BASE_URL = host;
            AppProperty.DEFAULT_HOST = host;
            ClientConfig.merchantPath = merchantPath;
        }
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Scans running processes for one named after this package with foreground importance; a null
     * process list yields false.
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }




    public static AppFeatures getAppFeatures() {
        if(mAppFeatures == null){
            mAppFeatures = new AppFeatures();
        }
        return mAppFeatures;
    }

    public static void setAppFeatures(AppFeatures mAppFeatures) {
        UILApplication.mAppFeatures = mAppFeatures;
    }

    public static CookieManager cookieManager;

    public static ArrayList<Customer> getCustomers(){
        if (mAppCustomerList == null){
            mAppCustomerList = new ArrayList<>();
        }
        return mAppCustomerList;
    }

    public static void setCustomers(ArrayList<Customer> customers) {
        // Copies into a new list, so later changes to the argument are not seen; a null argument
        // throws from addAll.
        mAppCustomerList = new ArrayList<>();
        mAppCustomerList.addAll(customers);
    }

    public static void addCustomersToMap(Customer customer) {

        if (mCustomerMap == null) {
            mCustomerMap = new SparseArray<>();
        }
        // The user id string must parse as an int, or NumberFormatException is thrown; a repeated
        // id replaces the earlier entry, so two customers with id "42" leave only the second.
        mCustomerMap.put(Integer.parseInt(customer.getCustUserId()), customer);

    }

    public static Customer getCustomer(int customerId) {
        if (mCustomerMap == null) {
            mCustomerMap = new SparseArray<>();
        }
        return mCustomerMap.get(customerId);
    }

    public static int getCustomerIndex(int customerId) {
        if (mCustomerMap == null) {
            mCustomerMap = new SparseArray<>();
        }
        // Position among the map's sorted keys, not in mAppCustomerList; negative when the id is
        // absent.
        return mCustomerMap.indexOfKey(customerId);
    }

    public static void clearCustomerMap() {
        if (mCustomerMap == null) {
            mCustomerMap = new SparseArray<>();
        }
        mCustomerMap.clear();
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    public static void setBluetoothAdapter() {
        mBluetoothAdapter = null;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The adapter is cleared too, and getBluetoothDevice never fetches one, so getBluetoothAdapter
     * or setBluetoothAdapter must run before a new device can be resolved.
     */
    public static void reConnectSocket() {
        mBluetoothAdapter = null;
        mBluetoothSocket = null;
        mBluetoothDevice = null;
    }

    public static BluetoothDevice getBluetoothDevice(){
        try {
            if (mBluetoothDevice == null) {
                String deviceAddress = PreferenceManager.getPreference(getAppContext(), "buletoothaddress");
                // An empty address, or one equal ignoring case to the no_device_paired string,
                // means no device is chosen, and the device stays null.
                if (!deviceAddress.isEmpty() && !deviceAddress.equalsIgnoreCase(getAppContext().getString(R.string.no_device_paired))) {
                    if (mBluetoothAdapter != null) {
                        JTProperty.deviceToPrint = deviceAddress;
                        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
                    }
                }
            }
        }catch (Exception e){
            // getRemoteDevice rejects a malformed address with an exception, caught here, so the
            // method returns the still-null device.
            e.printStackTrace();
        }
        return mBluetoothDevice;
    }

    public static void setBluetoothDevice(String deviceAddress)
    {

        String stored_select_device = PreferenceManager.getPreference(getAppContext(), "buletoothaddress");
        JTProperty.deviceToPrint = stored_select_device;


        // The argument is only compared with the stored address: when they differ and the stored
        // one is usable, the cached device becomes the stored address; when they match, nothing
        // changes.
        if(!deviceAddress.equalsIgnoreCase(stored_select_device)) {


            if (!stored_select_device.isEmpty() && !stored_select_device.equalsIgnoreCase(getAppContext().getString(R.string.no_device_paired))) {
                if (mBluetoothAdapter != null) {
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(stored_select_device);
                }
            }
        }


    }

    public static BluetoothSocket getBluetoothSocket(){
        try {
            // Created once and cached; createRfcommSocketToServiceRecord returns an unconnected
            // socket, so callers still have to connect it.
            if(mBluetoothSocket ==null){
                setBluetoothSocket();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return mBluetoothSocket;
    }

    public static void setBluetoothSocket(){
        try {

            // A null device makes this throw NullPointerException, which is caught not here but in
            // getBluetoothSocket; an IOException leaves the previous socket value in place.
            mBluetoothSocket = UILApplication.getBluetoothDevice().createRfcommSocketToServiceRecord(applicationUUID);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
