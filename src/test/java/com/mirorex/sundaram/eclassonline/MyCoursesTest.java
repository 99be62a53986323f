/*
 * Robolectric tests of the Active and Expired course tabs and of the last-seen content card. Each
 * test makes an account, sets the backend's purchase state with markPurchased and the last watched
 * content with reportWatch, then opens the screen from the drawer, from home's "view all" or
 * directly. The tests reach the tab fragments through page(), which waits for the pager's adapter
 * and then searches the child fragments of every top-level fragment. Because of that search, the
 * same lookup works whether the tabs sit inside HomeActivity or MyCoursesActivity.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MyCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.ui.fragments.MyCoursesActiveFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.MyCoursesExpiredFragment;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * My courses (Active and Expired tabs) from the drawer and from the home page's
 * "view all", and continue where you left off.
 */
public class MyCoursesTest extends AppTestBase {

    @Test
    public void myCoursesFromTheDrawerShowBoughtCoursesActiveAndLapsedOnesExpired() throws Exception {
        // newAccount returns the backend's response; its userId is what markPurchased and
        // reportWatch are keyed on.
        ServerModel.Response user = newAccount();
        backend.markPurchased(user.userId, "101", 6);
        backend.markPurchased(user.userId, "201", 0);
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The tabs are then looked up in home itself, so the drawer entry shows my courses inside
        // HomeActivity's own fragments.
        tapDrawerRow(home, R.id.ll_my_courses);

        RecyclerView active = activeTab(home).getView().findViewById(R.id.rv_my_courses_active);
        // the free courses 103 and 301 and the bought 101
        assertEquals(3, active.getAdapter().getItemCount());
        assertEquals("Class 10 Mathematics", rowText(active, 0, R.id.tv_course_name));
        RecyclerView.ViewHolder bought = active.findViewHolderForAdapterPosition(0);
        // The duration text equals the third markPurchased argument, 6; course 201, marked with 0,
        // is the one that lands in the Expired tab.
        assertEquals("6", text(bought.itemView, R.id.tv_duration));
        assertTrue(bought.itemView.findViewById(R.id.tv_expiry_date).getVisibility() == View.VISIBLE);

        RecyclerView expired = expiredTab(home).getView().findViewById(R.id.rv_my_courses_expired);
        assertEquals(1, expired.getAdapter().getItemCount());
        assertEquals("JEE Physics Crash Course", rowText(expired, 0, R.id.tv_course_name));

        // both tabs keep their lists when the system makes the screen anew
        ActivityController<MyCoursesActivity> mine = Robolectric.buildActivity(MyCoursesActivity.class).setup();
        // Waiting for the tab before recreating ensures the lists were loaded once, so the check
        // after recreate covers restored state and not an empty first load.
        activeTab(mine.get());
        // recreate replaces the activity instance, so mine.get() returns the new one and both tabs
        // must be looked up again.
        mine.recreate();
        active = activeTab(mine.get()).getView().findViewById(R.id.rv_my_courses_active);
        assertEquals(3, active.getAdapter().getItemCount());
        expired = expiredTab(mine.get()).getView().findViewById(R.id.rv_my_courses_expired);
        assertEquals(1, expired.getAdapter().getItemCount());
    }

    @Test
    public void continueWhereYouLeftOffOpensTheLastContentFromMyCoursesPage() throws Exception {
        ServerModel.Response user = newAccount();
        // Records content 5017 of course 103 as the last watched item, so the card should show it.
        reportWatch(user, "103", "1031", "10311", "5017", "1", "00:30", "1");
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The my-courses row on home fills in after its reply arrives, so "view all" may not exist
        // or be visible before that.
        waitFor(() -> home.findViewById(R.id.tv_my_view_all) != null && home.findViewById(R.id.tv_my_view_all).isShown());
        click(home.findViewById(R.id.tv_my_view_all));
        MyCoursesActivity mine = (MyCoursesActivity) next(home);

        View page = activeTab(mine).getView();
        View card = page.findViewById(R.id.rl_lastSeenContent);
        waitFor(card::isShown);
        assertEquals("Real Numbers Notes (Chapters)", text(page, R.id.tv_contentTitle));
        assertEquals("Class 9 Mathematics", text(page, R.id.tv_standardName));
        click(card);
        Intent pdf = shadowOf(mine).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // A PDF item opens PDFViewerActivity; the file path travels in the extra named videoUrl.
        assertTrue(pdf.getStringExtra("videoUrl").endsWith("/files/pdf/5017.pdf"));
        assertEquals("5017", pdf.getStringExtra("contentId"));

        // a video of a bought course watched later takes the card's place and opens its player at the
        // stored position
        backend.markPurchased(user.userId, "101", 3);
        // Reported after the PDF, this video becomes the last content; its final argument, 42000,
        // comes back as the player's position extra.
        reportWatch(user, "101", "1011", "10111", "5002", "1", "00:30", "42000");
        MyCoursesActivity again = start(MyCoursesActivity.class, new Intent());
        View card2 = activeTab(again).getView().findViewById(R.id.rl_lastSeenContent);
        // The card can still show the earlier PDF at first, so the wait polls the title, fetching
        // the tab again on each try, until the video's title appears.
        waitFor(() -> text(activeTab(again).getView(), R.id.tv_contentTitle).startsWith("Solving by Substitution"));
        click(card2);
        Intent video = shadowOf(again).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoUrl").endsWith("/files/youtube/Yt5002sub"));
        assertEquals("42000", video.getStringExtra("position"));
    }

