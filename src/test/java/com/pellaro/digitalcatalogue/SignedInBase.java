package com.pellaro.digitalcatalogue;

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
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/** Signs in through the real Login screen and opens the hub it hands on to. */
public abstract class SignedInBase extends AppTestBase {

    /**
     * Util.FILE_PATH was fixed on external storage when the JVM's first test loaded Util: keep this
     * test's external storage there, as a device keeps one for the process (FileProvider checks it).
     */
    @Before
    public void keepOneExternalStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(Util.FILE_PATH.substring(0, Util.FILE_PATH.indexOf("/Android/data/"))));
    }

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

    /**
     * The screen of the class that the app started next (the chooser when null); screens started
     * before it, by this or other activities, are passed over.
     */
    public static Intent started(Activity from, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                boolean wanted = screen == null ? Intent.ACTION_CHOOSER.equals(next.getAction())
                        : next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
                found[0] = wanted ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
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
