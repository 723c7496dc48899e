package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.PreferenceManager;
import com.pellaro.caching.DatabaseHelper;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Logs in through the Login screen and opens the hub, its categories and their product lists;
 * reads the server's cart of the session.
 */
public abstract class CartFlowBase extends AppTestBase {

    protected MainActivity hub;
    private ActivityController<MainActivity> hubController;

    /**
     * Closes the hub, as a new start or login closes the old one: the static fragments it shared
     * (the cart, the home) are then free for the next hub.
     */
    @After
    public void closeHub() {
        if (hubController != null) {
            hubController.pause().stop().destroy();
        }
    }

    /** Logs in as the given user and opens the hub that Login starts, with an empty cart, on its categories. */
    protected MainActivity loginAndOpenHub(String loginId, String password) throws Exception {
        login(loginId, password);
        waitFor(() -> hub.findViewById(R.id.category_grid) != null
                && ((GridView) hub.findViewById(R.id.category_grid)).getCount() > 0);
        return hub;
    }

    /**
     * Logs in as the given user and opens the hub that Login starts, with an empty cart and, as in
     * a new process, none of the hub's static fragments (an earlier test's hub may still hold them).
     */
    protected void login(String loginId, String password) throws Exception {
        AppProperty.orderedCart.clear();
        QueryCartFragment.itemData.clear();
        for (Field field : MainActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Fragment.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        hubController = Robolectric.buildActivity(MainActivity.class, next).setup();
        hub = hubController.get();
    }

    /** Sets a feature flag of the merchant's config, as a config with that flag would. */
    protected static void feature(String key, boolean on) {
        DatabaseHelper db = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
        String stored = db.getConfig();
        JsonObject config = stored == null || stored.isEmpty() ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
        config.addProperty(key, on);
        db.insertConfig(config.toString(), 99);
        UILApplication.setAppFeatures(new AppFeatures());
    }

    /** Taps the category of this name in the hub's grid. */
    protected void tapCategory(String name) throws Exception {
        waitFor(() -> position(name) >= 0);
        GridView grid = hub.findViewById(R.id.category_grid);
        int i = position(name);
        grid.performItemClick(grid.getChildAt(i), i, i);
        idle();
    }

    private int position(String name) {
        GridView grid = hub.findViewById(R.id.category_grid);
        if (grid == null) {
            return -1;
        }
        for (int i = 0; i < grid.getCount(); i++) {
            if (((Category) grid.getItemAtPosition(i)).getCategoryName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The product list on screen once it shows its products, laid out. */
    protected RecyclerView productList() throws Exception {
        waitFor(() -> hub.findViewById(R.id.product_rv) != null
                && ((RecyclerView) hub.findViewById(R.id.product_rv)).getAdapter() != null
                && ((RecyclerView) hub.findViewById(R.id.product_rv)).getAdapter().getItemCount() > 0);
        return layout(hub.findViewById(R.id.product_rv));
    }

    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The laid-out row of the named product. */
    private static View row(RecyclerView list, String productName) {
        layout(list);
        for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
            if (Constants.productsToDisplay.get(i).getName().equals(productName)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + productName);
    }

    /** Taps the view of this id in the row of the named product. */
    protected void tapInRow(RecyclerView list, String productName, int id) {
        row(list, productName).findViewById(id).performClick();
        idle();
    }

    /** Presses the named product's row for a long time (the start of a multi-selection). */
    protected void longPress(RecyclerView list, String productName) {
        View row = row(list, productName);
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens the product pager on the named product of the list on screen (suggestions off). */
    protected void openPager(String productName) throws Exception {
        feature("show_suggested_products", false);
        tapInRow(productList(), productName, R.id.name);
        waitFor(() -> hub.findViewById(R.id.materialAdd) != null);
    }

    /** The intent of the latest screen the hub (or one of its fragments) started for a result of this class. */
    protected Intent startedForResult(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (var started = shadowOf(hub).getNextStartedActivityForResult(); started != null;
                 started = shadowOf(hub).getNextStartedActivityForResult()) {
                if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = started.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The quantity boxes of an open quantity dialog, in the order of the sizes. */
    protected static List<EditText> boxes(AlertDialog dialog) {
        List<EditText> boxes = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), boxes);
        return boxes;
    }

    private static void collect(View view, List<EditText> boxes) {
        if (view instanceof EditText) {
            boxes.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }

    /** The data of the server's reply to a form posted with the app's session cookie. */
    protected JsonArray post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + server.merchantPath() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", PreferenceManager.getUserPreference(app, "session_key", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("data");
    }

    /** The orders the session's order list shows, newest first. */
    protected JsonArray serverOrders() throws Exception {
        return post("apirequest/search/voucher", "orderStatus=All&searchString=&start=0&limit=50");
    }

    /** The session's cart on the server, as "pdId:qty" items. */
    protected String serverCart() throws Exception {
        StringBuilder lines = new StringBuilder();
        for (var e : post("apirequest/cart/fetch", "requestId=0")) {
            JsonObject line = e.getAsJsonObject();
            lines.append(line.get("pdId").getAsInt()).append(':').append(line.get("cartQty").getAsString()).append(' ');
        }
        return lines.toString().trim();
    }
}
