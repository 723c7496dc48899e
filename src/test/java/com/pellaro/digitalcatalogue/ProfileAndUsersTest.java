/*
 * Checks three screens reached from the main activity: the profile opened from the drawer header,
 * the delivery date picker of the user details fragment, and the users list from the drawer.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.activity.UsersListActivity;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

/** U3: the profile from the drawer, the delivery date picker of the user details, the users list. */
public class ProfileAndUsersTest extends AppTestBase {

    @Test
    public void profileOpensFromTheDrawerHeader() throws Exception {
        MainActivity hub = login("asha", "asha123");
        // Clicking the static nav header view starts CustomerDetails, which opens titled Modify
        // Profile.
        hub.onClick(MainActivity.navHeader);
        Intent intent = nextStarted(CustomerDetails.class);
        CustomerDetails profile = launch(CustomerDetails.class, intent);
        assertEquals("Modify Profile", text(profile, R.id.title_tv));
    }

    @Test
    public void deliveryDateIsPickedFromTomorrowOn() throws Exception {
        ClientConfig.showDeliveryDateTime = true;
        MainActivity hub = login("asha", "asha123");
        // commitNow attaches the fragment at once, so its date view can be found straight away.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new UserDetailsFragment()).commitNow();
        TextView date = hub.findViewById(R.id.delivery_date_tv);
        date.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();

        // it opens at tomorrow, the first delivery day, and offers no earlier day
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        // The minimum is compared within a minute because the picker and this Calendar read the
        // clock at slightly different moments.
        assertEquals(day.getTimeInMillis(), picker.getMinDate(), 60_000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen date is written in %tF form, year-month-day.
        assertEquals(String.format(Locale.US, "%tF", day), date.getText().toString());

        date.performClick();
        // Nine more days gives today plus 10, a later date that must be accepted and formatted the
        // same way.
        day.add(Calendar.DAY_OF_MONTH, 9);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.format(Locale.US, "%tF", day), date.getText().toString());
    }

    @Test
    public void usersListFromTheDrawer() throws Exception {
        // The users list is reached with the sales login.
        MainActivity hub = login("sales", "sales123");
        tapDrawer(hub, R.id.users_nav);
        Intent intent = nextStarted(UsersListActivity.class);
        UsersListActivity users = launch(UsersListActivity.class, intent);
        assertEquals("Users", text(users, R.id.title_tv));
    }
}
