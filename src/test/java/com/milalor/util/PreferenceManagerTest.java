package com.milalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.Login;

import org.junit.Test;

/** X4: the settings file and the user-profile file, their defaults, and the saved profile. */
public class PreferenceManagerTest extends AppTestBase {

    @Test
    public void loginGoesToTheUserFileAndTheProfileComesBack() throws Exception {
        assertEquals("", PreferenceManager.getPreference(app, "absent"));
        assertFalse(PreferenceManager.getBooleanPreference(app, "absent"));
        assertTrue(PreferenceManager.getBooleanPreferenceDefaultTrue(app, "absent"));
        assertEquals(0, PreferenceManager.getIntPreference(app, "absent"));
        assertEquals("none", PreferenceManager.getUserPreference(app, "absent", "none"));

        Login login = submitLogin("asha", "asha123");
        waitFor(login::isFinishing);
        SharedPreferences user = app.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        SharedPreferences settings = app.getSharedPreferences(PreferenceManager.COLOR_PREFERENCE, Context.MODE_PRIVATE);
        assertEquals("asha", user.getString(PreferenceKey.LOGIN_ID, null));
        assertEquals("Customer", user.getString(PreferenceKey.USER_ROLE, null));
        assertFalse(settings.contains(PreferenceKey.LOGIN_ID));
        // the server setting lives in the other file
        assertEquals(server.baseUrl(), settings.getString("host", null));
        assertFalse(user.contains("host"));

        AppProperty.buyerName = AppProperty.buyerAddress = AppProperty.buyerGst = "";
        AppProperty.buyerCourierId = 0;
        PreferenceManager.getUserProfile();
        assertEquals("Asha Rao", AppProperty.buyerName);
        assertEquals("12 MG Road", AppProperty.buyerAddress);
        assertEquals("29ABCDE1234F1Z5", AppProperty.buyerGst);
        assertEquals(2, AppProperty.buyerCourierId);
    }
}
