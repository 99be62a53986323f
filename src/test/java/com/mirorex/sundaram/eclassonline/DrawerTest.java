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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

/**
 * Job 7: every row of the home screen's drawer: the pages it shows in the home screen (home, my
 * courses, login history, FAQ, privacy policy), the screens and links it opens (wishlist, bookmarks,
 * textbooks, web portal, game, share, rate us, about), the language choice, feedback and logout.
 */
public class DrawerTest extends AppTestBase {

    private static final Locale LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(LOCALE);
    }

    @Test
    public void pageRowsShowTheirPageInTheHomeScreen() throws Exception {
        HomeActivity home = signedInHome();
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.tv_drawer_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) home.findViewById(R.id.tv_drawer_email)).getText().toString());
        tapRow(home, R.id.ll_my_courses);
        assertTrue(page(home) instanceof MyCourseFragment);
        tapRow(home, R.id.ll_login_history);
        assertTrue(page(home) instanceof LoginHistoryFragment);

        tapRow(home, R.id.ll_privacy_policy);
        assertTrue(page(home) instanceof PrivacyPolicy);
        PDFView policy = home.findViewById(R.id.pdfView);
        waitFor(() -> pagesShown(policy) > 0);
        assertFalse(home.findViewById(R.id.rl_error_message).isShown());

        // FAQ: opening one answer closes the one opened before
        tapRow(home, R.id.ll_faq);
        RecyclerView faq = home.findViewById(R.id.rv_faq);
        assertTrue(faq.getAdapter().getItemCount() > 1);
        click(row(faq, 0).findViewById(R.id.ll_question));
        assertTrue(row(faq, 0).findViewById(R.id.ll_answer).isShown());
        click(row(faq, 1).findViewById(R.id.ll_question));
        assertFalse(row(faq, 0).findViewById(R.id.ll_answer).isShown());
        assertTrue(row(faq, 1).findViewById(R.id.ll_answer).isShown());

        tapRow(home, R.id.ll_home);
        assertTrue(page(home) instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.rv_faq) == null);
    }

    @Test
    public void screenRowsOpenTheirScreensLinksAndDialogs() throws Exception {
        HomeActivity home = signedInHome();
        tapRow(home, R.id.ll_wishlist);
        Intent wishlist = shadowOf(home).getNextStartedActivity();
        assertEquals(BookmarkWishlistActivity.class.getName(), wishlist.getComponent().getClassName());
        assertEquals(BookmarkWishlistActivity.TAB_WISHLIST, wishlist.getIntExtra(BookmarkWishlistActivity.EXTRA_TAB, -1));
        tapRow(home, R.id.ll_bookmarks);
        assertEquals(BookmarkWishlistActivity.TAB_BOOKMARKS,
                shadowOf(home).getNextStartedActivity().getIntExtra(BookmarkWishlistActivity.EXTRA_TAB, -1));
        tapRow(home, R.id.ll_textbooks);
        assertEquals(TextbookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tapRow(home, R.id.ll_webportal);
        assertEquals(home.getString(R.string.drawer_web_portal_url), viewed(home));
        tapRow(home, R.id.ll_game);
        assertEquals(home.getString(R.string.drawer_game_url), viewed(home));

        tapRow(home, R.id.ll_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

        tapRow(home, R.id.ll_about_us);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString()
                .endsWith("Version " + BuildConfig.VERSION_NAME));
        click(about.getButton(AlertDialog.BUTTON_POSITIVE));

        tapRow(home, R.id.ll_rate_us);
        DialogFragment rate = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_rate_us");
        assertNotNull(rate);
        click(rate.getDialog().findViewById(R.id.tv_rate_now));
        assertEquals("market://details?id=" + home.getPackageName(), viewed(home));
        assertTrue(SharedPrefUtils.getBoolean(home, "rateUsFlag"));
    }

    @Test
    public void logoutClearsTheUserAndTheNextStartShowsTheTour() throws Exception {
        HomeActivity home = signedInHome();
        tapRow(home, R.id.ll_logout);
        assertTrue(home.isFinishing());
        assertEquals("", SharedPrefUtils.getString(home, "userId"));
        assertEquals("", SharedPrefUtils.getString(home, "token"));

        Activity start = next(home);
        assertTrue(start instanceof StartActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(start.findViewById(R.id.vp_tour_home).isShown());
        assertTrue(shadowOf(start).getNextStartedActivity() == null);
    }

    @Test
    public void theChosenLanguageIsStoredAndTheScreensOpenInIt() throws Exception {
        HomeActivity home = signedInHome();
        tapRow(home, R.id.ll_change_lng);
        choose(1);
        assertEquals("hi", SharedPrefUtils.getString(home, "selectedLanguage"));
        assertTrue(home.isFinishing());
        HomeActivity reopened = (HomeActivity) next(home);
        assertEquals("hi", language(reopened));
        // a later start of the app begins in the phone's language; the screens read the stored choice
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        assertEquals("hi", language(start(MyCoursesActivity.class, new Intent())));

        tapRow(reopened, R.id.ll_change_lng);
        choose(0);
        assertEquals("en", SharedPrefUtils.getString(home, "selectedLanguage"));
        assertEquals("en", language(next(reopened)));
    }

    @Test
    public void feedbackReachesTheBackendAndAnEmptyOneIsRefused() throws Exception {
        HomeActivity home = signedInHome();
        int stored = backend.getStore().requests("feedback").size();
        tapRow(home, R.id.ll_feedback);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(home.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        type(editText(form.getWindow().getDecorView()), "The videos load quickly.");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> backend.getStore().requests("feedback").size() == stored + 1);
        assertTrue(backend.getStore().requests("feedback").get(stored).contains("The videos load quickly."));
        waitFor(() -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()));

        // a session that is no longer valid stores nothing and shows the server's message
        signIn("1", "expired-token");
        tapRow(home, R.id.ll_feedback);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        type(editText(again.getWindow().getDecorView()), "Second thoughts.");
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Your session has expired"));
        assertEquals(stored + 1, backend.getStore().requests("feedback").size());
    }

    // ------------------------------------------------------------------ steps

    /** The home screen of Asha, signed in at the backend, her mobile number known. */
    private static HomeActivity signedInHome() {
        String[] login = backend.getStore().signIn("asha@example.com", "asha1234");
        signIn(login[0], login[1]);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "firstName", "Asha");
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "lastName", "Rao");
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "email", "asha@example.com");
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "mobileNumber", "9800000000");
        HomeActivity home = start(HomeActivity.class, new Intent());
        RecyclerView sections = home.findViewById(R.id.rv_superCategoryDetails);
        waitFor(() -> sections.getAdapter() != null);
        return home;
    }

    /** The number of pages the PDF view has read from the document it was given. */
    private static int pagesShown(PDFView view) {
        try {
            Field pages = PDFView.class.getDeclaredField("pageCount");
            pages.setAccessible(true);
            return pages.getInt(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the drawer from the menu icon of the page shown, as a user does, and taps a row. The host draws no
     * frames, so the drawer's slide is stepped here frame by frame as drawing would step it.
     */
    private static void tapRow(HomeActivity home, int row) {
        click(home.findViewById(R.id.iv_menu_icon));
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        View drawer = home.findViewById(R.id.ll_drawer);
        for (int frame = 0; frame < 200 && !drawerLayout.isDrawerOpen(drawer); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        click(drawer.findViewById(row));
    }

    private static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The address of the ACTION_VIEW intent started last. */
    private static String viewed(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Picks an entry of the language dialog. */
    private static void choose(int which) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static EditText editText(View view) {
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