    @Test
    public void lastContentOfALapsedCourseStaysLocked() throws Exception {
        ServerModel.Response user = newAccount();
        // A purchase value of -1 is expected to make course 101 lapsed, so its last content must
        // not open.
        backend.markPurchased(user.userId, "101", -1);
        reportWatch(user, "101", "1011", "10111", "5001", "1", "00:30", "1");
        MyCoursesActivity mine = start(MyCoursesActivity.class, new Intent());
        View page = activeTab(mine).getView();
        waitFor(page.findViewById(R.id.rl_lastSeenContent)::isShown);

        click(page.findViewById(R.id.rl_lastSeenContent));
        // No player or viewer is started; instead the latest dialog shows the course-expired text.
        assertNull(shadowOf(mine).getNextStartedActivity());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(mine.getString(R.string.dialog_course_expired_text),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aNewAccountHasNoExpiredCoursesAndNoResumeCardAndABadSessionShowsTheErrorPanel() throws Exception {
        newAccount();
        MyCoursesActivity mine = start(MyCoursesActivity.class, new Intent());
        View expiredPage = expiredTab(mine).getView();
        assertTrue(expiredPage.findViewById(R.id.no_results).isShown());
        assertEquals(mine.getString(R.string.no_expired_courses), text(expiredPage, R.id.tv_no_results));
        View activePage = activeTab(mine).getView();
        // The new account holds only the two free courses.
        assertEquals(2, ((RecyclerView) activePage.findViewById(R.id.rv_my_courses_active)).getAdapter().getItemCount());
        // the card is hidden in the layout: give the last-content reply time to arrive
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(View.GONE, activePage.findViewById(R.id.rl_lastSeenContent).getVisibility());

        // Keeping the stored userId but giving an unusable token makes the courses request fail,
        // so the pager never gets an adapter.
        signIn(pref("userId"), "expired-token");
        MyCoursesActivity refused = start(MyCoursesActivity.class, new Intent());
        waitFor(() -> refused.findViewById(R.id.error).isShown());
        assertNull(((ViewPager) refused.findViewById(R.id.pager)).getAdapter());
    }

    // ------------------------------------------------------------------ steps

    private static MyCoursesActiveFragment activeTab(FragmentActivity activity) {
        // Tab 0 is Active; page() matches by fragment class, not by pager index.
        return (MyCoursesActiveFragment) page(activity, 0);
    }

    private static MyCoursesExpiredFragment expiredTab(FragmentActivity activity) {
        return (MyCoursesExpiredFragment) page(activity, 1);
    }

    /** The tab's page, once the courses have arrived and the pager has made it. */
    private static Fragment page(FragmentActivity activity, int tab) {
        // The pager gets its adapter only after the courses arrive, so the tabs cannot exist
        // before this.
        waitFor(() -> activity.findViewById(R.id.pager) != null
                && ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        ViewPager pager = activity.findViewById(R.id.pager);
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // found fragment out of it.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // The tab must also have a view, since callers go straight on to findViewById;
                    // if several match, the last one found wins.
                    if ((tab == 0 ? child instanceof MyCoursesActiveFragment : child instanceof MyCoursesExpiredFragment)
                            && child.getView() != null) {
                        found[0] = child;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
