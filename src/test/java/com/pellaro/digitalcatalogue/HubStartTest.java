/*
 * Covers what happens as the hub starts: the application-wide set-up, the drawer items shown for
 * each role once the server config is fetched, a re-login from stored credentials, and the
 * version-check dialogs. State is shared through static fields such as MainActivity.view,
 * AppProperty and ClientConfig. Because of this, the version test restores the app version in a
 * finally block. The version test stops the server to force the retry dialog, then starts a new
 * one before retrying.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milalor.util.AppFeatures;
import com.milalor.util.PreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.CookieHandler;

/** S1: the application set-up and the hub's start: drawer, config, re-login, version check. */
public class HubStartTest extends AppTestBase {

    /**
     * Reads the name shown in the first header of the drawer's navigation view, which is held in
     * the static MainActivity.view.
     */
    private static String headerName() {
        return text(MainActivity.view.getHeaderView(0), R.id.name);
    }

    @Test
    public void startSetsUpTheDrawerForTheRoleAndTheFetchedConfig() throws Exception {
        // The application set-up has installed its cookie manager as the default cookie handler
        // and initialised the image loader. The grid-column preference reads -1 at this point.
        assertSame(UILApplication.cookieManager, CookieHandler.getDefault());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(-1, PreferenceManager.getIntPreference(app, "catGridcoloumn"));

        // Before the server's config is fetched, the compiled-in flags hold.
        DatabaseHelper.getHelper(app).deleteConfig();
        // The stored config is deleted and default features installed, so categories_on_navigation
        // starts false. The item being visible after login shows that the fetched config was
        // applied and saved.
        UILApplication.setAppFeatures(new AppFeatures());
        assertFalse(UILApplication.getAppFeatures().isCategories_on_navigation());

        MainActivity hub = login("asha", "asha123");
        assertTrue(drawerItem(hub, R.id.categories_nav).isVisible());
        assertTrue(DatabaseHelper.getHelper(app).getConfig().contains("categories_on_navigation"));
        assertEquals("Asha Rao", headerName());
        assertEquals(app.getString(R.string.logout), MainActivity.view.getMenu().findItem(R.id.login_out).getTitle());
        // For the customer account each of these four staff items is hidden, while the admin below
        // sees all four.
        for (int staffItem : new int[]{R.id.recept_nav, R.id.add_user_nav, R.id.opening_balance_nav, R.id.nav_add_product_native}) {
            assertFalse(drawerItem(hub, staffItem).isVisible());
        }

        hub = login("admin", "admin123");
        assertEquals("Ravi Kumar", headerName());
        for (int staffItem : new int[]{R.id.recept_nav, R.id.add_user_nav, R.id.opening_balance_nav, R.id.nav_add_product_native}) {
            assertTrue(drawerItem(hub, staffItem).isVisible());
        }
    }

    @Test
    public void startLogsInAgainWithTheSavedCredentials() throws Exception {
        // A real login is submitted first so that its credentials are saved, before forgetBuyer
        // and a fresh splash start.
        Login login = submitLogin("sales", "sales123");
        waitFor(login::isFinishing);
        forgetBuyer();

        // The splash screen's started intent is handed to startHub. The re-login runs
        // asynchronously, so buyer id 102, its role and the header name are each waited for.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        startHub(nextStarted());
        waitFor(() -> AppProperty.buyerUserID == 102);
        assertEquals("Sales Executive", AppProperty.buyerRole);
        waitFor(() -> "Neha Singh".equals(headerName()));
    }

    @Test
    public void versionCheckOffersRetryThenTheUpdate() throws Exception {
        forgetBuyer();
        // With the server stopped the version check fails, and the hub shows a retry dialog with
        // the connection error message.
        server.stop();
        MainActivity hub = openHub(new Intent(app, MainActivity.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MessageList.msgErrorinConn, shadowOf(retry).getMessage().toString());

        // The server is back, with a newer version than the one installed.
        server = startServer(app);
        // The installed version is kept and replaced by 0.9 so the server's version is newer. The
        // finally block restores it, since the static field would otherwise carry into later
        // tests.
        String installed = ClientConfig.currAppVersion;
        ClientConfig.currAppVersion = "0.9";
        try {
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Both dialogs are read from the same latest-dialog slot, so the wait is for any
            // dialog other than the retry one.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != retry);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.new_version_available), shadowOf(update).getTitle().toString());
            // The update dialog shows its neutral button, while its positive button leads on to
            // the store.
            assertEquals(View.VISIBLE, update.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.IntentForResult market;
            // Entries are taken from the queue until a VIEW intent appears. Request code 1 and the
            // store path as its data mark it as the store page.
            do {
                // skips the permission requests made at start
                market = shadowOf(hub).getNextStartedActivityForResult();
            } while (!Intent.ACTION_VIEW.equals(market.intent.getAction()));
            assertEquals(1, market.requestCode);
            assertEquals(ClientConfig.playStorePath, market.intent.getDataString());
        } finally {
            ClientConfig.currAppVersion = installed;
        }
    }
}
