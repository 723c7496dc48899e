package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Signs in through the real Login screen and opens the hub it hands on to. */
public abstract class SignedInBase extends AppTestBase {

    /** A progress dialog left showing would outlive this test's Android environment. */
    @After
    public void removeProgressDialog() {
        Util.removeProgressDialog();
    }

    protected MainActivity signIn(String loginId, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> !AppProperty.mCategoryList.isEmpty());
        return hub;
    }

    /** Picks the drawer item once the hub shows it; returns the screen it started. */
    public static Intent pickDrawerItem(MainActivity hub, int id) throws Exception {
        MenuItem item = MainActivity.view.getMenu().findItem(id);
        waitFor(item::isVisible);
        hub.onNavigationItemSelected(item);
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The next screen the activity started, which must be of the class (any when null). */
    public static Intent started(Activity from, Class<?> screen) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (screen != null) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    /** Posts the form to the server's endpoint, as the app's raw calls do, and reads the JSON reply. */
    protected JsonObject post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + server.merchantPath() + "/" + endpoint).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
