/*
 * Drives the app's screens under Robolectric to check the wishlist: adding a course from a course
 * list, finding it on the wishlist tab of the screen opened from the home drawer, removing it
 * there, the empty and bad-token states, and removing a bookmarked video from the bookmarks tab.
 * Each test starts with newAccount() and uses waitFor to let asynchronous loads finish before
 * asserting on list rows and toasts. It also asserts on the wishlist the backend returns through
 * storedWishlist().
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.model.GetWishlistModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wishlist toggle on the course rows, the wishlist screen (from the drawer) and its
 * bookmarks tab.
 */
public class WishlistTest extends AppTestBase {

    @Test
    public void aCourseAddedToTheWishlistIsListedThereAndRemovedFromIt() throws Exception {
        newAccount();
        AllCoursesActivity courses = start(AllCoursesActivity.class, new Intent()
                .putExtra("superCategoryId", "2").putExtra("superCategoryName", "Competitive Exams"));
        RecyclerView list = courses.findViewById(R.id.rv_superCategoryCourses);
        waitFor(() -> count(list) > 0);
        click(row(list, "JEE Physics Crash Course").findViewById(R.id.iv_wishlist));
        // The toast is the only sign that the add request has finished, so the backend check below
        // would race without this wait.
        waitFor(() -> courses.getString(R.string.course_added_to_wishlist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("201", storedWishlist().response.get(0).courseId);

        HomeActivity home = home();
        tapDrawerRow(home, R.id.ll_wishlist);
        BookmarkWishlistActivity screen = (BookmarkWishlistActivity) next(home);
        RecyclerView wishlist = tab(screen, BookmarkWishlistActivity.TAB_WISHLIST).findViewById(R.id.rv_wishlist);
        waitFor(() -> count(wishlist) > 0);
        // A fresh account starts with an empty wishlist, so exactly one row means the add was
        // stored once and nothing else is listed.
        assertEquals(1, count(wishlist));
        View course = row(wishlist, "JEE Physics Crash Course");
        assertEquals("Competitive Exams", text(course, R.id.tv_superCategory));

        // The toast count is recorded first so the wait below can demand exactly one new toast per
        // tap instead of ending at the first toast.
        int toasts = ShadowToast.shownToastCount();
        // Two taps go to the same icon, this one bypassing the click helper; the later assertions
        // hold only once both have been handled.
        course.findViewById(R.id.iv_wishlist).performClick();
        click(course.findViewById(R.id.iv_wishlist));
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(0, count(wishlist));
        assertEquals(screen.getString(R.string.course_removed_wishlist), ShadowToast.getTextOfLatestToast());
        // The stored wishlist is read straight from the backend, so this checks that the removal
        // reached the server and did not just change the list on screen.
        assertEquals("noresult", storedWishlist().getStatus());
    }

    @Test
    public void anEmptyWishlistSaysSoAndABadTokenShowsTheErrorPanel() throws Exception {
        newAccount();
        View empty = tab(wishlistScreen(BookmarkWishlistActivity.TAB_WISHLIST), BookmarkWishlistActivity.TAB_WISHLIST);
        // A new account has nothing in its wishlist, so the no-results panel must appear rather
        // than the list.
        waitFor(() -> empty.findViewById(R.id.no_results).isShown());
        assertEquals(empty.getContext().getString(R.string.wishlist_empty), text(empty, R.id.tv_no_results));

        // Overwriting the saved token makes the next screen's request use a token the backend
        // rejects, which must show the error panel with no rows.
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "token", "not-a-token");
        View refused = tab(wishlistScreen(BookmarkWishlistActivity.TAB_WISHLIST), BookmarkWishlistActivity.TAB_WISHLIST);
        waitFor(() -> refused.findViewById(R.id.error).isShown());
        assertEquals(0, count(refused.findViewById(R.id.rv_wishlist)));
    }

    @Test
    public void aBookmarkedVideoIsListedInBookmarksUntilRemovedThere() throws Exception {
        newAccount();
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark));

        View bookmarksTab = tab(wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS), BookmarkWishlistActivity.TAB_BOOKMARKS);
        RecyclerView bookmarks = bookmarksTab.findViewById(R.id.rv_wishlist);
        // This is not wrapped in waitFor, so the bookmarks list must already be filled when the
        // tab helper returns.
        assertEquals(1, count(bookmarks));
        View video = row(bookmarks, "Chapter Walkthrough");
        assertNotNull(video);
        click(video.findViewById(R.id.iv_wishlist));
        assertEquals(0, count(bookmarks));
        assertEquals(bookmarksTab.getContext().getString(R.string.video_removed_bookmark), ShadowToast.getTextOfLatestToast());

        // Reopening the screen checks that the removal lasts. The list must show the no-results
        // panel and have no adapter at all, not just an empty one.
        View again = tab(wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS), BookmarkWishlistActivity.TAB_BOOKMARKS);
        assertTrue(again.findViewById(R.id.no_results).isShown());
        assertNull(((RecyclerView) again.findViewById(R.id.rv_wishlist)).getAdapter());
    }

    // ------------------------------------------------------------------ steps

    /** The page of the given tab. */
    private static View tab(BookmarkWishlistActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Fails the test when the screen opened on a different tab than the caller expects.
        assertEquals(position, pager.getCurrentItem());
        // The adapter is asked for the page at this position and the page's root view is returned;
        // the cast assumes every page is a Fragment.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The signed-in user's wishlist as the backend keeps it. */
    private static GetWishlistModel storedWishlist() throws Exception {
        // A synchronous Retrofit call using the user id and token saved in preferences, so the
        // result reflects the server's state without going through any screen.
        return webService().getWishlist(pref("userId"), pref("token")).execute().body();
    }
}
