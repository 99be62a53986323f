package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.model.GetWishlistModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

/**
 * Job 9: the wishlist toggle on the course rows, the wishlist screen (from the drawer) and its
 * bookmarks tab.
 */
public class WishlistTest extends CatalogueTestBase {

    @After
    public void restoreClock() {
        backend.getStore().setClock(Clock.systemDefaultZone());
    }

    @Test
    public void aCourseAddedToTheWishlistIsListedThereAndRemovedFromIt() throws Exception {
        newAccount();
        AllCoursesActivity courses = start(AllCoursesActivity.class, new Intent()
                .putExtra("superCategoryId", "2").putExtra("superCategoryName", "Competitive Exams"));
        RecyclerView list = courses.findViewById(R.id.rv_superCategoryCourses);
        waitFor(() -> count(list) > 0);
        click(row(list, R.id.tv_course_name, "JEE Physics Crash Course").findViewById(R.id.iv_wishlist));
        waitFor(() -> courses.getString(R.string.course_added_to_wishlist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("201", storedWishlist().response.get(0).courseId);

        HomeActivity home = home();
        click(home.findViewById(R.id.iv_menu_icon));
        // The drawer's slide never finishes without drawing, so its row is tapped as the open drawer would pass it on.
        home.findViewById(R.id.ll_wishlist).performClick();
        BookmarkWishlistActivity screen = (BookmarkWishlistActivity) next(home);
        RecyclerView wishlist = tab(screen, BookmarkWishlistActivity.TAB_WISHLIST).findViewById(R.id.rv_wishlist);
        waitFor(() -> count(wishlist) > 0);
        assertEquals(1, count(wishlist));
        View course = row(wishlist, R.id.tv_course_name, "JEE Physics Crash Course");
        assertEquals("Competitive Exams", text(course, R.id.tv_superCategory));

        click(course.findViewById(R.id.iv_wishlist));
        waitFor(() -> count(wishlist) == 0);
        assertEquals(screen.getString(R.string.course_removed_wishlist), ShadowToast.getTextOfLatestToast());
        assertEquals("noresult", storedWishlist().getStatus());
    }

    @Test
    public void anEmptyWishlistSaysSoAndABadTokenShowsTheErrorPanel() throws Exception {
        newAccount();
        View empty = tab(wishlistScreen(BookmarkWishlistActivity.TAB_WISHLIST), BookmarkWishlistActivity.TAB_WISHLIST);
        waitFor(() -> empty.findViewById(R.id.no_results).isShown());
        assertEquals(empty.getContext().getString(R.string.wishlist_empty), text(empty, R.id.tv_no_results));

        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "token", "not-a-token");
        View refused = tab(wishlistScreen(BookmarkWishlistActivity.TAB_WISHLIST), BookmarkWishlistActivity.TAB_WISHLIST);
        waitFor(() -> refused.findViewById(R.id.error).isShown());
        assertEquals(0, count(refused.findViewById(R.id.rv_wishlist)));
    }

    @Test
    public void aBookmarkedVideoIsListedInBookmarksUntilRemovedThere() throws Exception {
        newAccount();
        ContentActivity content = ChapterContentTest.openChapter(
                ChapterContentTest.openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(ChapterContentTest.shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark));

        View bookmarksTab = tab(wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS), BookmarkWishlistActivity.TAB_BOOKMARKS);
        RecyclerView bookmarks = bookmarksTab.findViewById(R.id.rv_wishlist);
        assertEquals(1, count(bookmarks));
        View video = row(bookmarks, R.id.tv_contentname, "Chapter Walkthrough");
        assertNotNull(video);
        click(video.findViewById(R.id.iv_wishlist));
        assertEquals(0, count(bookmarks));
        assertEquals(bookmarksTab.getContext().getString(R.string.video_removed_bookmark), ShadowToast.getTextOfLatestToast());

        View again = tab(wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS), BookmarkWishlistActivity.TAB_BOOKMARKS);
        assertTrue(again.findViewById(R.id.no_results).isShown());
        assertNull(((RecyclerView) again.findViewById(R.id.rv_wishlist)).getAdapter());
    }

    @Test
    public void aBookmarkOfARenewedCourseIsJudgedByTheRenewedExpiry() throws Exception {
        String userId = newAccount().userId;
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // a term bought a year ago and since run out, during which the video was bookmarked
        backend.getStore().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-365)));
        backend.markPurchased(userId, "101", 3);
        tapBookmark(1);
        backend.getStore().setClock(Clock.systemDefaultZone());
        // the course is no longer the user's: the video offers buying it
        assertNull(shadowOf(tapInBookmarks()).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_buyNowText));

        // renewed today; the video is taken off the bookmarks and bookmarked again, and plays
        backend.markPurchased(userId, "101", 3);
        tapBookmark(2);
        Intent played = shadowOf(tapInBookmarks()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ steps

    /**
     * Opens the course's details (which hand its expiry on to the screens opened from them), then
     * the chapter, and taps the video's bookmark star the given number of times.
     */
    private static void tapBookmark(int times) throws Exception {
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", "101").putExtra("courseName", "Class 10 Mathematics"));
        waitFor(() -> details.getCourseInfo() != null);
        ContentActivity content = ChapterContentTest.openChapter(
                ChapterContentTest.openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        View star = ChapterContentTest.shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark);
        for (int i = 0; i < times; i++) {
            click(star);
        }
    }

    /**
     * Loads the home screen (which knows the user's courses), taps the bookmarked video in the
     * Bookmarks tab and gives the screen it was tapped on.
     */
    private static BookmarkWishlistActivity tapInBookmarks() {
        home();
        BookmarkWishlistActivity screen = wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS);
        RecyclerView bookmarks = tab(screen, BookmarkWishlistActivity.TAB_BOOKMARKS).findViewById(R.id.rv_wishlist);
        click(row(bookmarks, R.id.tv_contentname, "Chapter Walkthrough"));
        return screen;
    }

    /** The wishlist screen as the drawer opens it on the given tab. */
    private static BookmarkWishlistActivity wishlistScreen(int tab) {
        return start(BookmarkWishlistActivity.class, new Intent().putExtra(BookmarkWishlistActivity.EXTRA_TAB, tab));
    }

    /** The page of the given tab. */
    private static View tab(BookmarkWishlistActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(position, pager.getCurrentItem());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The signed-in user's wishlist as the backend keeps it. */
    private static GetWishlistModel storedWishlist() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return webService().getWishlist(SharedPrefUtils.getString(app, "userId"), SharedPrefUtils.getString(app, "token"))
                .execute().body();
    }
}
