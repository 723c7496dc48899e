package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app as its users reach the hub: the Login screen, then MainActivity as Login starts it. */
final class HubSession {

    private HubSession() {
    }

    static MainActivity login(String loginId, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        AppTestBase.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Taps a drawer item, as the NavigationView reports it. */
    static void drawer(MainActivity hub, int itemId) {
        NavigationView nav = hub.findViewById(R.id.navigation_view);
        hub.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    /** The user answers the permission prompt that the screen asked for with this request code. */
    static void answerPermission(android.app.Activity screen, int requestCode, String permission, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        screen.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The next started activity or service whose class is the given one, skipping the others. */
    static Intent nextStarted(Class<?> target, boolean service) {
        Intent intent;
        while ((intent = service ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return intent;
            }
        }
        return null;
    }
}
