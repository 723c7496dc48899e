package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests that reach the hub as its users do: the Login screen, then MainActivity as Login starts
 * it; the hubs are closed after each test.
 */
public abstract class SessionTestBase extends AppTestBase {

    // the hubs started, closed after each test as the user's leaving the app would
    private static final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> HUBS = new java.util.ArrayList<>();

    private final String features = ClientConfig.appFeatures;

    /** The client's feature defaults for this test (the server's config still comes over them). */
    static void useFeatures(String json) {
        ClientConfig.appFeatures = json;
        UILApplication.setAppFeatures(new AppFeatures());
    }

    /**
     * Destroys the hubs that the test started (MainActivity keeps its fragments in static fields)
     * and restores the client's features.
     */
    @After
    public void closeHubs() {
        useFeatures(features);
        for (org.robolectric.android.controller.ActivityController<MainActivity> hub : HUBS) {
            hub.pause().stop().destroy();
        }
        HUBS.clear();
    }

    static MainActivity login(String loginId, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        HUBS.add(controller);
        MainActivity hub = controller.get();
        // The start re-validates the saved login and then loads the home screen afresh.
        java.lang.reflect.Field validated = MainActivity.class.getDeclaredField("isValidated");
        validated.setAccessible(true);
        waitFor(() -> {
            try {
                return validated.getBoolean(hub) && hub.getSupportFragmentManager().findFragmentById(R.id.frame) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return hub;
    }

    /** Taps a drawer item, as the NavigationView reports it. */
    static void drawer(MainActivity hub, int itemId) {
        NavigationView nav = hub.findViewById(R.id.navigation_view);
        hub.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    /** The user answers the permission prompt that the screen asked for with this request code. */
    static void answerPermission(android.app.Activity screen, int requestCode, boolean grant, String... permissions) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * Delivers the app's last broadcast as the system would: to the receiver that the manifest
     * declares for it (Robolectric does not hand broadcasts to manifest receivers).
     */
    static void deliverLastBroadcast() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        org.junit.Assert.assertEquals(1, receivers.size());
        ((android.content.BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, broadcast);
    }

    /** The next started activity or service of the given class (any when null), skipping the others. */
    static Intent nextStarted(Class<?> target, boolean service) {
        Intent intent;
        while ((intent = service ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (target == null || intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Taps the categories on the home grid, one after the other (a main category, then its sub-category). */
    static void openCategories(MainActivity hub, String... names) throws Exception {
        for (String name : names) {
            waitFor(() -> gridIndex(hub, name) >= 0);
            ((android.widget.GridView) hub.findViewById(R.id.category_grid)).performItemClick(null, gridIndex(hub, name), 0);
        }
    }

    private static int gridIndex(MainActivity hub, String name) {
        android.widget.GridView grid = hub.findViewById(R.id.category_grid);
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            if (((com.pellaro.dclist.Category) grid.getAdapter().getItem(i)).getCategoryName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
