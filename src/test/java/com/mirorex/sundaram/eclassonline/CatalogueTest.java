/*
 * Drives the catalogue screens under Robolectric the way a user would: it taps views, waits for
 * lists to fill, and checks the intent each tap starts. Each test first gets a session with
 * newAccount or signIn. It then reaches a screen from the home screen or starts it directly with
 * the extras its callers send. The private step details loads a course's About page, and
 * openSubject taps a subject on the second tab and returns the chapter intent, whose isBought
 * extra shows whether the course counts as bought. Purchase state changes only through
 * backend.markPurchased, so a test opens the same details again to see the change.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.SearchActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.SuperCategoriesActivity;

import org.junit.Test;

/**
 * Searching the courses; the super-categories, the courses of one, and a course's
 * details (About with the explainer video, Subjects), free and paid.
 */
public class CatalogueTest extends AppTestBase {

    /**
     * Walks from the home screen's "view all" link to the School courses and opens the paid one.
     * The counts of three here are what a new account is expected to see.
     */
    @Test
    public void browseASuperCategoryToItsCoursesAndOpenOne() throws Exception {
        newAccount();
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_superCategory_view_all));
        SuperCategoriesActivity categories = (SuperCategoriesActivity) next(home);
        RecyclerView tiles = categories.findViewById(R.id.rv_superCategory);
        // The tiles fill only after a load, so the count is polled instead of read once.
        waitFor(() -> count(tiles) == 3);

        click(row(tiles, "School"));
        AllCoursesActivity courses = (AllCoursesActivity) next(categories);
        assertEquals("School", text(courses, R.id.title));
        RecyclerView list = courses.findViewById(R.id.rv_superCategoryCourses);
        // Waiting for any row and then asserting exactly three makes a short list fail the
        // assertion instead of timing out.
        waitFor(() -> count(list) > 0);
        assertEquals(3, count(list));
        // A free course shows the free string in place of a price.
        assertEquals(courses.getString(R.string.free), text(row(list, "Class 9 Mathematics"), R.id.tv_course_price));
        View paid = row(list, "Class 10 Mathematics");
        // A paid course shows the currency sign, the amount and the buy-now text, each separated
        // by one space.
        assertEquals("\u20B9 499 " + courses.getString(R.string.buy_now), text(paid, R.id.tv_course_price));

        click(paid);
        Intent details = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("courseId"));
        // The default of true means this passes only if the extra is present and false.
        assertFalse(details.getBooleanExtra("isBought", true));
    }

    @Test
    public void aFreeCoursesDetailsAreOpen() throws Exception {
        newAccount();
        // Course 103 is the free course and 101 the paid one, both named as their course rows name
        // them.
        CourseDetailsActivity details = details("103", "Class 9 Mathematics");
        assertEquals(details.getString(R.string.free), text(details, R.id.tv_course_price));
        // A free course hides the buy-now panel.
        assertFalse(details.findViewById(R.id.lL_buy_now).isShown());

        Intent chapters = openSubject(details, "Number Systems");
        // The default of false means the extra must be present and true, so a free course's
        // subjects open as bought.
        assertTrue(chapters.getBooleanExtra("isBought", false));
    }

    @Test
    public void aPaidCoursesDetailsAreLockedUntilBought() throws Exception {
        // The user id is kept so that this user's purchase can be recorded later.
        String userId = newAccount().userId;
        CourseDetailsActivity details = details("101", "Class 10 Mathematics");
        assertTrue(text(details, R.id.tv_course_price).endsWith("499"));
        assertTrue(details.findViewById(R.id.lL_buy_now).isShown());
        assertFalse(details.findViewById(R.id.ll_validity).isShown());
        // Before any purchase, a subject of the paid course opens with isBought false.
        assertFalse(openSubject(details, "Algebra").getBooleanExtra("isBought", true));

        // After the purchase is recorded, the details are opened afresh, because the first screen
        // keeps what it loaded.
        backend.markPurchased(userId, "101", 3);
        CourseDetailsActivity bought = details("101", "Class 10 Mathematics");
        // Once bought, the validity row appears in place of the buy-now panel.
        assertTrue(bought.findViewById(R.id.ll_validity).isShown());
        assertFalse(bought.findViewById(R.id.lL_buy_now).isShown());
        assertTrue(openSubject(bought, "Geometry").getBooleanExtra("isBought", false));
    }

    @Test
    public void searchFindsCoursesByAWordOfTheirNameAndSaysSoWhenNoneMatch() throws Exception {
        newAccount();
        HomeActivity home = home();
        click(home.findViewById(R.id.iv_search));
        SearchActivity search = (SearchActivity) next(home);
        RecyclerView results = search.findViewById(R.id.rv_search_results);

        // The lower-case term is expected to match both capitalised course names.
        type(search.findViewById(R.id.et_search_term), "mathematics");
        click(search.findViewById(R.id.iv_search_go));
        waitFor(() -> count(results) > 0);
        assertEquals(2, count(results));
        View paid = row(results, "Class 10 Mathematics");
        assertEquals("School", text(paid, R.id.tv_superCategory));
        assertNotNull(row(results, "Class 9 Mathematics"));

        type(search.findViewById(R.id.et_search_term), "zoology");
        click(search.findViewById(R.id.iv_search_go));
        // With no match, the test waits for the no-results panel, and its text must repeat the
        // searched term.
        waitFor(() -> search.findViewById(R.id.no_results).isShown());
        assertEquals(0, count(results));
        assertTrue(text(search, R.id.tv_no_results).contains("zoology"));

        type(search.findViewById(R.id.et_search_term), "science");
        click(search.findViewById(R.id.iv_search_go));
        // The wait is for exactly one row, so a list still holding the previous results does not
        // pass.
        waitFor(() -> count(results) == 1);
        click(row(results, "Class 10 Science"));
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("102", details.getStringExtra("courseId"));
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aBadTokenShowsTheErrorPanelOnEveryCatalogueScreen() throws Exception {
        // A token the backend rejects, so every load below fails.
        signIn("1", "not-a-token");
        SuperCategoriesActivity categories = start(SuperCategoriesActivity.class, new Intent());
        waitFor(() -> categories.findViewById(R.id.error).isShown());
        // No rows are shown behind the error panel.
        assertEquals(0, count(categories.findViewById(R.id.rv_superCategory)));

        AllCoursesActivity courses = start(AllCoursesActivity.class, new Intent()
                .putExtra("superCategoryId", "1").putExtra("superCategoryName", "School"));
        waitFor(() -> courses.findViewById(R.id.error).isShown());
        assertEquals(0, count(courses.findViewById(R.id.rv_superCategoryCourses)));

        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", "101").putExtra("courseName", "Class 10 Mathematics"));
        waitFor(() -> details.findViewById(R.id.error).isShown());
        // When loading fails, the details pager gets no adapter.
        assertNull(((androidx.viewpager.widget.ViewPager) details.findViewById(R.id.pager)).getAdapter());

        SearchActivity search = start(SearchActivity.class, new Intent());
        type(search.findViewById(R.id.et_search_term), "mathematics");
        click(search.findViewById(R.id.iv_search_go));
        waitFor(() -> search.findViewById(R.id.error).isShown());
        assertEquals(0, count(search.findViewById(R.id.rv_search_results)));

        // A valid session is created while the categories screen stays open, and tapping its error
        // panel retries the load, which now shows three tiles.
        newAccount();
        click(categories.findViewById(R.id.error));
        waitFor(() -> categories.findViewById(R.id.rv_superCategory).isShown());
        assertEquals(3, count(categories.findViewById(R.id.rv_superCategory)));
    }

    // ------------------------------------------------------------------ steps

    /** A course's details as its course rows open them, loaded, on the About tab. */
    private static CourseDetailsActivity details(String courseId, String courseName) {
        // Passes the same courseId and courseName extras a course row sends.
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", courseId).putExtra("courseName", courseName));
        // Waits for both the loaded course info and the price view, since the price is read from
        // the About page.
        waitFor(() -> details.getCourseInfo() != null && details.findViewById(R.id.tv_course_price) != null);
        return details;
    }

    /** Selects the Subjects tab and taps the subject; gives the chapter list it starts. */
    private static Intent openSubject(CourseDetailsActivity details, String subject) {
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(1).select();
        // Runs pending main-thread work so the tab change has shown the Subjects page before its
        // list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView subjects = details.findViewById(R.id.rv_subjects);
        // The subject list loads separately, so the step waits for it to fill before tapping a
        // row.
        waitFor(() -> count(subjects) > 0);
        click(row(subjects, subject));
        Intent chapters = shadowOf(details).getNextStartedActivity();
        // Every subject tap must start the chapter list; the caller reads isBought from the
        // returned intent.
        assertEquals(ChaptersActivity.class.getName(), chapters.getComponent().getClassName());
        return chapters;
    }
}
