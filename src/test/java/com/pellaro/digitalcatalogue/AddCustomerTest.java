/*
 * Covers two ways to add a customer. The drawer's form rejects an empty name, stays open with a
 * toast for a phone that already exists, and finishes with RESULT_OK for a new one; the hub, given
 * that result, syncs the customer list into memory and into customerlist.txt. The add-user web
 * page is loaded with PostingWebView as its WebView shadow, which captures the login post; the
 * test replays that post over HTTP and checks that the server answers with its add-customer form.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** U2: adding a customer from the drawer, then the customer sync; the add-user web page. */
public class AddCustomerTest extends AppTestBase {

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addedCustomerIsSyncedIntoTheCustomerList() throws Exception {
        MainActivity hub = login("admin", "admin123");
        tapDrawer(hub, R.id.add_user_nav);
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        // 2016 is the request code the hub starts this form with; the same intent is handed back
        // to the hub later.
        assertEquals(2016, started.requestCode);
        AddNewCustomerActivity form = launch(AddNewCustomerActivity.class, started.intent);

        form.findViewById(R.id.add_customer_btn).performClick();
        // An empty name stops the submit with an error on the name field.
        assertEquals("Enter the name", ((EditText) form.findViewById(R.id.customer_name_edt)).getError().toString());
        fill(form, R.id.customer_name_edt, "Kavya Nair");
        fill(form, R.id.customer_company_edt, "Nair Fabrics");
        // This number already belongs to a customer on the test server, so the submit is refused.
        fill(form, R.id.customer_phone_edt, "9000000201");
        form.findViewById(R.id.add_customer_btn).performClick();
        waitFor(() -> "A customer with this mobile number already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        fill(form, R.id.customer_phone_edt, "9000000301");
        form.findViewById(R.id.add_customer_btn).performClick();
        // The form finishes only after the server accepts the new number.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The form's OK is handed to the hub by hand, which triggers the customer sync checked
        // next.
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> UILApplication.getCustomers().stream().anyMatch(c -> c.getCustName().equals("Kavya Nair")));
        // The synced list is also written to customerlist.txt, not only held in memory.
        assertTrue(Util.readFromFile("customerlist.txt").contains("Kavya Nair"));
    }

    /** WebView that keeps what the page posts, which Robolectric's WebView does not. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields hold the last post and stay null until the page posts.
         */
        public String url;
        public byte[] data;

        /**
         * Replaces postUrl so nothing is loaded and the request is kept for the test to replay.
         */
        @Implementation
        protected void postUrl(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    /** The page logs in with the saved credentials and opens the server's add-customer form, kept from screenshots. */
    @Test
    @Config(shadows = PostingWebView.class)
    public void addUserPageLogsInToTheAddCustomerForm() throws Exception {
        login("sales", "sales123");
        // With screenshots turned off, the page must set FLAG_SECURE on its window.
        AppProperty.screenShotAllowed = false;
        AddUserWeviewActivity page = Robolectric.buildActivity(AddUserWeviewActivity.class).setup().get();
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Shadow.extract returns the PostingWebView shadow of the page's WebView, holding the
        // captured post.
        PostingWebView web = Shadow.extract(page.findViewById(R.id.webview_order_details));
        // The captured body is decoded as UTF-8 and sent again to the same URL, as the WebView
        // would have sent it.
        String form = load(web.url, new String(web.data, StandardCharsets.UTF_8));
        assertTrue(form, form.contains("<h3>Add customer</h3>") && form.contains("value='102'"));
    }

    private static String load(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST whose body is the
        // form.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and returns the page the server answered
        // with.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
