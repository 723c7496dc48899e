/*
 * Drives the customer-selection flow of the hub under Robolectric. The test logs in with feature
 * flags set, answers the storage permission request and catches the CustomerSelectionDialog start.
 * It then runs the dialog as its own activity and hands the dialog's result back to the hub.
 * Results are read from static AppProperty fields that the hub and the tests share, so each
 * assertion depends on when the dialog result is delivered. A second test marks the tutorial as
 * not yet seen, taps the highlighted target, and checks that the flag is stored and that a fresh
 * hub hides the target.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.dialog.CustomerSelectionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** U1: a sales executive picks the customer (party) to order for, at start and from the menu; the one-time tutorial. */
public class CustomerSelectionTest extends AppTestBase {

    /**
     * Takes the next activity the hub started for a result and fails unless it is the customer
     * dialog under request code 1022. Each call consumes one entry, so call it once per opening of
     * the dialog. The returned entry carries the intent that is later reused to deliver the
     * result.
     */
    private static ShadowActivity.IntentForResult customerDialogStarted(MainActivity hub) {
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(CustomerSelectionDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1022, started.requestCode);
        return started;
    }

    @Test
    public void customerPickedAtStartBecomesTheBillingCustomer() throws Exception {
        // Both flags are set true before login, so the hub takes the start path that leads to the
        // dialog.
        features("{\"show_user_selection_in_home\":true,\"show_customer_selection_dialog_home\":true}");
        MainActivity hub = login("sales", "sales123");
        // storage permission first, then the dialog
        assertEquals(1100, shadowOf(hub).getLastRequestedPermission().requestCode);
        // The dialog start is checked only after this grant, because the assertion above shows the
        // storage request under 1100 comes first.
        grant(hub, 1100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult started = customerDialogStarted(hub);

        CustomerSelectionDialog dialog = launch(CustomerSelectionDialog.class, started.intent);
        ListView customers = dialog.findViewById(R.id.customer_lv);
        // The list loads asynchronously, so the test waits for all three customers before typing a
        // filter.
        waitFor(() -> customers.getAdapter().getCount() == 3);
        ((EditText) dialog.findViewById(R.id.customer_search_edt)).setText("iyer");
        // Typing the search text filters the adapter asynchronously, so the test waits again until
        // one row is left before clicking position 0.
        waitFor(() -> customers.getAdapter().getCount() == 1);
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        // A click on a row both finishes the dialog and sets RESULT_OK, so the choice comes back
        // without a confirm step.
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // The category list is emptied first, so the wait below can pass only once the hub reloads
        // categories for the picked customer.
        AppProperty.mCategoryList.clear();
        // Robolectric does not route the dialog's result back by itself, so receiveResult replays
        // it against the original intent. Afterwards the selected user, the billing customer and
        // the role all point at customer 202.
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(202, AppProperty.selected_userId);
        assertEquals(202, AppProperty.billing_customer_id);
        assertEquals("Customer", AppProperty.selected_userRole);
        waitFor(() -> !AppProperty.mCategoryList.isEmpty());

        // again from the menu; skipping keeps the customer
        shadowOf(hub).clickMenuItem(R.id.item_select_customers);
        // A menu tap starts the same dialog again under the same request code.
        started = customerDialogStarted(hub);
        dialog = launch(CustomerSelectionDialog.class, started.intent);
        // Skip is clicked and the dialog's own result code and intent are passed back as they are.
        // billing_customer_id still being 202 shows that skipping leaves the earlier choice.
        dialog.findViewById(R.id.skip_customer_btn).performClick();
        shadowOf(hub).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(202, AppProperty.billing_customer_id);
    }

    @Test
    public void tutorialPointsToTheSelectionOnce() throws Exception {
        // Only the home dialog flag is set here, and the tutorial preference is set false so the
        // tutorial counts as not yet seen.
        features("{\"show_customer_selection_dialog_home\":true}");
        PreferenceManager.setBooleanPreference(app, "user_selection_tutorial", false);
        MainActivity hub = login("sales", "sales123");
        View target = hub.findViewById(R.id.showcase_view);
        assertEquals(View.VISIBLE, target.getVisibility());
        // Two seconds of main-looper time are run so the overlay is in the window before the tree
        // is searched for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the user taps the highlighted target
        TapTargetView tutorial = find((ViewGroup) hub.getWindow().getDecorView());
        assertNotNull("no tutorial shown", tutorial);
        // The down event goes to the exact centre of the target's visible rectangle, the point the
        // overlay highlights, and performClick then completes the tap.
        Rect bounds = new Rect();
        target.getGlobalVisibleRect(bounds);
        long now = SystemClock.uptimeMillis();
        tutorial.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.exactCenterX(), bounds.exactCenterY(), 0));
        tutorial.performClick();
        assertEquals(View.GONE, target.getVisibility());
        // The tap both hides the target and stores true in the tutorial preference.
        assertTrue(PreferenceManager.getBooleanPreference(app, "user_selection_tutorial"));

        // A newly built hub reads the stored flag and starts with the target hidden, which is what
        // makes the tutorial one-time.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.showcase_view).getVisibility());
    }

    /**
     * Depth-first search of the view tree for the first TapTargetView. It returns null if there is
     * none, which the caller turns into the "no tutorial shown" failure.
     */
    private static TapTargetView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child that is neither the overlay nor a ViewGroup yields null, so the loop moves
            // on to its next sibling.
            TapTargetView found = child instanceof TapTargetView ? (TapTargetView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
