package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.pellaro.dclist.AppProperty;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S1: the launcher hands on to the hub, which loads the catalogue from the server. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheHubWithTheCategoriesFromTheServer() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits for the splash screen to start its next activity, which may happen after the
        // launch returns.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted(MainActivity.class);

        MainActivity hub = launch(MainActivity.class, next);
        waitFor(() -> !AppProperty.mCategoryList.isEmpty());
        waitFor(() -> hub.findViewById(R.id.category_grid) != null
                && ((GridView) hub.findViewById(R.id.category_grid)).getCount() > 0);
        assertTrue(AppProperty.mCategoryList.stream().anyMatch(c -> c.getCategoryName().equals("Shirts")));
    }
}
