/*
 * Exercises the login screen and the states around it. Form checks come before any server call:
 * empty fields and an unticked terms box each give a toast. A correct login fills AppProperty and
 * writes the login to the user preference file and the host to the settings file. The saved
 * profile can then be reloaded. Other tests check that logout and a failed re-validation at hub
 * start both return to Login, and that a price type change is saved and followed by a new login.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.milalor.util.PreferenceKey;
import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S4: login and logout, re-validation back to Login, price type change (admin access: AdminProductTest); X4: the saved login. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginChecksTheFormThenTheServer() throws Exception {
        // Empty ID and password are rejected by the form itself with a toast.
        Login login = submitLogin("", "");
        assertEquals("Please enter the login ID and password", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.username_edt)).setText("asha");
        ((EditText) login.findViewById(R.id.password_edt)).setText("asha123");
        // The fields are now filled but the terms box is cleared, so the terms toast is the one
        // shown.
        login.mTermsAndConditionsCheckBox.setChecked(false);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Please accept the Terms of Use", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server, whose rejection comes back later as a toast while
        // the screen stays open.
        Login wrong = submitLogin("asha", "nope");
        waitFor(() -> "Invalid ID / Password!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        Login right = submitLogin("asha", "asha123");
        // The right login starts the hub and finishes the login screen, and the account is
        // customer 103.
        Intent hub = nextStarted(MainActivity.class);
        assertTrue(right.isFinishing());
        assertEquals(103, AppProperty.buyerUserID);
        assertEquals("Customer", AppProperty.buyerRole);
        // the login goes to the user's file, the server setting stays in the settings file (X4)
        SharedPreferences user = app.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        // The user's file holds the login ID and the role, the settings file holds the host, and
        // neither holds the other's key.
        SharedPreferences settings = app.getSharedPreferences(PreferenceManager.COLOR_PREFERENCE, Context.MODE_PRIVATE);
        assertEquals("asha", user.getString(PreferenceKey.LOGIN_ID, null));
        assertEquals("Customer", user.getString(PreferenceKey.USER_ROLE, null));
        assertEquals(server.baseUrl(), settings.getString("host", null));
        assertFalse(settings.contains(PreferenceKey.LOGIN_ID) || user.contains("host"));

        // the saved profile comes back, as at a new start
        AppProperty.buyerName = AppProperty.buyerAddress = AppProperty.buyerGst = "";
        // The buyer fields are blanked first, so the values checked after getUserProfile can only
        // come from the saved profile.
        AppProperty.buyerCourierId = 0;
        PreferenceManager.getUserProfile();
        assertEquals("Asha Rao", AppProperty.buyerName);
        assertEquals("12 MG Road", AppProperty.buyerAddress);
        assertEquals("29ABCDE1234F1Z5", AppProperty.buyerGst);
        assertEquals(2, AppProperty.buyerCourierId);
    }

    @Test
    public void logoutOpensLoginWithTheSavedId() throws Exception {
        MainActivity hub = login("asha", "asha123");
        // The logout item finishes the hub, sets the logout flag and starts Login, where the saved
        // ID is filled in.
        tapDrawer(hub, R.id.login_out);
        Intent next = nextStarted(Login.class);
        assertTrue(hub.isFinishing());
        assertTrue(AppProperty.logout);
        Login login = launch(Login.class, next);
        assertEquals("asha", text(login, R.id.username_edt));
    }

    @Test
    public void roleChangeOrRejectedReloginGoesBackToLogin() throws Exception {
        login("sales", "sales123");

        // The role stored at the last login is no longer the user's role on the server.
        PreferenceManager.setUserPreference(app, "user_role", "Customer");
        // With the saved role set to Customer for a sales account, re-validation on a fresh hub
        // start sends the user to Login and finishes the hub.
        forgetBuyer();
        MainActivity changed = openHub(new Intent(app, MainActivity.class));
        nextStarted(Login.class);
        assertTrue(changed.isFinishing());

        // The saved password was changed on the server.
        PreferenceManager.setUserPreference(app, "user_role", "Sales Executive");
        PreferenceManager.setUserPreference(app, "password", "old-password");
        forgetBuyer();
        openHub(new Intent(app, MainActivity.class));
        nextStarted(Login.class);
        assertTrue(AppProperty.logout);
    }

    @Test
    public void priceTypeChangeIsSavedAndLogsInAgain() throws Exception {
        MainActivity hub = login("sales", "sales123");
        // The sales account starts on price type 2. The price type item becomes visible only after
        // a wait, and then lists two types.
        assertEquals("2", AppProperty.buyerPriceType);
        waitFor(() -> drawerItem(hub, R.id.price_type).isVisible());
        tapDrawer(hub, R.id.price_type);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, list.getListView().getCount());
        assertEquals("Price 1", list.getListView().getItemAtPosition(0));
        // Picking Price 1 opens a separate confirmation dialog. Confirming sends the change, and
        // the login that follows brings back type 1 and the home screen.
        shadowOf(list).clickOnItem(0);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        assertTrue(confirm != list && confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server keeps the new type, and the login that follows brings it back.
        waitFor(() -> "1".equals(AppProperty.buyerPriceType));
        waitFor(() -> shown(hub) instanceof HomeFragment);
    }
}
