/*
 * Runs the app against the in-process server: it logs in, hands a newly built messaging service a
 * token, and checks the RegisterGCMKey form the server kept for that user. It then opens the
 * messages screen from the drawer and checks the rows that its list shows.
 */
package com.pellaro.receiver;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pellaro.digitalcatalogue.AppTestBase;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** N2: a new push token is registered for the logged-in user; the drawer's messages list the user's messages. */
public class PushTokenAndMessagesTest extends AppTestBase {

    @Test
    public void newTokenIsRegisteredAndMessagesShowTheUsersMessages() throws Exception {
        MainActivity hub = login("asha", "asha123");
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("token-asha-1");
        waitFor(() -> server.received("RegisterGCMKey").stream().anyMatch(f -> "token-asha-1".equals(f.get("gcmKey"))));
        List<Map<String, String>> posts = server.received("RegisterGCMKey");
        // The server returns the posts oldest first, so the last entry is the newest registration.
        Map<String, String> registered = posts.get(posts.size() - 1);
        assertEquals("103", registered.get("userId"));
        assertEquals("asha", registered.get("loginId"));

        tapDrawer(hub, R.id.messages_nav);
        waitFor(() -> shown(hub) instanceof MessageFragment);
        Fragment messages = shown(hub);
        ListView list = messages.getView().findViewById(R.id.list_view);
        // The list is polled until its adapter exists and holds exactly two rows; index 1 below is
        // the second row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Order shipped", ((Map<?, ?>) list.getAdapter().getItem(1)).get("title"));
    }
}
