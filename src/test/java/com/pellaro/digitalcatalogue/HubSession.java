package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.milalor.util.Util;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Logs in through the real Login screen, and opens products the way an album does. The hub is
 * closed after each test, as a new start closes the old one: its static fragments are reused.
 */
public abstract class HubSession extends AppTestBase {

    private static ActivityController<MainActivity> hub;

    @After
    public void closeHub() {
        Util.removeProgressDialog();
        if (hub != null) {
            hub.pause().stop().destroy();
            hub = null;
        }
    }

    public static MainActivity login(String loginId, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        hub = Robolectric.buildActivity(MainActivity.class, next).setup();
        return hub.get();
    }

    /**
     * Waits for the next screen started and returns its intent. The record of started screens is
     * shared by all activities; permission requests in it are passed over.
     */
    public static Intent nextStarted() throws InterruptedException {
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            while (started.peekNextStartedActivity() != null
                    && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.peekNextStartedActivity().getAction())) {
                started.getNextStartedActivity();
            }
            return started.peekNextStartedActivity() != null;
        });
        return started.getNextStartedActivity();
    }

    /** Lists the products (ids, comma separated) as an album shows them and taps the one at position. */
    public static ImagePagerFragment openProduct(MainActivity hub, String productIds, int position) throws InterruptedException {
        Intent intent = new Intent(hub, ViewAlbumProductsActivity.class).putExtra("PRODUCTIDS", productIds);
        ViewAlbumProductsActivity products = Robolectric.buildActivity(ViewAlbumProductsActivity.class, intent).setup().get();
        RecyclerView rv = products.findViewById(R.id.product_recycler);
        int count = productIds.split(",").length;
        waitFor(() -> !products.isProgressShowing() && rv.getChildCount() == count && !rv.isLayoutRequested());
        tap(rv, rv.getChildAt(position));
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImagePagerFragment);
        return (ImagePagerFragment) hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The view of the page being shown. */
    public static View currentPage(ImagePagerFragment pager) {
        ViewPager viewPager = pager.getView().findViewById(R.id.pager);
        String name = Constants.productsToDisplay.get(viewPager.getCurrentItem()).getName();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            TextView title = viewPager.getChildAt(i).findViewById(R.id.tv_text1);
            if (title != null && name.contentEquals(title.getText())) {
                return viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + name);
    }

    /**
     * Util's download folder and FileProvider's roots stay as the first start in this JVM found
     * them, while each test's app gets new folders: this test's storage is pointed at the folder
     * Util uses, and FileProvider finds its roots again.
     */
    public static void useTheFirstStartsFolders() throws ReflectiveOperationException {
        File external = new File(Util.FILE_PATH).getParentFile().getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStoragePublicDirectory(external.toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void tap(RecyclerView rv, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
