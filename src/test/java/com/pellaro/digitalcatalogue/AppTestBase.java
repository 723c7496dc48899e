package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.AppFeatures;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import stubserver.CatalogServer;

/**
 * Runs each test as a new start of the app: the stand-in server (stubs/server) started and made
 * the app's server through the server setting, and afterwards the screens closed and the app's
 * static state as a new process has it. The helpers use the app as its users do: the Login
 * screen, the hub's drawer, category grids and product lists, the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The static fields of the app's classes, with their values in a new process. */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    protected Context app;
    protected CatalogServer server;

    /** A condition on the app's state, read on the main thread. */
    protected interface Condition {
        boolean holds() throws Exception;
    }

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (FRESH.isEmpty()) {
            readFreshStatics();
        }
        // Util.FILE_PATH was fixed on external storage by the first start in this JVM: this test's
        // external storage stays there, as a device keeps one for the process (FileProvider checks it).
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(Util.FILE_PATH.substring(0, Util.FILE_PATH.indexOf("/Android/data/"))));
        server = startServer(app);
    }

    /** Ends the test as the process ends: its screens closed, the server stopped, the static state new. */
    @After
    public void endApp() throws Exception {
        finishBackgroundWork();
        closeScreens();
        server.stop();
        for (Map.Entry<Field, Object> field : FRESH.entrySet()) {
            field.getKey().set(null, copy(field.getValue()));
        }
    }

    /**
     * Lets the app's background tasks end and hand their results to the screens, as they would
     * before the process ends, so that none lands in the next test.
     */
    private static void finishBackgroundWork() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0, quiet = 0; quiet < 2 && i < 300; i++) {
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(50);
            idle();
        }
    }

    /** Starts the server and makes the app use it from now on, as the next start would. */
    static CatalogServer startServer(Context app) throws Exception {
        CatalogServer server = CatalogServer.start();
        PreferenceManager.setPreference(app, "host", server.baseUrl());
        PreferenceManager.setPreference(app, "merchant_path", server.merchantPath());
        UILApplication.useSavedServer(app);
        Robolectric.setupContentProvider(InitializationProvider.class);
        return server;
    }

    /**
     * Loads the app's classes and keeps their static fields' first values. The first start in
     * this JVM has already opened its local database then: a new process opens its own.
     */
    private static void readFreshStatics() throws Exception {
        Path classes = Paths.get("target", "classes");
        for (String pkg : new String[]{"com/pellaro", "com/milalor"}) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(classes.resolve(pkg))) {
                files = walk.filter(f -> f.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                for (Field field : Class.forName(name, true, AppTestBase.class.getClassLoader()).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        FRESH.put(field, copy(field.get(null)));
                    }
                }
            }
        }
        FRESH.put(DatabaseHelper.class.getDeclaredField("helper"), null);
    }

    /** A copy of a list, map or other cloneable value, so that what a test adds to it goes with it. */
    private static Object copy(Object value) {
        try {
            return value instanceof Cloneable ? value.getClass().getMethod("clone").invoke(value) : value;
        } catch (ReflectiveOperationException e) {
            return value;
        }
    }

    /** Closes the screens still open, as leaving the app does: paused, stopped, destroyed. */
    protected static void closeScreens() {
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new ArrayList<>(screens.getActivitiesInStage(Stage.RESUMED))) {
            instrumentation.callActivityOnPause(screen);
        }
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            for (Activity screen : new ArrayList<>(screens.getActivitiesInStage(stage))) {
                instrumentation.callActivityOnStop(screen);
            }
        }
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STOPPED}) {
            for (Activity screen : new ArrayList<>(screens.getActivitiesInStage(stage))) {
                instrumentation.callActivityOnDestroy(screen);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: server calls answer on other threads and
     * post their results to it. Fails after thirty seconds (a machine that several builds share).
     */
    protected static void waitFor(Condition condition) throws Exception {
        for (int i = 0; !condition.holds(); i++) {
            if (i == 300) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ login and the hub

    /** Fills in the Login screen and submits it. */
    protected static Login submitLogin(String loginId, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in on the Login screen and starts the hub it hands on to (see startHub). */
    protected MainActivity login(String loginId, String password) throws Exception {
        submitLogin(loginId, password);
        return startHub(nextStarted());
    }

    /**
     * Starts the hub (openHub) and waits for its start: the saved login checked again with the
     * server, the merchant's config fetched, a screen shown.
     */
    protected MainActivity startHub(Intent intent) throws Exception {
        MainActivity hub = openHub(intent);
        Field validated = MainActivity.class.getDeclaredField("isValidated");
        validated.setAccessible(true);
        waitFor(() -> validated.getBoolean(hub) && !DatabaseHelper.getHelper(app).getConfig().isEmpty() && shown(hub) != null);
        return hub;
    }

    /**
     * Starts the hub with the intent, as the app does. The screens of the session before are
     * closed by then (they would share the hub's static fragments).
     */
    protected static MainActivity openHub(Intent intent) {
        assertEquals(intent.toString(), MainActivity.class.getName(), intent.getComponent().getClassName());
        closeScreens();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The screen in the hub's frame. */
    protected static Fragment shown(MainActivity hub) {
        idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static MenuItem drawerItem(MainActivity hub, int itemId) {
        return ((NavigationView) hub.findViewById(R.id.navigation_view)).getMenu().findItem(itemId);
    }

    /** Taps a drawer item, as the drawer reports it to the hub. */
    protected static void tapDrawer(MainActivity hub, int itemId) {
        hub.onNavigationItemSelected(drawerItem(hub, itemId));
    }

    /** As after a process restart: no buyer in memory, only what the preferences kept. */
    protected static void forgetBuyer() {
        AppProperty.buyerUserID = 0;
        AppProperty.buyerName = "";
        AppProperty.buyerLoginID = "";
    }

    /**
     * The merchant's feature config with these flags changed (a JSON object): on the server, in
     * the client's defaults and in the config the app stored, read again.
     */
    protected void features(String changes) {
        JsonObject flags = JsonParser.parseString(changes).getAsJsonObject();
        server.changeFeatures(flags);
        ClientConfig.appFeatures = merged(ClientConfig.appFeatures, flags);
        DatabaseHelper db = DatabaseHelper.getHelper(app);
        if (!db.getConfig().isEmpty()) {
            db.insertConfig(merged(db.getConfig(), flags), 0);
        }
        UILApplication.setAppFeatures(new AppFeatures());
    }

    private static String merged(String json, JsonObject changes) {
        JsonObject merged = json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        changes.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        return merged.toString();
    }

    // -------------------------------------------------------------------- started screens

    /** Waits for the next screen started (by any screen: the record is shared), passing over permission requests. */
    protected static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            do {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for the next start of this screen; the screens started before it are passed over. */
    protected static Intent nextStarted(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(screen)) != null);
        return next[0];
    }

    /** The next start of this screen (or service) among those made so far, the ones before it passed over; or null. */
    protected static Intent started(Class<?> screen) {
        ShadowApplication starts = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next; (next = Service.class.isAssignableFrom(screen) ? starts.getNextStartedService() : starts.getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Launches the screen with the intent the app started it with. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The user grants the permissions that the screen asked for with this request code. */
    protected static void grant(Activity screen, int requestCode, String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        screen.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]); // all PERMISSION_GRANTED (0)
    }

    /**
     * Delivers the app's last broadcast as the system would: to the receiver that the manifest
     * declares for it (Robolectric does not hand broadcasts to manifest receivers).
     */
    protected static void deliverLastBroadcast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, broadcast);
    }

    // ------------------------------------------------------------- catalogue and products

    /** Taps the cells of these names on the hub's category (or department) grid, one after the other. */
    protected static void openCategories(MainActivity hub, String... names) throws Exception {
        for (String name : names) {
            int[] cell = new int[1];
            waitFor(() -> (cell[0] = cell(hub, name)) >= 0);
            GridView grid = hub.findViewById(R.id.category_grid);
            grid.performItemClick(grid.getChildAt(cell[0]), cell[0], cell[0]);
            idle();
        }
    }

    private static int cell(MainActivity hub, String name) {
        GridView grid = hub.findViewById(R.id.category_grid);
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            Category category = (Category) grid.getItemAtPosition(i);
            if (name.equals(category.getCategoryName()) || name.equals(category.getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The product list on screen once it shows its products, laid out. */
    protected static RecyclerView productList(MainActivity hub) throws Exception {
        waitFor(() -> {
            RecyclerView list = hub.findViewById(R.id.product_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return layout(hub.findViewById(R.id.product_rv));
    }

    /** Measures and lays the view out on a tall screen, so that its rows are all made. */
    protected static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    protected static View row(RecyclerView list, int position) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the named product in a list of Constants.productsToDisplay. */
    protected static View row(RecyclerView list, String productName) {
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            if (Constants.productsToDisplay.get(i).getName().equals(productName)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + productName);
    }

    /** Taps the view of this id in the row of the named product. */
    protected static void tapInRow(RecyclerView list, String productName, int viewId) {
        row(list, productName).findViewById(viewId).performClick();
        idle();
    }

    /** Taps the child of the list with a finger (down and up at its centre). */
    protected static void touch(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the product pager on the named product of the list on screen (the merchant's suggestions and customization off). */
    protected void openPager(MainActivity hub, String productName) throws Exception {
        features("{\"show_suggested_products\": false, \"show_customization\": false}");
        tapInRow(productList(hub), productName, R.id.name);
        waitFor(() -> hub.findViewById(R.id.materialAdd) != null);
    }

    /** Lists the products (ids, comma separated) as an album shows them and taps the one at position. */
    protected static ImagePagerFragment openProduct(MainActivity hub, String productIds, int position) throws Exception {
        Intent intent = new Intent(hub, ViewAlbumProductsActivity.class).putExtra("PRODUCTIDS", productIds);
        ViewAlbumProductsActivity products = launch(ViewAlbumProductsActivity.class, intent);
        RecyclerView list = products.findViewById(R.id.product_recycler);
        int count = productIds.split(",").length;
        waitFor(() -> !products.isProgressShowing() && list.getChildCount() == count && !list.isLayoutRequested());
        touch(list, list.getChildAt(position));
        waitFor(() -> shown(hub) instanceof ImagePagerFragment);
        return (ImagePagerFragment) shown(hub);
    }

    /** The page of the pager that shows the product of this name, or null. */
    protected static View page(ViewPager pager, String name) {
        return page(pager, R.id.tv_text1, name);
    }

    protected static View page(ViewPager pager, int nameId, String name) {
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(nameId);
            if (title != null && name.contentEquals(title.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The page being shown. */
    protected static View currentPage(ImagePagerFragment fragment) {
        ViewPager pager = fragment.requireView().findViewById(R.id.pager);
        return page(pager, Constants.productsToDisplay.get(pager.getCurrentItem()).getName());
    }

    // ------------------------------------------------------------------------ what shows

    /** The text that the view of this id in the view, screen or dialog shows. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Whether a text view in the view (a snackbar's included) shows the text. */
    protected static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The latest dialog showing that has a view of this id, or null. */
    protected static Dialog shownDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The text boxes of a dialog (the quantities of its sizes), in their order. */
    protected static List<EditText> boxes(Dialog dialog) {
        List<EditText> boxes = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), boxes);
        return boxes;
    }

    private static void collect(View view, List<EditText> boxes) {
        if (view instanceof EditText) {
            boxes.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), boxes);
        }
    }

    /** "title value" per row of a details table, joined by ", ". */
    protected static String tableRows(TableLayout table) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.append(i == 0 ? "" : ", ").append(((TextView) row.getChildAt(0)).getText())
                    .append(' ').append(((TextView) row.getChildAt(1)).getText());
        }
        return rows.toString();
    }

    // ------------------------------------------------------------------- on the server

    /** Posts the form to the server's endpoint with the app's session cookie, as the app's raw calls do; the JSON reply. */
    protected JsonObject post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + server.merchantPath() + "/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Cookie", PreferenceManager.getUserPreference(app, "session_key", ""));
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The orders the session's order list shows, newest first. */
    protected JsonArray serverOrders() throws Exception {
        return post("apirequest/search/voucher", "orderStatus=All&searchString=&start=0&limit=50").getAsJsonArray("data");
    }

    /** The session's cart on the server, as "pdId:qty" items. */
    protected String serverCart() throws Exception {
        StringBuilder lines = new StringBuilder();
        for (var e : post("apirequest/cart/fetch", "requestId=0").getAsJsonArray("data")) {
            JsonObject line = e.getAsJsonObject();
            lines.append(line.get("pdId").getAsInt()).append(':').append(line.get("cartQty").getAsString()).append(' ');
        }
        return lines.toString().trim();
    }
}
