/*
 * Exercises the profile screen from the home drawer, the edit-profile and change-password screens,
 * and the login history with its e-mail form. Each screen opened for a result is started by hand
 * from the recorded request intent. The test waits until it finishes, then passes its result code
 * and intent back to HomeActivity through receiveResult and idles the main looper so the profile
 * reacts. Checks look at the visible text and also at the backend store, whose signIn and outbox
 * show what the server now holds. Dates are set through pickDate, whose month counts from 0.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.backend.BackendStore;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ChangePasswordActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.EditProfileActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.fragments.LoginHistoryFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.ProfileFragment;
import com.mirorex.sundaram.eclassonline.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The profile, editing it with and without a photo, changing the password, the login
 * history and e-mailing it for a date range.
 */
public class ProfileTest extends AppTestBase {

    /** Nagaland: list position 32, stored as id 33 (ids skip 26). */
    private static final String NAGALAND = "33";
    /**
     * The city id is the city's index in Constants.cityName() as a string; an unknown name would
     * give "-1".
     */
    private static final String DIMAPUR = String.valueOf(Constants.cityName().indexOf("Dimapur"));

    @Test
    public void theProfileFromTheDrawerHeaderShowsTheStoredUser() throws Exception {
        // Only first name, mobile, state id and city id are passed. The other values shown below
        // are whatever newAccount stored for this account.
        ServerModel.Response user = newAccount("Esha", "9811122233", NAGALAND, DIMAPUR);
        HomeActivity home = start(HomeActivity.class, new Intent());
        View page = openProfile(home).getView();

        assertEquals("Esha Rao", text(page, R.id.tv_name));
        assertEquals(pref("email"), text(page, R.id.tv_email));
        assertEquals("9811122233", text(page, R.id.tv_mobile_no));
        assertEquals("City School", text(page, R.id.tv_schoolName));
        assertEquals("10", text(page, R.id.tv_standardName));
        assertEquals("Nagaland", text(page, R.id.tv_stateName));
        assertEquals("Dimapur", text(page, R.id.tv_cityName));
        // "-" is shown when no date of birth has been set.
        assertEquals("-", text(page, R.id.tv_dob));
        // The percentage shown is the one the server returned when the account was made, followed
        // by "%".
        assertEquals(user.profilePercentage + "%", text(page, R.id.tv_profileCompletionStatusValue));
        assertTrue(page.findViewById(R.id.tv_change_pwd).isShown());
    }

    @Test
    public void anEditedProfileIsStoredAndShownAgainAndAnEmptyFirstNameIsRefused() throws Exception {
        newAccount("Farid", "9811122233", NAGALAND, DIMAPUR);
        HomeActivity home = start(HomeActivity.class, new Intent());
        ProfileFragment profile = openProfile(home);
        ShadowActivity.IntentForResult request = openEditProfile(home);
        EditProfileActivity edit = start(EditProfileActivity.class, request.intent);
        assertEquals("Nagaland", text(edit.getWindow().getDecorView(), R.id.tv_state));
        assertEquals("Dimapur", text(edit.getWindow().getDecorView(), R.id.tv_city));

        // An empty first name is refused on the device: the banner shows the message and the
        // screen stays open. The later typing continues in the same form.
        type(edit.findViewById(R.id.et_first_name), "");
        click(edit.findViewById(R.id.tv_done_btn));
        assertEquals(edit.getString(R.string.empty_first_name), text(edit.getWindow().getDecorView(), R.id.tv_error_message));
        assertFalse(edit.isFinishing());

        type(edit.findViewById(R.id.et_first_name), "Farida");
        type(edit.findViewById(R.id.et_school), "Hill School");
        // Month 2 counts from 0, so the stored and shown date has month 03.
        pickDate(edit.findViewById(R.id.et_dob), 2008, 2, 9);
        click(edit.findViewById(R.id.tv_done_btn));
        waitFor(edit::isFinishing);
        // The result is delivered to home by hand, and the idle lets the work that result posts
        // run.
        shadowOf(home).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        View page = profile.getView();
        assertEquals("Farida Rao", text(page, R.id.tv_name));
        assertEquals("Hill School", text(page, R.id.tv_schoolName));
        assertEquals("2008-03-09", text(page, R.id.tv_dob));
        assertEquals("Nagaland", text(page, R.id.tv_stateName));
        assertEquals("Dimapur", text(page, R.id.tv_cityName));
        assertEquals("Your profile is updated.", text(page, R.id.tv_error_message));
        // The drawer header name is refreshed as well as the profile page.
        assertEquals("Farida Rao", text(home.findViewById(R.id.ll_drawer), R.id.tv_drawer_name));
        // The server's record is read back, so the edit is shown to be stored and not only
        // displayed.
        ServerModel.Response stored = storedAccount(pref("email"), PASSWORD);
        assertEquals("Farida", stored.firstName);
        assertEquals("Hill School", stored.school);
        assertEquals("2008-03-09", stored.dob);
        assertEquals(NAGALAND, stored.stateId);
        assertEquals(DIMAPUR, stored.cityId);
    }

