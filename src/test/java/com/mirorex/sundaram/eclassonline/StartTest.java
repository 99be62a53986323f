/*
 * Covers the start screen from splash to home: the tour on a first start, going straight home when
 * a session is stored, e-mail login, forgot password, sign-up with its terms dialog and photo
 * choices, and Google and Facebook sign-in. The helpers move the clock past the splash and tour,
 * then fill forms through the views. For each screen started for a result, they replay the result
 * back into the start screen. Outcomes are read from the stored preferences, the error banner,
 * toasts, the intent that starts HomeActivity, and the backend store with its outbox. uniqueEmail
 * keeps each sign-up from clashing with an account made earlier.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookLoginStandInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInStandInActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The splash, then the tour on a first start, or the home screen for a signed-in user; log in with e-mail
 * and password, forgot password; sign up with and without a photo, terms dialog; Google and Facebook sign-in.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheTour() {
        StartActivity activity = start(StartActivity.class, new Intent());
        // idleFor moves the main looper clock 3 seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skipOrDone).getVisibility());
        assertTrue(activity.findViewById(R.id.vp_tour_home).isShown());
    }

    @Test
    public void signedInUserGoesHome() {
        // A stored user id and token make the start screen go home instead of showing the tour.
        signIn("1", "token");
        StartActivity activity = start(StartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the recorded intent as it returns it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emailLoginStoresTheUserAndGoesHome() {
        StartActivity activity = loginScreen();
        type(activity.findViewById(R.id.et_email), "asha@example.com");
        type(activity.findViewById(R.id.et_password), "asha1234");
        click(activity.findViewById(R.id.tv_login_btn));

        Intent home = waitForHome(activity);
        // The seeded account for this address has user id "1".
        assertEquals("1", pref("userId"));
        assertEquals("Asha", pref("firstName"));
        assertFalse(pref("token").isEmpty());
        // HomeActivity receives the server's welcome text in the "serverMessage" extra.
        assertTrue(home.getStringExtra("serverMessage").contains("Asha"));
    }

    @Test
    public void loginShowsTheServersErrorAndRefusesBadInputBeforeAnyCall() {
        StartActivity activity = loginScreen();
        // Local checks run first: an address without a domain ending fails on the e-mail check.
        type(activity.findViewById(R.id.et_email), "asha@example");
        type(activity.findViewById(R.id.et_password), "asha1234");
        click(activity.findViewById(R.id.tv_login_btn));
        assertEquals(activity.getString(R.string.invalid_email), errorText(activity));

        type(activity.findViewById(R.id.et_email), "asha@example.com");
        type(activity.findViewById(R.id.et_password), "abc");
        click(activity.findViewById(R.id.tv_login_btn));
        // With a valid address, a three-character password fails the minimum-length check.
        assertEquals(activity.getString(R.string.min_password_length), errorText(activity));

        type(activity.findViewById(R.id.et_password), "wrong-password");
        click(activity.findViewById(R.id.tv_login_btn));
        // A long enough wrong password reaches the server. Its message is polled, and nothing is
        // started or stored.
        waitFor(() -> errorText(activity).equals("The password is incorrect."));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", pref("userId"));
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatLogsInAndRefusesAnUnknownAddress() throws Exception {
        String email = uniqueEmail("ravi");
        // The account is created directly through the web service, without the sign-up form.
        webService().signupNew("Ravi", "Rao", email, PASSWORD, "9811122233", "1", "1", "City School", "10", "English").execute();
        StartActivity activity = loginScreen();
        click(activity.findViewById(R.id.tv_forgot_pwd));
        // The outbox size is taken as a baseline so that later mails are counted against it.
        int mails = backend.getStore().outbox().size();

        type(activity.findViewById(R.id.et_email), "nobody@example.com");
        click(activity.findViewById(R.id.tv_submit_btn));
        waitFor(() -> errorText(activity).equals("This email is not registered."));
        // An unknown address gets the server's error and no mail.
        assertEquals(mails, backend.getStore().outbox().size());

        // back on the login form, its own address is the one sent
        activity.onBackPressed();
        type(activity.findViewById(R.id.et_email), email);
        type(activity.findViewById(R.id.et_password), "wrong-password");
        click(activity.findViewById(R.id.tv_login_btn));
        // The failed login leaves this address in the login form before forgot password is opened.
        waitFor(() -> errorText(activity).equals("The password is incorrect."));
        click(activity.findViewById(R.id.tv_forgot_pwd));

        type(activity.findViewById(R.id.et_email), email);
        click(activity.findViewById(R.id.tv_submit_btn));
        // tv_message exists only once the password-sent view is in place, so the test polls until
        // findViewById stops returning null.
        waitFor(() -> activity.findViewById(R.id.tv_message) != null);
        TextView message = activity.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains(email));
        assertEquals(email, backend.getStore().outbox().get(mails).to);
        // (?s) lets .* span lines. The whole body up to "Your new password is X." plus its newline
        // is replaced by the captured X; for example "Hi\nYour new password is ab12.\n" becomes
        // "ab12". A body without that sentence would come back unchanged.
        String password = mailTo(email).body.replaceAll("(?s).*Your new password is (\\S+)\\.\n", "$1");

        // "Log in" on the password-sent view goes back to the login form, where the mailed password logs in
        click(activity.findViewById(R.id.tv_login_btn));
        // The password field is shown again, so the login form is back.
        assertTrue(activity.findViewById(R.id.et_password).isShown());
        type(activity.findViewById(R.id.et_email), email);
        type(activity.findViewById(R.id.et_password), password);
        click(activity.findViewById(R.id.tv_login_btn));
        waitForHome(activity);
        assertEquals("Ravi", pref("firstName"));
    }

    @Test
    public void signUpAfterAcceptingTheTermsCreatesAUserThatCanLogIn() {
        String email = uniqueEmail("nisha");
        StartActivity activity = filledSignUp(email);
        click(activity.findViewById(R.id.tv_signup_btn));
        // The sign-up tap opens the terms dialog; the account is made only after the box is ticked
        // and Done is tapped.
        acceptTerms(activity, true);

        waitForHome(activity);
        assertFalse(pref("userId").isEmpty());
        // The stored city id is Hardoi's index in Constants.cityName(), and "9" is the stored id
        // for the state chosen in filledSignUp.
        assertEquals(String.valueOf(Constants.cityName().indexOf("Hardoi")), pref("cityId"));
        assertEquals("9", pref("stateId"));
        // The store's signIn returns an array whose first element is the user id, matched here
        // against the stored one.
        String[] login = backend.getStore().signIn(email, "nisha1234");
        assertNotNull(login);
        assertEquals(pref("userId"), login[0]);
    }

    @Test
    public void signUpIsRefusedWithoutTheTermsOrWithABadFieldOrAKnownEmail() {
        String email = uniqueEmail("kiran");
        StartActivity activity = filledSignUp(email);
        click(activity.findViewById(R.id.tv_signup_btn));
        acceptTerms(activity, false);
        // Done without the tick gives this toast and no sign-up.
        assertEquals("Please accept terms and conditions.", ShadowToast.getTextOfLatestToast());

        // A single space counts as an empty school name.
        type(activity.findViewById(R.id.et_school), " ");
        click(activity.findViewById(R.id.tv_signup_btn));
        assertEquals(activity.getString(R.string.empty_school), errorText(activity));

        type(activity.findViewById(R.id.et_school), "Model School");
        // A leading plus with a country code and a five-digit number each get their own message.
        type(activity.findViewById(R.id.et_mobile_no), "+919876543");
        click(activity.findViewById(R.id.tv_signup_btn));
        assertEquals("Please enter mobile Number without country code.", errorText(activity));

        type(activity.findViewById(R.id.et_mobile_no), "98765");
        click(activity.findViewById(R.id.tv_signup_btn));
        assertEquals("Please enter valid mobile number", errorText(activity));
        // None of the refused attempts reached the server, so the address cannot sign in.
        assertNull(backend.getStore().signIn(email, "nisha1234"));

        type(activity.findViewById(R.id.et_mobile_no), "9876543210");
        // A registered address passes the local checks and is refused by the server only after the
        // terms are accepted.
        type(activity.findViewById(R.id.et_email), "meera@example.com");
        click(activity.findViewById(R.id.tv_signup_btn));
        acceptTerms(activity, true);
        waitFor(() -> errorText(activity).equals("This email is already registered. Please log in."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpWithAGalleryPhotoUploadsIt() throws Exception {
        String email = uniqueEmail("farah");
        StartActivity activity = filledSignUp(email);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.rl_upload_pic));
        chooseItem(ShadowDialog.getLatestDialog(), "Gallery");

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The preview view is shown once a photo has been picked.
        assertTrue(activity.findViewById(R.id.iv_upload_pic).isShown());

        click(activity.findViewById(R.id.tv_signup_btn));
        acceptTerms(activity, true);
        waitForHome(activity);
        String photoUrl = pref("photoUrl");
        assertTrue(photoUrl, photoUrl.startsWith(backend.getBaseUrl()));
        try (InputStream in = new URL(photoUrl).openStream()) {
            // The uploaded file must be served with at least one byte.
            assertTrue(in.readAllBytes().length > 0);
        }
        assertNotNull(backend.getStore().signIn(email, "nisha1234"));
    }

    @Test
    public void aCameraPhotoIsTakenFromTheFileTheCameraWrote() throws Exception {
        StartActivity activity = filledSignUp(uniqueEmail("tara"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.rl_upload_pic));
        chooseItem(ShadowDialog.getLatestDialog(), "Camera");

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is given a content URI to write into, not a plain file path.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera writes its picture into the file the app shared with it
        File[] shared = new File(Environment.getExternalStorageDirectory(), ".temp").listFiles();
        assertEquals(1, shared.length);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", shared[0]);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(activity.findViewById(R.id.iv_upload_pic).isShown());
    }

    @Test
    public void googleSignInThroughTheSignInScreenStoresTheUser() {
        StartActivity activity = chooser();
        click(activity.findViewById(R.id.bt_googleLogin));
        String email = uniqueEmail("gopal");
        answerSignIn(activity, GoogleSignInStandInActivity.class, "Gopal Verma", email);

        waitForHome(activity);
        assertEquals("Gopal", pref("firstName"));
        assertEquals("Verma", pref("lastName"));
        assertEquals(email, pref("email"));
        // isFacebookUser is set to true for a Google sign-in too, as this assertion shows.
        assertTrue(SharedPrefUtils.getBoolean(activity, "isFacebookUser"));
        assertFalse(pref("userId").isEmpty());
    }

    @Test
    public void facebookSignInWithAKnownEmailSignsIntoThatAccount() {
        StartActivity activity = chooser();
        click(activity.findViewById(R.id.tv_fb_btn));
        answerSignIn(activity, FacebookLoginStandInActivity.class, "Meera Shah", "meera@example.com");

        waitForHome(activity);
        // A known address signs into the existing account with id "3" instead of making a new one.
        assertEquals("3", pref("userId"));
        assertEquals("meera@example.com", pref("email"));
        assertTrue(SharedPrefUtils.getBoolean(activity, "isFacebookUser"));
    }

    @Test
    public void cancelledGoogleSignInStaysOnTheChooser() {
        StartActivity activity = chooser();
        click(activity.findViewById(R.id.bt_googleLogin));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity standIn = Robolectric.buildActivity(GoogleSignInStandInActivity.class, request.intent).setup().get();
        // The cancel button gives a result that is passed back unchanged; the idle lets the start
        // screen handle it.
        click(standIn.findViewById(R.id.standin_signin_cancel));
        shadowOf(activity).receiveResult(request.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The start screen stays open with the Google button still shown and no user stored.
        assertFalse(activity.isFinishing());
        assertEquals("", pref("userId"));
        assertTrue(activity.findViewById(R.id.bt_googleLogin).isShown());
    }

    // ------------------------------------------------------------------ steps

    private static int emails;

    private static String uniqueEmail(String name) {
        // The name, System.nanoTime() and the incremented counter are joined by dots. The counter
        // keeps the addresses apart even if nanoTime repeats.
        return name + "." + System.nanoTime() + "." + (++emails) + "@example.com";
    }

    /** A first start: the splash, the tour skipped, then the log-in / sign-up chooser. */
    private static StartActivity chooser() {
        StartActivity activity = start(StartActivity.class, new Intent());
        // The first 3 seconds pass the splash. After the tour is skipped, one more second lets the
        // chooser show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(activity.findViewById(R.id.skipOrDone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static StartActivity loginScreen() {
        StartActivity activity = chooser();
        // On the chooser, tv_login_btn opens the login form; on that form the same id is the
        // submit button.
        click(activity.findViewById(R.id.tv_login_btn));
        return activity;
    }

    /** The sign-up form with every field filled in; Uttar Pradesh / Hardoi chosen in the pickers. */
    private static StartActivity filledSignUp(String email) {
        StartActivity activity = chooser();
        click(activity.findViewById(R.id.tv_signup_btn));
        type(activity.findViewById(R.id.et_first_name), "Nisha");
        type(activity.findViewById(R.id.et_last_name), "Patel");
        type(activity.findViewById(R.id.et_email), email);
        type(activity.findViewById(R.id.et_mobile_no), "9812345670");
        type(activity.findViewById(R.id.et_password), "nisha1234");
        type(activity.findViewById(R.id.et_school), "Model School");
        // The state is chosen before the city, and each choice is made in the list dialog the tap
        // opens.
        click(activity.findViewById(R.id.tv_state));
        chooseItem(ShadowDialog.getLatestDialog(), "Uttar Pradesh");
        click(activity.findViewById(R.id.tv_city));
        chooseItem(ShadowDialog.getLatestDialog(), "Hardoi");
        click(activity.findViewById(R.id.tv_standard));
        chooseItem(ShadowDialog.getLatestDialog(), "10");
        click(activity.findViewById(R.id.tv_medium));
        chooseItem(ShadowDialog.getLatestDialog(), "English");
        return activity;
    }

    /** Ticks (or not) the terms box and taps Done. */
    private static void acceptTerms(StartActivity activity, boolean accept) {
        // The terms dialog is found by the tag "fragment_tcDialog"; the assertion message says so
        // if it is absent.
        DialogFragment terms = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_tcDialog");
        assertNotNull("the terms dialog is not shown", terms);
        Dialog dialog = terms.getDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_terms_accept)).setChecked(accept);
        click(dialog.findViewById(R.id.tv_terms_done));
    }

    /** Opens the stand-in sign-in screen the app started for a result, types the account and hands its result back. */
    private static void answerSignIn(StartActivity activity, Class<? extends Activity> screen, String name, String email) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request must target the expected sign-in screen before that screen is built from it.
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity standIn = Robolectric.buildActivity(screen, request.intent).setup().get();
        type(standIn.findViewById(R.id.standin_signin_name), name);
        type(standIn.findViewById(R.id.standin_signin_email), email);
        click(standIn.findViewById(R.id.standin_signin_ok));
        // Tapping OK must finish the sign-in screen, which means its result code and intent are
        // set.
        assertTrue(standIn.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
    }

    /** Waits until the start screen has handed over to the home screen; gives the intent that started it. */
    private static Intent waitForHome(StartActivity activity) {
        // The start screen finishes when it hands over to home, so its finishing is awaited before
        // the intent is read.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String errorText(StartActivity activity) {
        View banner = activity.findViewById(R.id.rl_error_message);
        // An empty string is returned while the banner is hidden, so polls do not match text left
        // from an earlier error.
        return banner.getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.tv_error_message)).getText().toString() : "";
    }
}
