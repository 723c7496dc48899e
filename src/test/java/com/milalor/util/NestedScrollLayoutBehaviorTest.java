/*
 * Checks under Robolectric that the product page's dock, whose coordinator behavior must be
 * NestedScrollLayoutBehavior, turns invisible after the details scroll down and returns fully
 * shown after they scroll up. The test inflates the page, fills its scroll view with the
 * description layout and sets the page as a bare activity's content. The scroll helper runs one
 * touch nested-scroll cycle per call, then lets the main looper run so the dock's state has
 * settled before each check.
 */
package com.milalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** X3: the product page's action dock hides while the details scroll down, and comes back. */
public class NestedScrollLayoutBehaviorTest extends AppTestBase {

    @Test
    public void productPageDockHidesOnScrollDownAndReturnsOnScrollUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.item_pager_image, null);
        NestedScrollView details = page.findViewById(R.id.nested_scroll);
        // The description is added by hand so the scroll view has content to scroll, as it would
        // on the product page.
        details.addView(LayoutInflater.from(activity).inflate(R.layout.full_prod_description, null));
        activity.setContentView(page);
        // The behavior sits on the parent of the share/download row, so that parent is the view
        // whose visibility is checked.
        View dock = (View) page.findViewById(R.id.share_download_lyt).getParent();
        assertTrue(((CoordinatorLayout.LayoutParams) dock.getLayoutParams()).getBehavior() instanceof NestedScrollLayoutBehavior);

        scroll(details, 40);
        assertEquals(View.INVISIBLE, dock.getVisibility());
        // Scrolling on down, or at the edge with nothing consumed, leaves it hidden.
        scroll(details, 40);
        // A dy of 0 still runs a full start, dispatch and stop cycle, with nothing scrolled.
        scroll(details, 0);
        assertEquals(View.INVISIBLE, dock.getVisibility());

        scroll(details, -40);
        assertEquals(View.VISIBLE, dock.getVisibility());
        // Coming back means fully opaque and at its resting offset, not only visible.
        assertEquals(1f, dock.getAlpha(), 0.01f);
        assertEquals(0f, dock.getTranslationY(), 0.01f);
    }

    /** The details scroll by dy (down when positive), as a finger drag reports it. */
    private static void scroll(NestedScrollView details, int dy) {
        details.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // dy goes in as the consumed amount with nothing unconsumed, so the coordinator sees a
        // scroll the details took.
        details.dispatchNestedScroll(0, dy, 0, 0, null, ViewCompat.TYPE_TOUCH);
        details.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // A second of main-looper time lets any posted work or animation on the dock finish before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
