/*
 * Robolectric tests that log in through the shared base class and then drive the hub's contact
 * buttons, drawer entries and options menu. Each action is checked by the intent it starts, the
 * toast it shows, the dialog it opens or the request the fake server records. Feature flags and
 * ClientConfig values are set before the login that builds the hub, and the gas-order test logs in
 * a second time after changing them. Base-class waits hold the assertions until asynchronous work
 * has finished, and nextStarted is called once for each launch the test expects.
 */
package com.pellaro.digitalcatalogue;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.activity.GasOrderActivity;
import com.pellaro.digitalcatalogue.fragment.EnquiryAndBookingFragment;
import com.pellaro.digitalcatalogue.mcq.MCQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** X1: contact buttons, feedback, rate us, downloads, terms and FAQ, enquiry, quiz, backup, expense, gas order and tables. */
public class ContactAndExtrasTest extends AppTestBase {

    @Test
    public void contactButtonsOfTheConfiguredSequenceOpenCallWhatsAppAndMail() throws Exception {
        // The sequence has four letters, but the test expects the fourth one's layout hidden even
        // though ClientConfig.instagram is set below.
        features("{\"sequence_to_show_contact_details_on_slider_menu\":\"cwmi\"}");
        // These values reappear verbatim in the intent data asserted below, so changing one means
        // changing its expected URI too.
        ClientConfig.call = "08040000001";
        ClientConfig.whatsapp = "919000000101";
        ClientConfig.email = "care@shop.test";
        ClientConfig.instagram = "https://instagram.com/shop";
        MainActivity hub = login("asha", "asha123");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.contact_details_layout).getVisibility());
        // Only the first three letters count.
        assertEquals(View.GONE, hub.findViewById(R.id.insta_image_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.whatsapp_image_layout).getVisibility());

        hub.findViewById(R.id.call_image_button).performClick();
        // The call button dials rather than calls, so the intent is ACTION_DIAL and its data is
        // the number prefixed with tel:.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:08040000001", call.getDataString());
        hub.findViewById(R.id.whatsapp_image_button).performClick();
        // The data is the configured whatsapp number appended to the send URI's phone parameter.
        assertEquals("whatsapp://send?phone=919000000101", nextStarted().getDataString());
        hub.findViewById(R.id.gmail_image_button).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:care@shop.test", mail.getDataString());
    }

    @Test
    public void drawerFeedbackReachesTheServerAndRateDownloadsTermsAndFaqOpen() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.send_feedback);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        // The form is read by child position: a rating bar first, then the comment field;
        // reordering the dialog's layout breaks these casts.
        LinearLayout form = (LinearLayout) shadowOf(feedback).getView();
        ((RatingBar) form.getChildAt(0)).setRating(4);
        ((EditText) form.getChildAt(1)).setText("Quick delivery");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast appears only after the save request returns, so the test waits for it before
        // reading what the server received.
        waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.received("SaveFeedback").get(0);
        // A rating of 4 on the RatingBar arrives at the server as the string "4", and userId is
        // the logged-in account's id in the fake server data.
        assertEquals("4", sent.get("rating"));
        assertEquals("Quick delivery", sent.get("comment"));
        assertEquals("103", sent.get("userId"));

        tapDrawer(hub, R.id.rate_us);
        // Rate us opens the configured store path as the intent's data.
        assertEquals(ClientConfig.playStorePath, nextStarted().getDataString());
        tapDrawer(hub, R.id.downloads_nav);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, nextStarted().getData());
        tapDrawer(hub, R.id.terms_of_use);
        // Terms and FAQ start the same activity; they are told apart only by the title that
        // activity shows when launched with each intent.
        assertEquals("Terms of Use", title(nextStarted(ExpandableListForTermsOfUseAndFAQ.class)));
        tapDrawer(hub, R.id.faq);
        assertEquals("FAQ", title(nextStarted(ExpandableListForTermsOfUseAndFAQ.class)));
    }

    /**
     * Launches the started intent's activity and reads its title view, so the check covers what
     * the screen displays rather than an intent extra.
     */
    private static String title(Intent intent) {
        return text(launch(ExpandableListForTermsOfUseAndFAQ.class, intent), R.id.title_tv);
    }

    @Test
    public void enquiryFormNeedsItsRequiredFieldsThenGoesToTheServer() throws Exception {
        MainActivity hub = login("asha", "asha123");
        tapDrawer(hub, R.id.enquiry_form);
        EnquiryAndBookingFragment enquiry = launch(EnquiryAndBookingFragment.class, nextStarted(EnquiryAndBookingFragment.class));
        assertEquals("Enquiry Form", enquiry.getTitle().toString());
        LinearLayout fields = enquiry.findViewById(R.id.enquiry_fields_layout);
        // The fields are taken by index in the enquiry layout (0 name, 3 mobile, 11 product); a
        // change to the field order breaks them.
        EditText name = (EditText) fields.getChildAt(0), mobile = (EditText) fields.getChildAt(3), product = (EditText) fields.getChildAt(11);
        name.setText("Asha Rao");
        // With the mobile still empty, submitting sets an error on that field and the screen stays
        // open.
        enquiry.findViewById(R.id.enquiry_submit_btn).performClick();
        assertNotNull(mobile.getError());
        mobile.setText("9000000103");
        product.setText("Linen Shirt");
        enquiry.findViewById(R.id.enquiry_submit_btn).performClick();
        // Only a successful submit finishes the screen, so isFinishing marks the moment the server
        // request is done.
        waitFor(enquiry::isFinishing);
        assertEquals("Your enquiry has been sent.", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.received("SaveEnquiry").get(0);
        assertEquals("enquiry", sent.get("type"));
        assertEquals("Linen Shirt", sent.get("productName"));
        assertEquals("9000000103", sent.get("mobile"));
    }

    @Test
    public void quizAsksItsQuestionsAndShowsTheServersResult() throws Exception {
        MainActivity hub = login("asha", "asha123");
        // The quiz is opened from the options menu, not the drawer.
        shadowOf(hub).clickMenuItem(R.id.item_testing);
        MCQActivity quiz = launch(MCQActivity.class, nextStarted(MCQActivity.class));
        TextView question = quiz.findViewById(R.id.mcq_question_tv);
        // Questions come from the server, so the first one must be loaded before anything is
        // clicked.
        waitFor(() -> question.getText().toString().equals("Which fabric is made from flax?"));
        quiz.findViewById(R.id.mcq_next_btn).performClick();
        // Next with no option checked only shows a toast and stays on the same question.
        assertEquals("Please choose an answer", ShadowToast.getTextOfLatestToast());
        RadioGroup options = quiz.findViewById(R.id.mcq_options_rg);
        // RadioGroup.check takes view ids; the test relies on the option buttons having ids 1 and
        // 2 in the order the trailing comments name.
        options.check(2); // Linen
        quiz.findViewById(R.id.mcq_next_btn).performClick();
        options.check(1); // Silk
        quiz.findViewById(R.id.mcq_next_btn).performClick();
        options.check(2); // Polyester
        // On the third and last question the next button reads Submit.
        assertEquals("Submit", text(quiz, R.id.mcq_next_btn));
        quiz.findViewById(R.id.mcq_next_btn).performClick();
        TextView result = quiz.findViewById(R.id.mcq_result_tv);
        waitFor(() -> result.getText().toString().startsWith("You answered"));
        // The score sentence is the server's result, shown once the submit request returns.
        assertEquals("You answered 2 of 3 correctly and earned 20 points.", result.getText().toString());
    }

    @Test
    public void backupCopiesTheDatabaseAndExpensePicksItsPicture() throws Exception {
        MainActivity hub = login("asha", "asha123");
        shadowOf(hub).clickMenuItem(R.id.backup);
        File backup = new File(Util.FILE_PATH, "backup");
        // The toast names the backup folder under Util.FILE_PATH.
        assertEquals("Backup saved to " + backup.getPath(), ShadowToast.getTextOfLatestToast());
        File copy = new File(backup, "digitalcatalogue.db");
        assertEquals(app.getDatabasePath("digitalcatalogue.db").length(), copy.length());
        // File.length returns 0 for a missing file, so the size equality alone would also pass if
        // neither file existed; this check rules that out.
        assertTrue(copy.length() > 0);

        tapDrawer(hub, R.id.expense_nav);
        // The expense dialog is found by its amount field.
        Dialog expense = shownDialogWith(R.id.amount_edittext);
        expense.findViewById(R.id.image_iv).performClick();
        PopupMenu source = ShadowPopupMenu.getLatestPopupMenu();
        // The gallery choice is sent straight to the popup's listener, as a tap on that menu item
        // would be.
        shadowOf(source).getOnMenuItemClickListener().onMenuItemClick(source.getMenu().findItem(R.id.gallery));
        // The gallery choice asks for read storage permission first; granting it under request
        // code 2014 lets the pick intent start.
        grant(hub, 2014, READ_EXTERNAL_STORAGE);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // a picked image that the gallery gives no file path for
        Uri image = Uri.parse("content://com.google.android.apps.photos.contentprovider/0/1/mediakey%3A%2FAF1000/ORIGINAL/NONE/1000");
        RoboCursor row = new RoboCursor();
        // The cursor offers only a display name column, as the provider for this URI gives no file
        // path.
        row.setColumnNames(List.of(MediaStore.Images.Media.DISPLAY_NAME));
        row.setResults(new Object[][]{{"IMG_1000.jpg"}});
        shadowOf(hub.getContentResolver()).setCursor(image, row);
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The code that reads the picked image must close the cursor it queried.
        assertTrue(row.isClosed());
        // Picking the image leaves the dialog open; only OK closes it.
        assertTrue(expense.isShowing());

        expense.findViewById(R.id.ok_button).performClick();
        assertFalse(expense.isShowing());
    }

    @Test
    public void gasOrderModuleOpensTheGasOrderAndARestaurantItsTablesOnBack() throws Exception {
        features("{\"gas_order_module\":true}");
        MainActivity hub = login("asha", "asha123");
        // With the flag on, login itself sets AppProperty.gasOrderModule and the hub starts the
        // gas order screen.
        assertTrue(AppProperty.gasOrderModule);
        assertNotNull(nextStarted(GasOrderActivity.class));

        features("{\"gas_order_module\": false}");
        ClientConfig.hasRestorent = true;
        hub = login("asha", "asha123");
        // With the flag off no gas order screen starts; the restaurant setting instead makes back
        // from the hub open table selection.
        assertNull(started(GasOrderActivity.class));
        hub.onBackPressed();
        assertNotNull(nextStarted(TableSelectionActivity.class));
    }
}
