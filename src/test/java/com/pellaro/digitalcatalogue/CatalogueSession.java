package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.AppFeatures;
import com.milalor.util.PreferenceManager;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Config;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * The catalogue as a user reaches it: the Login screen, then the hub it starts; the merchant's
 * feature config as MainActivity stores it from the server; taps on the category grids.
 */
public abstract class CatalogueSession extends AppTestBase {

    /** The hub that login started, to pause and resume it. */
    protected ActivityController<MainActivity> hubScreen;

    @After
    public void resetMerchantBuild() {
        ClientConfig.hasDepartments = false;
        ClientConfig.enablestockModuleLogin = false;
        // read again, from the next test's config
        UILApplication.setAppFeatures(null);
    }

    /** Logs in on the Login screen and starts the hub it hands on to, with the default features. */
    protected MainActivity login(String user, String password) throws Exception {
        features("{}");
        HomeFragment.isSubCat = false;
        AppProperty.orderedCart.clear();
        PreferenceManager.setIntPreference(app, "ImageGridDefaultLayoutt", 1);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(user);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        hubScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity hub = hubScreen.get();
        await(() -> grid(hub) != null && grid(hub).getCount() > 0);
        return hub;
    }

    /**
     * The merchant's feature config from the server, with these features changed, stored and
     * read as MainActivity does with the server's.
     */
    protected void features(String changes) throws Exception {
        ConfigResponse reply = APIClient.getClient(APIClient.CONFIG_BASE_URL).create(APIInterface.class)
                .getConfig(ClientConfig.merchantPath.toLowerCase(), "0", "client").execute().body();
        Config config = new Gson().fromJson(reply.getMessage(), Config.class);
        JsonObject features = JsonParser.parseString(config.getConfig()).getAsJsonObject();
        JsonParser.parseString(changes).getAsJsonObject().entrySet().forEach(e -> features.add(e.getKey(), e.getValue()));
        DatabaseHelper.getHelper(app).insertConfig(features.toString(), config.getVersion());
        UILApplication.setAppFeatures(new AppFeatures());
    }

    protected static GridView grid(MainActivity hub) {
        return hub.findViewById(R.id.category_grid);
    }

    /** Taps the cell of the home or department grid that shows this name. */
    protected static void tap(MainActivity hub, String name) {
        idle();
        GridView grid = grid(hub);
        for (int i = 0; i < grid.getCount(); i++) {
            Category c = (Category) grid.getItemAtPosition(i);
            if (name.equals(c.getCategoryName()) || name.equals(c.getName())) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** The names the home or department grid shows. */
    protected static String cells(MainActivity hub) {
        StringBuilder names = new StringBuilder();
        GridView grid = grid(hub);
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.append(names.length() == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.name)).getText());
        }
        return names.toString();
    }

    /** The product rows on screen, once the list has loaded, laid out. */
    protected static RecyclerView productList(MainActivity hub) throws InterruptedException {
        await(() -> hub.findViewById(R.id.product_rv) != null
                && ((RecyclerView) hub.findViewById(R.id.product_rv)).getAdapter() != null
                && ((RecyclerView) hub.findViewById(R.id.product_rv)).getAdapter().getItemCount() > 0);
        RecyclerView list = hub.findViewById(R.id.product_rv);
        layout(list, 6000);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Fragment frame(MainActivity hub) {
        idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** waitFor with three times its patience, for a machine that several builds share. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 1; ; tries++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError timedOut) {
                if (tries == 3) {
                    throw timedOut;
                }
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this class that the activity starts for a result. */
    protected static Intent startedForResult(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The page of the pager that shows the product of this name. */
    protected static View page(ViewPager pager, String name) {
        return page(pager, R.id.tv_text1, name);
    }

    protected static View page(ViewPager pager, int nameId, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(text(page, nameId))) {
                return page;
            }
        }
        throw new AssertionError("no page for " + name);
    }

    /** "title value" per row of a details table, joined by ", ". */
    protected static String tableRows(TableLayout table) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (TableRow) table.getChildAt(i);
            rows.append(i == 0 ? "" : ", ").append(((TextView) row.getChildAt(0)).getText())
                    .append(' ').append(((TextView) row.getChildAt(1)).getText());
        }
        return rows.toString();
    }
}
