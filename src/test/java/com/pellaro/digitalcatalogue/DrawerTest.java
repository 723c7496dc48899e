/*
 * Checks the hub's navigation drawer in three parts. The first is a table of items, each with the
 * fragment it should show and the action bar title it should set. The second is the expandable
 * category list filled from the server, and the third is the rules for the back key. Each test
 * logs in first and taps drawer items through the base helpers, waiting on shown(hub) because
 * fragment changes are not immediate. The back test drains the started-activity queue before
 * checking that only a second quick back press starts the home intent.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.activity.BizmateWebActivity;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.AlbumFragment;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.EnquiryAndBookingFragment;
import com.pellaro.digitalcatalogue.fragment.FileListFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.LocateUsFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.PointsSummaryFragment;
import com.pellaro.digitalcatalogue.fragment.SettingsFragment;

import org.junit.Test;

import java.time.Duration;
/** S3: the drawer's items, its category list, and back / double back to exit. */
public class DrawerTest extends AppTestBase {

    /** The items whose screens no other test opens (album, files, messages, points and stores: their own tests). */
    @Test
    public void itemsOpenTheirScreens() throws Exception {
        // The admin account is used for the table of items.
        MainActivity hub = login("admin", "admin123");
        // Each row holds the drawer item id, the fragment class expected on screen and the
        // expected action bar title. The home row's title is the app name string, so it is read
        // from the hub at run time.
        Object[][] items = {
                {R.id.about_us_nav, AboutUsFragment.class, "About Us"},
                {R.id.settings_nav, SettingsFragment.class, "Settings"},
                {R.id.blogs_nav, BlogFrament.class, "Blogs"},
                {R.id.home_nav, HomeFragment.class, hub.getString(R.string.app_name)}};
        for (Object[] item : items) {
            // Items are tapped in table order, each replacing the previous screen. The title is
            // read only after the expected fragment is showing.
            tapDrawer(hub, (Integer) item[0]);
            waitFor(() -> ((Class<?>) item[1]).isInstance(shown(hub)));
            assertEquals(item[2], hub.getSupportActionBar().getTitle().toString());
        }
        // The catalogue item starts a separate activity instead of a fragment, so it is checked
        // through the started-activity queue.
        tapDrawer(hub, R.id.digital_catalogue_nav);
        nextStarted(BizmateWebActivity.class);
    }

    @Test
    public void categoryListShowsTheServersCategories() throws Exception {
        MainActivity hub = login("asha", "asha123");
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        // Tapping the categories item toggles the list: this first tap shows it, and the tap at
        // the end hides it.
        tapDrawer(hub, R.id.categories_nav);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter is filled asynchronously, so the wait needs both a non-null adapter and the
        // two children of the first group.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        ExpandableListAdapter categories = list.getExpandableListAdapter();
        // There are three groups. The first, Shirts, has two children, with Casual Shirts at index
        // 1. The second group has none.
        assertEquals(3, categories.getGroupCount());
        assertEquals("Shirts", ((Category) categories.getGroup(0)).getCategoryName());
        assertEquals("Casual Shirts", ((Category) categories.getChild(0, 1)).getCategoryName());
        assertEquals(0, categories.getChildrenCount(1));
        tapDrawer(hub, R.id.categories_nav);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void backLeavesAScreenThenTwiceExits() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.album_nav);
        waitFor(() -> shown(hub) instanceof AlbumFragment);
        hub.onBackPressed();
        waitFor(() -> shown(hub) instanceof HomeFragment);
        // Empties the started-activity queue, so the nulls asserted below come only from the back
        // presses.
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // the permission requests of the start
        }

        // On the home screen the first back press starts nothing.
        hub.onBackPressed();
        assertNull(shadowOf(hub).getNextStartedActivity());
        // a second press more than two seconds later only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        hub.onBackPressed();
        assertNull(shadowOf(hub).getNextStartedActivity());
        hub.onBackPressed();
        Intent home = shadowOf(hub).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
