/*
 * Drives each row of the home screen's drawer for Asha, who is signed in, and checks its effect.
 * Rows that swap pages are checked through the fragment in fl_container. Rows that leave the app
 * are checked through the next started intent, and ACTION_VIEW links are read with viewed. Dialogs
 * are read back with ShadowDialog or found by fragment tag. The language test changes the JVM
 * default locale and the qualifiers, so the @After method puts the default back. Backend request
 * counts are taken before an action, so only new feedback is counted.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MyCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.TextbookActivity;
import com.mirorex.sundaram.eclassonline.ui.fragments.HomeFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.LoginHistoryFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.MyCourseFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.PrivacyPolicy;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/**
 * Every row of the home screen's drawer: the pages it shows in the home screen (home, my
 * courses, login history, FAQ, privacy policy), the screens and links it opens (wishlist, bookmarks,
 * textbooks, web portal, game, share, rate us, about), the language choice, feedback and logout.
 */
public class DrawerTest extends AppTestBase {

    /**
     * Captured when the class loads, before any test changes the default.
     */
    private static final Locale LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The default locale is JVM-wide, so the US locale set by the language test would
        // otherwise carry over into later tests.
        Locale.setDefault(LOCALE);
    }

    @Test
    public void pageRowsShowTheirPageInTheHomeScreen() throws Exception {
        HomeActivity home = signedInHome();
        // The drawer header shows the signed-in user's name and e-mail.
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.tv_drawer_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) home.findViewById(R.id.tv_drawer_email)).getText().toString());
        tapDrawerRow(home, R.id.ll_my_courses);
        assertTrue(page(home) instanceof MyCourseFragment);
        tapDrawerRow(home, R.id.ll_login_history);
        assertTrue(page(home) instanceof LoginHistoryFragment);

        tapDrawerRow(home, R.id.ll_privacy_policy);
        assertTrue(page(home) instanceof PrivacyPolicy);
        assertTrue(home.findViewById(R.id.pdfView).isShown());
        Thread.sleep(300);                                 // the document is read off the main thread
        waitFor(() -> true);
        // A hidden error panel means the policy document loaded without failing.
        assertFalse(home.findViewById(R.id.rl_error_message).isShown());

        // FAQ: opening one answer closes the one opened before
        tapDrawerRow(home, R.id.ll_faq);
        RecyclerView faq = home.findViewById(R.id.rv_faq);
        // More than one question is needed, because the check opens rows 0 and 1.
        assertTrue(faq.getAdapter().getItemCount() > 1);
        click(rowAt(faq, 0).findViewById(R.id.ll_question));
        assertTrue(rowAt(faq, 0).findViewById(R.id.ll_answer).isShown());
        click(rowAt(faq, 1).findViewById(R.id.ll_question));
        // Opening the second answer closes the first, so only one answer is open at a time.
        assertFalse(rowAt(faq, 0).findViewById(R.id.ll_answer).isShown());
        assertTrue(rowAt(faq, 1).findViewById(R.id.ll_answer).isShown());

        tapDrawerRow(home, R.id.ll_home);
        assertTrue(page(home) instanceof HomeFragment);
        // Once the home page replaces the FAQ page, its list is no longer in the view tree.
        assertTrue(home.findViewById(R.id.rv_faq) == null);
    }

    @Test
    public void screenRowsOpenTheirScreensLinksAndDialogs() throws Exception {
        HomeActivity home = signedInHome();
        tapDrawerRow(home, R.id.ll_wishlist);
        Intent wishlist = shadowOf(home).getNextStartedActivity();
        assertEquals(BookmarkWishlistActivity.class.getName(), wishlist.getComponent().getClassName());
        // A default of -1 makes a missing tab extra fail the assertion.
        assertEquals(BookmarkWishlistActivity.TAB_WISHLIST, wishlist.getIntExtra(BookmarkWishlistActivity.EXTRA_TAB, -1));
        tapDrawerRow(home, R.id.ll_bookmarks);
        assertEquals(BookmarkWishlistActivity.TAB_BOOKMARKS,
                shadowOf(home).getNextStartedActivity().getIntExtra(BookmarkWishlistActivity.EXTRA_TAB, -1));
        tapDrawerRow(home, R.id.ll_textbooks);
        assertEquals(TextbookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tapDrawerRow(home, R.id.ll_webportal);
        assertEquals(home.getString(R.string.drawer_web_portal_url), viewed(home));
        tapDrawerRow(home, R.id.ll_game);
        assertEquals(home.getString(R.string.drawer_game_url), viewed(home));

        tapDrawerRow(home, R.id.ll_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Sharing goes through a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries "id=" followed by the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

        tapDrawerRow(home, R.id.ll_about_us);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString()
                .endsWith("Version " + BuildConfig.VERSION_NAME));
        // Closing the about dialog keeps it from being the latest dialog for the steps after it.
        click(about.getButton(AlertDialog.BUTTON_POSITIVE));

        tapDrawerRow(home, R.id.ll_rate_us);
        DialogFragment rate = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_rate_us");
        assertNotNull(rate);
        click(rate.getDialog().findViewById(R.id.tv_rate_now));
        // "Rate now" opens the market link for this package and stores the rateUsFlag preference.
        assertEquals("market://details?id=" + home.getPackageName(), viewed(home));
        assertTrue(SharedPrefUtils.getBoolean(home, "rateUsFlag"));
    }

    @Test
    public void logoutClearsTheUserAndTheNextStartShowsTheTour() throws Exception {
        HomeActivity home = signedInHome();
        tapDrawerRow(home, R.id.ll_logout);
        assertTrue(home.isFinishing());
        // Logout leaves the stored user id and token as empty strings.
        assertEquals("", SharedPrefUtils.getString(home, "userId"));
        assertEquals("", SharedPrefUtils.getString(home, "token"));

        Activity start = next(home);
        assertTrue(start instanceof StartActivity);
        // Three seconds of main-looper time are run. After that the start screen shows the tour
        // and starts no other screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(start.findViewById(R.id.vp_tour_home).isShown());
        assertTrue(shadowOf(start).getNextStartedActivity() == null);
    }

    @Test
    public void theChosenLanguageIsStoredAndTheScreensOpenInIt() throws Exception {
        HomeActivity home = signedInHome();
        tapDrawerRow(home, R.id.ll_change_lng);
        chooseItem(ShadowDialog.getLatestDialog(), home.getString(R.string.language_hindi));
        // Choosing Hindi stores "hi" and finishes the home screen, which is then reopened.
        assertEquals("hi", SharedPrefUtils.getString(home, "selectedLanguage"));
        assertTrue(home.isFinishing());
        HomeActivity reopened = (HomeActivity) next(home);
        assertEquals("hi", language(reopened));
        // The second child of the language row shows its label in the chosen language.
        assertEquals("भाषा बदलें", ((TextView) ((ViewGroup) reopened.findViewById(R.id.ll_change_lng)).getChildAt(1)).getText().toString());
        // a later start of the app begins in the phone's language; the screens read the stored choice
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        assertEquals("hi", language(start(MyCoursesActivity.class, new Intent())));

        tapDrawerRow(reopened, R.id.ll_change_lng);
        chooseItem(ShadowDialog.getLatestDialog(), reopened.getString(R.string.language_english));
        // The preference is read through the first home screen, which shows that the stored choice
        // is shared across screens.
        assertEquals("en", SharedPrefUtils.getString(home, "selectedLanguage"));
        assertEquals("en", language(next(reopened)));
    }

    @Test
    public void feedbackReachesTheBackendAndAnEmptyOneIsRefused() throws Exception {
        HomeActivity home = signedInHome();
        // The count is taken first, so the new feedback is the entry at index stored.
        int stored = backend.getStore().requests("feedback").size();
        tapDrawerRow(home, R.id.ll_feedback);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting an empty form shows a toast and keeps the dialog open.
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(home.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        type(editText(form.getWindow().getDecorView()), "The videos load quickly.");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        // The feedback reaches the backend after a round trip, so the request count is polled.
        waitFor(() -> backend.getStore().requests("feedback").size() == stored + 1);
        assertTrue(backend.getStore().requests("feedback").get(stored).contains("The videos load quickly."));
        waitFor(() -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()));

        // a session that is no longer valid stores nothing and shows the server's message
        signIn("1", "expired-token");
        tapDrawerRow(home, R.id.ll_feedback);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        type(editText(again.getWindow().getDecorView()), "Second thoughts.");
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Your session has expired"));
        // The expired session adds no request, so the count stays one above the starting count.
        assertEquals(stored + 1, backend.getStore().requests("feedback").size());
    }

    // ------------------------------------------------------------------ steps

    /** The home screen of Asha, signed in at the backend, her mobile number known. */
    private static HomeActivity signedInHome() throws Exception {
        signInAs("asha@example.com", "asha1234");
        return home();
    }

    private static Fragment page(HomeActivity home) {
        // The drawer's page rows show their page in fl_container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The address of the ACTION_VIEW intent started last. */
    private static String viewed(Activity activity) {
        // Consumes the next started intent, so each call reads the link from the latest tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static EditText editText(View view) {
        // Searches the view tree depth first and returns the first EditText it finds, or null if
        // there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
