/*
 * Walks the purchase screens of the app against the fake backend, from a course's details through
 * Buy Now, the plan and method dialogs, to the payment result. Dialogs are found by their fragment
 * tags, and the course is checked as bought or not by reopening its details screen and checking
 * whether the validity or Buy Now shows. Billing, payment acceptance and the backend clock are
 * process-wide, so restore sets them back after every test.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.vending.billing.InAppBillingService;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PaymentDoneActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.RazorpayActivity;
import com.mirorex.sundaram.eclassonline.ui.fragments.CourseDurationDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

/**
 * Buying a course from its Buy Now button: the buy screen, the plan, the payment method
 * (Play billing, the payment gateway, cash pick-up), the payment result, promo code, enquiry and
 * try for free. Billing and the gateway answer unpaid, and the backend refuses purchase records, unless test code
 * switches them to paid and accepting.
 */
public class BuyCourseTest extends AppTestBase {

    /**
     * Runs even when a test fails, so paid billing, accepted payments or a shifted clock cannot
     * leak into the next test.
     */
    @After
    public void restore() {
        InAppBillingService.answerPaidForTest(false);
        backend.getStore().acceptPaymentsForTest(false);
        backend.getStore().setClock(Clock.systemDefaultZone());
    }

    @Test
    public void buyNowOpensTheBuyScreenForThatCourseAndTryForFreeOpensItUnbought() throws Exception {
        signInAs("asha@example.com", "asha1234");
        CourseBuyActivity buy = openBuyScreen("101");
        assertEquals("Class 10 Mathematics", text(buy, R.id.txtCourseHeader));
        assertTrue(text(buy, R.id.txtAmount).contains("499"));

        // A default of true in getBooleanExtra means the check passes only if the extra is present
        // and false.
        click(buy.findViewById(R.id.btnTryForFree));
        Intent details = shadowOf(buy).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("courseId"));
        assertFalse(details.getBooleanExtra("isBought", true));
    }

    @Test
    public void playBillingAndGatewayAnswerUnpaidAndTheCourseStaysLocked() throws Exception {
        ServerModel.Response user = signInAs("asha@example.com", "asha1234");
        CourseBuyActivity buy = openBuyScreen("101");
        // Billing answers unpaid, so the result screen reports failure.
        choosePlan(buy, R.id.rb_3months, R.id.rb_google_pay);
        assertPaymentResult(waitForNext(buy), false);

        // The gateway is an activity of its own, which then opens the result screen.
        choosePlan(buy, R.id.rb_12months, R.id.rb_razorpay);
        Activity gateway = next(buy);
        assertTrue(gateway instanceof RazorpayActivity);
        assertPaymentResult(waitForNext(gateway), false);

        // A purchase record posted with no payment behind it is refused.
        assertEquals("error", webService().purchaseProduct(user.userId, user.token, "101", "", "3", "txn-1", "token-1", "",
                "Android", "make", "model").execute().body().getStatus());
        assertFalse(readsBought("101"));
    }

    @Test
    public void cashPickUpIsStoredButBuysNothingAndKeepsStateAndCity() throws Exception {
        signInAs("asha@example.com", "asha1234");
        CourseBuyActivity buy = openBuyScreen("101");
        // Validation runs in order: phone, address, then pincode. Each missing field gives a
        // toast, and no request is stored until the form is complete.
        choosePlan(buy, R.id.rb_6months, R.id.rb_cash_pickup);
        Dialog form = dialog(buy, "fragment_cusDialog2");
        type(form.findViewById(R.id.et_phone_number), "9876543210");
        click(form.findViewById(R.id.bt_buy));
        assertEquals("Please enter address to continue", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.tv_state));
        chooseItem(ShadowDialog.getLatestDialog(), "Goa");
        String city = text(form, R.id.tv_city);
        type(form.findViewById(R.id.et_address1), "12 Beach Road");
        click(form.findViewById(R.id.bt_buy));
        assertEquals("Please enter pincode to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().requests("cashPickUp").size());

        type(form.findViewById(R.id.et_pincode), "403001");
        click(form.findViewById(R.id.bt_buy));
        waitFor(() -> backend.getStore().requests("cashPickUp").size() == 1);
        String stored = backend.getStore().requests("cashPickUp").get(0);
        // The stored request carries the 6-month period chosen above and the state id the backend
        // recorded for Goa. Storing it still leaves the course unbought.
        assertTrue(stored, stored.contains("\"purchasePeriod\":\"6\"") && stored.contains("\"stateId\":\"28\""));
        assertFalse(readsBought("101"));

        // The next request's form starts from the chosen state and city, and sends them again.
        choosePlan(buy, R.id.rb_3months, R.id.rb_cash_pickup);
        form = dialog(buy, "fragment_cusDialog2");
        assertEquals("Goa", text(form, R.id.tv_state));
        assertEquals(city, text(form, R.id.tv_city));
        type(form.findViewById(R.id.et_phone_number), "9876543210");
        type(form.findViewById(R.id.et_address1), "12 Beach Road");
        type(form.findViewById(R.id.et_pincode), "403001");
        click(form.findViewById(R.id.bt_buy));
        waitFor(() -> backend.getStore().requests("cashPickUp").size() == 2);
        assertTrue(backend.getStore().requests("cashPickUp").get(1).contains("\"stateId\":\"28\""));
    }

    @Test
    public void promoCodeIsRefusedWithTheServersMessage() throws Exception {
        signInAs("asha@example.com", "asha1234");
        CourseBuyActivity buy = openBuyScreen("101");
        click(buy.findViewById(R.id.txtPromo));
        Dialog promo = dialog(buy, "fragment_cusDialog3");
        type(promo.findViewById(R.id.et_promo), "FREE100");
        click(promo.findViewById(R.id.bt_submit));
        // The error arrives by network, so the test waits for any dialog message before comparing
        // it.
        waitFor(() -> dialogMessage() != null);
        assertEquals("The promo code FREE100 is not valid.", dialogMessage());
        assertFalse(readsBought("101"));
    }

    @Test
    public void enquiryReachesTheBackend() throws Exception {
        String userId = signInAs("ravi@example.com", "ravi1234").userId;
        CourseBuyActivity buy = openBuyScreen("201");
        // The duration list with the enquiry row, as a course list shows it.
        CourseDurationDialog.newInstance(0, 201, "JEE Physics Crash Course", "1999", "3499", "5999", -1)
                .show(buy.getSupportFragmentManager(), "fragment_cusDialog");
        click(dialog(buy, "fragment_cusDialog").findViewById(R.id.rb_inqure_now));
        // Confirms the prompt that the enquiry row opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage().startsWith("Thank you."));
        // Other tests may post enquiries too, so the check looks for any request with this course
        // name and this user's id.
        assertTrue(backend.getStore().requests("enquiry").stream().anyMatch(r -> r.contains("JEE Physics Crash Course")
                && r.contains("\"userId\":\"" + userId + "\"")));
    }

    /**
     * With billing and acceptance both on, the 3-month purchase is recorded and the course reads
     * as bought. Moving the backend clock 100 days ahead, past the plan's end, makes it read as
     * unbought again.
     */
    @Test
    public void paidBillingRecordsThePurchaseAndTheCourseIsBoughtUntilItsExpiry() throws Exception {
        // A new account, so that this purchase shows in no other test's data.
        newAccount();
        InAppBillingService.answerPaidForTest(true);
        backend.getStore().acceptPaymentsForTest(true);
        CourseBuyActivity buy = openBuyScreen("201");
        choosePlan(buy, R.id.rb_3months, R.id.rb_google_pay);
        assertPaymentResult(waitForNext(buy), true);
        assertTrue(readsBought("201"));

        backend.getStore().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(100)));
        assertFalse(readsBought("201"));
    }

    // ------------------------------------------------------------------ steps

    /** Opens the course's details and taps Buy Now on its About tab. */
    private static CourseBuyActivity openBuyScreen(String courseId) throws Exception {
        // The assertion requires an unbought course, because a bought one shows its validity
        // instead of Buy Now.
        CourseDetailsActivity details = courseDetails(courseId);
        View buyNow = details.findViewById(R.id.lL_buy_now);
        assertTrue("Buy Now is not shown", buyNow.isShown());
        click(buyNow);
        return (CourseBuyActivity) next(details);
    }

    private static CourseDetailsActivity courseDetails(String courseId) {
        // The wait ends once the server's answer has shown either the validity or Buy Now. Until
        // then neither view is shown, and the validity view may be missing.
        CourseDetailsActivity details = start(CourseDetailsActivity.class,
                new Intent().putExtra("courseId", courseId).putExtra("courseName", "Course " + courseId));
        waitFor(() -> details.findViewById(R.id.ll_validity) != null
                && (details.findViewById(R.id.ll_validity).isShown() || details.findViewById(R.id.lL_buy_now).isShown()));
        return details;
    }

    /** Whether the course's details show it bought (its validity) rather than Buy Now. */
    private static boolean readsBought(String courseId) {
        // Opens a new details screen on each call, so it reflects the backend's state and clock at
        // that moment.
        return courseDetails(courseId).findViewById(R.id.ll_validity).isShown();
    }

    /** Buy, then a plan, then a payment method. */
    private static void choosePlan(CourseBuyActivity buy, int plan, int method) {
        // Each tap opens the next dialog fragment: Buy opens the plan list, and a plan opens the
        // method list.
        click(buy.findViewById(R.id.btnBuy));
        click(dialog(buy, "fragment_cusDialog").findViewById(plan));
        click(dialog(buy, "fragment_cusDialog1").findViewById(method));
    }

    private static Dialog dialog(AppCompatActivity activity, String tag) {
        // The fragment may not be added yet, or its dialog may not be created or shown yet, so all
        // three are checked before it is returned.
        waitFor(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void assertPaymentResult(Activity result, boolean paid) {
        assertTrue(result instanceof PaymentDoneActivity);
        // The result screen's title is compared with the app's own done or failed string, so the
        // check does not depend on the wording.
        assertEquals(result.getString(paid ? R.string.payment_done : R.string.payment_failed), text(result, R.id.title));
    }

    /**
     * The dialog form of the text helper, for views inside dialogs rather than activities.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
