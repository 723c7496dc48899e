package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S4: login and logout, re-validation back to Login, price type change (admin access: AdminProductTest). */
public class LoginTest extends AppTestBase {

    @Test
    public void loginChecksTheFormThenTheServer() throws Exception {
        Login login = submitLogin("", "");
        assertEquals("Please enter the login ID and password", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.username_edt)).setText("asha");
        ((EditText) login.findViewById(R.id.password_edt)).setText("asha123");
        login.mTermsAndConditionsCheckBox.setChecked(false);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Please accept the Terms of Use", ShadowToast.getTextOfLatestToast());

        Login wrong = submitLogin("asha", "nope");
        waitFor(() -> "Invalid ID / Password!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        Login right = submitLogin("asha", "asha123");
        Intent hub = nextStarted();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(right.isFinishing());
        assertEquals(103, AppProperty.buyerUserID);
        assertEquals("Customer", AppProperty.buyerRole);
        assertEquals("asha", PreferenceManager.getUserPreference(app, "loginid", ""));
    }

    @Test
    public void logoutOpensLoginWithTheSavedId() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.login_out);
        Intent next = nextStarted();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(hub.isFinishing());
        assertTrue(AppProperty.logout);
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertEquals("asha", ((EditText) login.findViewById(R.id.username_edt)).getText().toString());
    }

    @Test
    public void roleChangeOrRejectedReloginGoesBackToLogin() throws Exception {
        login("sales", "sales123");

        // The role stored at the last login is no longer the user's role on the server.
        PreferenceManager.setUserPreference(app, "user_role", "Customer");
        forgetBuyer();
        MainActivity changed = openHub(new Intent(app, MainActivity.class));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(changed.isFinishing());

        // The saved password was changed on the server.
        PreferenceManager.setUserPreference(app, "user_role", "Sales Executive");
        PreferenceManager.setUserPreference(app, "password", "old-password");
        forgetBuyer();
        openHub(new Intent(app, MainActivity.class));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppProperty.logout);
    }

    @Test
    public void priceTypeChangeIsSavedAndLogsInAgain() throws Exception {
        MainActivity hub = login("sales", "sales123");
        assertEquals("2", AppProperty.buyerPriceType);
        waitFor(() -> drawerItem(hub, R.id.price_type).isVisible());
        tapDrawer(hub, R.id.price_type);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, list.getListView().getCount());
        assertEquals("Price 1", list.getListView().getItemAtPosition(0));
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
