/*
 * Builds the web view screen directly and checks its page load, mixed-content setting, progress
 * indicator and handling of a tel: link. It then checks the options menu and the coarse location
 * request behind the beacon action. Permission state is changed on the shadow application, so the
 * later beacon tap runs with the permission granted. A back key with no page history ends the test
 * by finishing the screen.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.pellaro.views.AdvancedWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** X2: the web view screen and its location permission request. */
public class MainActivity3ETest extends AppTestBase {

    @Test
    public void webScreenLoadsItsPageAndAsksForLocation() {
        MainActivity3E web = Robolectric.buildActivity(MainActivity3E.class).setup().get();
        AdvancedWebView page = web.findViewById(R.id.webview);
        View progress = web.findViewById(R.id.progress_indicator);
        // The page loaded is the test server's base URL, with mixed content never allowed.
        assertEquals(server.baseUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Calling the client's finish callback directly hides the progress view that was shown
        // during loading.
        client.onPageFinished(page, server.baseUrl());
        assertEquals(View.GONE, progress.getVisibility());
        // A tel: URL is taken over by the screen rather than loaded, and the toast names it as an
        // external page request.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:5550001"));
        assertEquals("onExternalPageRequest(url = tel:5550001)", ShadowToast.getTextOfLatestToast());

        Menu menu = shadowOf(web).getOptionsMenu();
        assertTrue(menu.findItem(R.id.item_beacon).isVisible());
        assertFalse(menu.findItem(R.id.item_search).isVisible());
        // The beacon menu item requests coarse location under code 1001.
        shadowOf(web).clickMenuItem(R.id.item_beacon);
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);

        // Once granted, the beacon button asks no more.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Empties the started-activity queue, so the null checked after the beacon click is not a
        // leftover.
        while (shadowOf(web).getNextStartedActivity() != null) {
            // the request above
        }
        // The beacon button is taken as the third child of the page's parent layout. With the
        // permission now granted, its click starts no activity.
        View beacon = ((ViewGroup) page.getParent()).getChildAt(2);
        beacon.performClick();
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        assertEquals(PackageManager.PERMISSION_GRANTED, web.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));

        // Back with no page history closes the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
