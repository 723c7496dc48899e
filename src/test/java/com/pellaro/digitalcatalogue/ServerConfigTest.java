package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.milalor.util.PreferenceManager;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.network.APIClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CatalogServer;

/** S2: the hidden server-config item stores the host and merchant path for the next start. */
public class ServerConfigTest extends AppTestBase {

    @Test
    public void configItemSwitchesTheServer() throws Exception {
        MainActivity customer = login("asha", "asha123");
        assertFalse(shadowOf(customer).getOptionsMenu().findItem(R.id.config_menu).isVisible());

        MainActivity hub = login("5550001234", "op1234");
        DatabaseHelper db = DatabaseHelper.getHelper(app);
        // Waits until categories are cached, so the zero count after the switch shows that the
        // switch cleared them.
        waitFor(() -> db.getCategoryCountOnline() > 0);
        assertTrue(shadowOf(hub).getOptionsMenu().findItem(R.id.config_menu).isVisible());
        shadowOf(hub).clickMenuItem(R.id.config_menu);
        Dialog config = ShadowDialog.getLatestDialog();
        CatalogServer other = CatalogServer.start();
        try {
            // The same dialog is submitted twice; the first pin is refused with a toast and the
            // saved host stays the first server's.
            submit(config, other.baseUrl(), other.merchantPath(), "1234");
            assertEquals("Invalid Security Pin", ShadowToast.getTextOfLatestToast());
            assertEquals(server.baseUrl(), PreferenceManager.getPreference(app, "host"));

            submit(config, other.baseUrl(), other.merchantPath(), "8090");
            nextStarted(Login.class);
            assertEquals(other.baseUrl(), PreferenceManager.getPreference(app, "host"));
            assertEquals(other.merchantPath(), PreferenceManager.getPreference(app, "merchant_path"));
            // the old server's catalogue is dropped from the cache
            assertEquals(0, db.getCategoryCountOnline());

            // The next start points every host at it, and the app works against it alone.
            APIClient.CONFIG_BASE_URL = ClientConfig.FILES_HOSTNAME = "http://127.0.0.1:9/";
            // The hosts were just set to an address nothing answers on, so the two asserts below
            // pass only if the saved preferences replaced them.
            UILApplication.useSavedServer(app);
            assertEquals(other.baseUrl(), APIClient.CONFIG_BASE_URL);
            assertEquals(other.baseUrl(), ClientConfig.FILES_HOSTNAME);
            // With the first server stopped, this login can succeed only against the second one.
            server.stop();
            login("asha", "asha123");
        } finally {
            // Runs even when an assertion fails, leaving the base class's server field pointing at
            // the second server.
            server = other;
        }
    }

    private static void submit(Dialog dialog, String host, String merchantPath, String pin) {
        ((EditText) dialog.findViewById(R.id.host_edittext)).setText(host);
        ((EditText) dialog.findViewById(R.id.merchant_path_edittext)).setText(merchantPath);
        ((EditText) dialog.findViewById(R.id.pin_edittext)).setText(pin);
        dialog.findViewById(R.id.submit_button).performClick();
    }
}
