package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Logs in through the Login screen and starts the hub as the app does. */
public abstract class HubTestBase extends AppTestBase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Fills and submits the Login screen; returns it once it has started the next screen. */
    protected Login submitLogin(String loginId, String password) throws Exception {
        Login login = track(Robolectric.buildActivity(Login.class).setup());
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in and starts the hub that the Login screen opens, with home shown. */
    protected MainActivity loginToHub(String loginId, String password) throws Exception {
        Login login = submitLogin(loginId, password);
        return startHub(nextStarted(login));
    }

    /** Starts the hub with the intent and waits for its home screen. */
    protected MainActivity startHub(Intent intent) throws Exception {
        assertEquals(intent.toString(), MainActivity.class.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        MainActivity hub = openHub(intent);
        waitFor(() -> shown(hub) instanceof HomeFragment);
        return hub;
    }

    /**
     * Opens the hub as a new start does: the screens of the earlier session are gone by then
     * (they share static fragments with it).
     */
    protected MainActivity openHub(Intent intent) {
        closeScreens();
        return track(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    private <T extends Activity> T track(ActivityController<T> screen) {
        screens.add(screen);
        return screen.get();
    }

    /** Closes the screens this test opened. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
        screens.clear();
    }

    protected static Fragment shown(MainActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Taps a drawer item through the hub's own listener. */
    protected static void tapDrawer(MainActivity hub, int itemId) {
        hub.onNavigationItemSelected(MainActivity.view.getMenu().findItem(itemId));
    }

    protected static boolean navVisible(int itemId) {
        return MainActivity.view.getMenu().findItem(itemId).isVisible();
    }

    /**
     * Waits for the next screen started (by any activity: the record is shared) and returns its
     * intent. Permission requests are passed over.
     */
    protected static Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(activity).getNextStartedActivity();
                next = shadowOf(activity).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** As after a process restart: no buyer in memory, only what the preferences kept. */
    protected static void forgetBuyer() {
        AppProperty.buyerUserID = 0;
        AppProperty.buyerName = "";
        AppProperty.buyerLoginID = "";
    }
}