    /** A stored state without a city: the edit screen still opens on that state. */
    @Test
    public void aStateWithoutACityStillOpensTheEditScreen() throws Exception {
        // The city id is empty, which is the case this test covers.
        newAccount("Hema", "9811122233", NAGALAND, "");
        HomeActivity home = start(HomeActivity.class, new Intent());
        openProfile(home);
        EditProfileActivity edit = start(EditProfileActivity.class, openEditProfile(home).intent);
        assertEquals("Nagaland", text(edit.getWindow().getDecorView(), R.id.tv_state));
    }

    @Test
    public void aGalleryPhotoGoesUpWithTheEditAndBecomesTheProfilePhoto() throws Exception {
        newAccount("Gita", "9811122233", "9", String.valueOf(Constants.cityName().indexOf("Hardoi")));
        HomeActivity home = start(HomeActivity.class, new Intent());
        openProfile(home);
        EditProfileActivity edit = start(EditProfileActivity.class, openEditProfile(home).intent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.rl_change_profile_pic));
        chooseItem(ShadowDialog.getLatestDialog(), "Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image is a local file URI from photo(), returned as if a gallery had
        // answered.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The camera icon is hidden once a photo has been picked.
        assertFalse(edit.findViewById(R.id.camera_icon).isShown());

        // Month 0 is January, so the stored date of birth ends in 01-15.
        pickDate(edit.findViewById(R.id.et_dob), 2007, 0, 15);
        click(edit.findViewById(R.id.tv_done_btn));
        waitFor(edit::isFinishing);
        String photoUrl = pref("photoUrl");
        // The URL is passed as the failure message so a wrong host is printed.
        assertTrue(photoUrl, photoUrl.startsWith(backend.getBaseUrl()));
        assertEquals(photoUrl, storedAccount(pref("email"), PASSWORD).photo);
        // The URL is fetched and decoded; ImageIO.read returns null for bytes it cannot read as an
        // image.
        try (InputStream in = new URL(photoUrl).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        assertEquals("2007-01-15", pref("dob"));
    }

    @Test
    public void changePasswordNeedsTheRightOldPasswordAndTheNewOneTwice() throws Exception {
        ServerModel.Response user = newAccount();
        // The old token is kept to show, after the change, that the server refuses it.
        String email = pref("email"), oldToken = pref("token");
        HomeActivity home = start(HomeActivity.class, new Intent());
        click(openProfile(home).getView().findViewById(R.id.tv_change_pwd));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ChangePasswordActivity change = start(ChangePasswordActivity.class, request.intent);
        View screen = change.getWindow().getDecorView();

        // A wrong old password passes the local checks and is refused by the server, so its
        // message is polled.
        type(change.findViewById(R.id.et_old_password), "not-my-password");
        type(change.findViewById(R.id.et_new_password), "fresh5678");
        type(change.findViewById(R.id.et_cnf_new_password), "fresh5678");
        click(change.findViewById(R.id.tv_done_btn));
        waitFor(() -> text(screen, R.id.tv_error_message).equals("The old password is incorrect."));

        type(change.findViewById(R.id.et_old_password), PASSWORD);
        // A confirmation that differs from the new password is refused locally. The store still
        // accepts the old password, so no change reached the server.
        type(change.findViewById(R.id.et_cnf_new_password), "fresh5679");
        click(change.findViewById(R.id.tv_done_btn));
        assertEquals(change.getString(R.string.password_mismatch), text(screen, R.id.tv_error_message));
        assertFalse(change.isFinishing());
        assertNotNull(backend.getStore().signIn(email, PASSWORD));

        type(change.findViewById(R.id.et_cnf_new_password), "fresh5678");
        click(change.findViewById(R.id.tv_done_btn));
        waitFor(change::isFinishing);
        // The store's signIn returns null for wrong credentials, so the old password now fails and
        // the new one works.
        assertNull(backend.getStore().signIn(email, PASSWORD));
        assertNotNull(backend.getStore().signIn(email, "fresh5678"));
        // the app keeps the new token; the old one is refused
        assertFalse(pref("token").equals(oldToken));
        // The same call is made with the new and the old token to show which one the server
        // accepts.
        assertEquals("success", webService().getMyCoursesNew(user.userId, pref("token")).execute().body().getStatus());
        assertEquals("error", webService().getMyCoursesNew(user.userId, oldToken).execute().body().getStatus());

        // Handing the result back to home makes the success message appear in the banner inside
        // fl_container.
        shadowOf(home).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your password is changed.", text(home.findViewById(R.id.fl_container), R.id.tv_error_message));
    }

    @Test
    public void loginHistoryFromTheDrawerListsEveryLoginNewestFirst() throws Exception {
        newAccount();
        String email = pref("email"), token = pref("token");
        // Two more logins on top of the sign-up give three history entries.
        webService().loginNew(email, PASSWORD).execute();
        webService().loginNew(email, PASSWORD).execute();
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The token is spoiled after home has started, so only the history load fails and shows
        // its error view.
        signIn(pref("userId"), "expired-token");
        tapDrawerRow(home, R.id.ll_login_history);
        LoginHistoryFragment history = (LoginHistoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        View error = history.getView().findViewById(R.id.error);
        waitFor(error::isShown);
        // a retry that succeeds takes the error page away
        signIn(pref("userId"), token);
        click(error);
        RecyclerView list = history.getView().findViewById(R.id.rv_dateTime);
        // The adapter is set only once the history has loaded.
        waitFor(() -> list.getAdapter() != null);
        assertFalse(error.isShown());
        // the sign-up and the two logins, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 holds today's date because the newest entry comes first.
        assertEquals(LocalDate.now().toString(), rowText(list, 0, R.id.tv_date));
    }

    @Test
    public void theHistoryMailCoversOnlyTheChosenRangeAndABadFormSendsNothing() throws Exception {
        // Asha's stored history: 2024-05-02, 2024-05-10, 2024-06-01, and today's sign-ins
        signInAs("asha@example.com", "asha1234");
        HomeActivity home = start(HomeActivity.class, new Intent());
        tapDrawerRow(home, R.id.ll_login_history);
        LoginHistoryFragment history = (LoginHistoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        waitFor(() -> ((RecyclerView) history.getView().findViewById(R.id.rv_dateTime)).getAdapter() != null);
        // The outbox size is recorded first so that only mails from this test are counted.
        int sent = backend.getStore().outbox().size();

        Dialog form = openMailForm(home, history);
        // An address without a domain ending is refused with a toast before the dates are checked.
        type(form.findViewById(R.id.et_email), "asha@example");
        click(form.findViewById(R.id.bt_submit));
        assertEquals(home.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.et_email), "asha.mail@example.com");
        // The from month (5) is later than the to month (4) in the same year, so the to date is
        // refused.
        pickDate(form.findViewById(R.id.et_fromDate), 2024, 5, 1);
        pickDate(form.findViewById(R.id.et_toDate), 2024, 4, 1);
        click(form.findViewById(R.id.bt_submit));
        assertEquals(home.getString(R.string.valid_to_date), ShadowToast.getTextOfLatestToast());
        // a range with no logins: nothing is mailed
        pickDate(form.findViewById(R.id.et_fromDate), 2024, 0, 1);
        pickDate(form.findViewById(R.id.et_toDate), 2024, 0, 31);
        click(form.findViewById(R.id.bt_submit));
        // The latest dialog after submit is the progress dialog; once it closes, the request has
        // returned.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // With no logins in range, the form stays open and the outbox is unchanged.
        assertTrue(form.isShowing());
        assertEquals(sent, backend.getStore().outbox().size());

        // the range ends on the day of a login late in it: that day is included
        pickDate(form.findViewById(R.id.et_fromDate), 2024, 4, 1);
        pickDate(form.findViewById(R.id.et_toDate), 2024, 4, 10);
        click(form.findViewById(R.id.bt_submit));
        waitFor(() -> !form.isShowing());
        assertEquals(home.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
        List<BackendStore.Mail> outbox = backend.getStore().outbox();
        assertEquals(sent + 1, outbox.size());
        String body = outbox.get(sent).body;
        // The body must list both in-range logins with their times, including one on the last day
        // of the range. Logins after the range and today's logins must be absent.
        assertTrue(body, body.contains("2024-05-02 09:15:00") && body.contains("2024-05-10 18:40:12"));
        assertFalse(body, body.contains("2024-06-01") || body.contains(LocalDate.now().toString()));
    }

    // ------------------------------------------------------------------ steps

    /** Taps the drawer's profile header; gives the profile page. */
    private static ProfileFragment openProfile(HomeActivity home) {
        tapDrawerRow(home, R.id.rl_drawer_header);
        // The profile page is whatever fragment now occupies fl_container.
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Taps the profile's edit action; gives the request the profile made. */
    private static ShadowActivity.IntentForResult openEditProfile(HomeActivity home) {
        // clickMenuItem returns false if no menu item handled the click, which fails here.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_edit));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The request is checked to target EditProfileActivity before callers start it.
        assertEquals(EditProfileActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Taps "send e-mail" in the history, finds the form's DialogFragment by the tag
     * "fragment_cusDialog" and returns its Dialog so that its fields can be used.
     */
    private static Dialog openMailForm(HomeActivity home, LoginHistoryFragment history) {
        click(history.getView().findViewById(R.id.tv_sendEmail));
        DialogFragment form = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_cusDialog");
        assertNotNull(form);
        return form.getDialog();
    }

    /** Taps a date field and sets the day in the date picker that opens (month from 0). */
    private static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // After updateDate, clicking the positive button passes the date to the app's date-set
        // listener, which fills the field.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
