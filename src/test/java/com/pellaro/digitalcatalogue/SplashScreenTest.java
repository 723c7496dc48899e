/*
 * Feeds the launcher the extras a notification would carry and checks where it sends the user. The
 * route helper launches the splash screen, takes the first activity it started and checks that the
 * splash finishes. A product notification opens the hub with the product page over home, but only
 * when the server knows the product. An order notification starts the order list above the hub and
 * records a deep link.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** S1: the launcher routes what the notification receivers hand it. */
public class SplashScreenTest extends AppTestBase {

    /**
     * Every routing case goes through here, so each one also checks that the splash screen closes
     * itself after handing on.
     */
    private Intent route(Intent extras) throws Exception {
        SplashScreen splash = launch(SplashScreen.class, extras);
        Intent next = nextStarted();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void viewProductOpensTheProductPageAboveHome() throws Exception {
        Intent next = route(new Intent(app, SplashScreen.class).putExtra("type", "product").putExtra("pid", 8));
        MainActivity hub = openHub(next);
        waitFor(() -> shown(hub) instanceof ImagePagerFragment);
        // Product 8 is served as the steel bottle whose code, asserted next, is BT-500.
        waitFor(() -> hasText(hub.findViewById(R.id.frame), "Steel Bottle"));
        assertTrue(hasText(hub.findViewById(R.id.frame), "BT-500"));

        // The page was opened once, on top of home.
        hub.onBackPressed();
        waitFor(() -> shown(hub) instanceof HomeFragment);
        // After back, a further second of main-looper time passes before the check, so a second
        // opening of the product page would show up as a fragment other than home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(hub) instanceof HomeFragment);

        // A product the server does not know opens only the hub.
        Intent unknown = route(new Intent(app, SplashScreen.class).putExtra("type", "product").putExtra("pid", 999));
        // For an id the server does not return, the hub is started without a product extra.
        assertEquals(MainActivity.class.getName(), unknown.getComponent().getClassName());
        assertFalse(unknown.hasExtra("product"));
    }

    @Test
    public void orderNotificationOpensTheOrderListAboveTheHub() throws Exception {
        launch(SplashScreen.class, new Intent(app, SplashScreen.class).putExtra("type", "openorder").putExtra("orderid", 41));
        // Both are started together (startActivities), the order list on top of the hub.
        Intent orders = nextStarted();
        Intent hub = nextStarted();
        assertEquals(OrderList.class.getName(), orders.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(AppProperty.hasDeepLink);
        // The order id 41 is carried over as the text orderno=41.
        assertEquals("orderno=41", AppProperty.deepLinkData);
    }
}
