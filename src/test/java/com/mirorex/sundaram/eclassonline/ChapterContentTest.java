/*
 * Covers a subject's chapter list, a chapter's content tabs, bookmarks and the e-mailed
 * performance report. Tests reach a chapter through openChapters, called with the course id,
 * subject id, subject name and price, then open it by name with openChapter. Dialogs are read back
 * with ShadowDialog.getLatestDialog, so each step must show its dialog before the next one is
 * fetched. Mail is checked through mailTo and the backend outbox. Access depends on the price
 * passed in and on backend.markPurchased.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A subject's chapters, a chapter's content tabs, bookmarking a video, the performance report e-mail. */
public class ChapterContentTest extends AppTestBase {

    /**
     * The three price extras and curItem 1 match the Subjects tab's index, which openSubject in
     * the catalogue tests also selects.
     */
    @Test
    public void subjectOpensItsChapters() throws Exception {
        signInAs("asha@example.com", "asha1234");
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", "101").putExtra("courseName", "Class 10 Mathematics").putExtra("curItem", 1)
                .putExtra("coursePrice3", "499").putExtra("coursePrice6", "899").putExtra("coursePrice12", "1499"));
        RecyclerView subjects = details.findViewById(R.id.rv_subjects);
        waitFor(() -> row(subjects, "Algebra") != null);
        click(row(subjects, "Algebra"));

        ChaptersActivity chapters = (ChaptersActivity) next(details);
        RecyclerView list = chapters.findViewById(R.id.rv_content);
        // getChildCount counts the rows laid out, so this waits for exactly the two chapters of
        // Algebra.
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(row(list, "Linear Equations"));
        assertNotNull(row(list, "Quadratic Equations"));
        // The report row is shown once the chapters have loaded.
        assertTrue(chapters.findViewById(R.id.rl_sendPerformance).isShown());
    }

    @Test
    public void freeChapterShowsItsContentInEveryTab() throws Exception {
        signInAs("asha@example.com", "asha1234");
        // A price of "0" is what the free course's subject passes on.
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        TabLayout tabs = content.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Seven tabs, in this order.
        assertEquals(List.of("Videos", "Chapters", "Concepts", "MCQs", "Mind Maps", "Q & A", "Statistics"), titles);
        // One expected item for each of the first six tabs; the Statistics tab is not checked
        // here.
        String[] items = {"Real Numbers Explained", "Real Numbers Notes", "Irrational Numbers", "Real Numbers Test",
                "Number Systems Mind Map", "Real Numbers Q and A"};
        // Going from the sixth tab back to the first makes each select a change away from the tab
        // currently shown.
        for (int i = items.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            assertNotNull(shownRow(content, items[i]));
        }
    }

    /** A paid chapter's notes offer the course until it is bought, then open. */
    @Test
    public void paidChapterLeadsToBuyingUntilBought() throws Exception {
        String userId = newAccount().userId;
        // The subject is opened with the course's price of 499, which the buy dialog must show.
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Linear Equations Notes"));
        // Before purchase, tapping the notes starts nothing and shows the buy dialog instead.
        assertNull(shadowOf(content).peekNextStartedActivity());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) buy.findViewById(R.id.tv_buyNowText)).getText().toString().contains("499"));
        // The dialog's buy button leads to the course purchase screen.
        click(buy.findViewById(R.id.tv_buyNow));
        assertEquals(CourseBuyActivity.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        // After the purchase is recorded, the chapter is reopened so that it loads the new state,
        // and the same notes now open the PDF viewer.
        backend.markPurchased(userId, "101", 3);
        content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Linear Equations Notes"));
        assertEquals(PDFViewerActivity.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    /** The star lists the video in the bookmarks, with its subject and chapter; a second tap takes it off. */
    @Test
    public void bookmarkStarListsTheVideoInBookmarksAndASecondTapTakesItOff() throws Exception {
        signInAs("ravi@example.com", "ravi1234");
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        // The star sits inside the row on the Chapters tab, and the same view is tapped twice.
        View star = shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark);
        click(star);

        // The bookmarks screen is opened anew after each tap, so it shows the current list.
        BookmarkWishlistActivity bookmarks = wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS);
        View bookmark = shownRow(bookmarks, "Chapter Walkthrough");
        assertEquals("Algebra", text(bookmark, R.id.tv_subjectname));
        assertEquals("Linear Equations", text(bookmark, R.id.tv_chaptername));

        // The second tap on the still-open content screen takes the bookmark off again.
        click(star);
        bookmarks = wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS);
        // An empty list shows the bookmarks_empty text.
        assertNotNull(shown(bookmarks, bookmarks.getString(R.string.bookmarks_empty)));
    }

    /** The report of one chapter names it alone; the report of all chapters names each. */
    @Test
    public void performanceReportOfAChapterOrOfAllIsMailed() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("101", "1011", "Algebra", "499");
        // The report row is only shown after the chapters load, so it is waited for before the
        // tap.
        waitFor(() -> chapters.findViewById(R.id.rl_sendPerformance).isShown());
        click(chapters.findViewById(R.id.rl_sendPerformance));
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView rows = pick.findViewById(R.id.rv_chapters_pr);
        waitFor(() -> row(rows, "Quadratic Equations") != null);
        // Only Quadratic Equations is ticked, so the report must leave out Linear Equations.
        click(row(rows, "Quadratic Equations").findViewById(R.id.cb_chapter));
        click(pick.findViewById(R.id.chap_submit_btn));

        // Submitting the chapter choice shows the e-mail dialog, which is now the latest.
        Dialog email = ShadowDialog.getLatestDialog();
        type(email.findViewById(R.id.et_email), "asha.report@example.com");
        click(email.findViewById(R.id.bt_submit));
        // The mail is sent after a backend round trip, so the outbox is polled by its recipient.
        waitFor(() -> mailTo("asha.report@example.com") != null);
        String body = mailTo("asha.report@example.com").body;
        assertTrue(body.contains("Quadratic Equations"));
        assertTrue(!body.contains("Linear Equations"));

        // The second report ticks "all chapters" and must name both chapters.
        email = emailDialog(chapters, true);
        type(email.findViewById(R.id.et_email), "asha.all@example.com");
        click(email.findViewById(R.id.bt_submit));
        waitFor(() -> mailTo("asha.all@example.com") != null);
        body = mailTo("asha.all@example.com").body;
        assertTrue(body.contains("Linear Equations"));
        assertTrue(body.contains("Quadratic Equations"));
    }

    @Test
    public void performanceReportIsRefusedWithAnInvalidEmailOrNoChapter() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("103", "1031", "Number Systems", "0");
        waitFor(() -> chapters.findViewById(R.id.rl_sendPerformance).isShown());
        // The outbox size is taken first so the test can show that neither refused attempt sends
        // mail.
        int before = backend.getStore().outbox().size();

        Dialog email = emailDialog(chapters, true);
        type(email.findViewById(R.id.et_email), "asha-at-example");
        click(email.findViewById(R.id.bt_submit));
        // An address without an @ is refused at once with a toast, with no wait needed.
        assertEquals(chapters.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        email = emailDialog(chapters, false);
        type(email.findViewById(R.id.et_email), "asha.none@example.com");
        click(email.findViewById(R.id.bt_submit));
        // With no chapter ticked the refusal toast comes later, so its text is polled.
        waitFor(() -> "Please choose the chapters for the report.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.getStore().outbox().size());
    }

    @Test
    public void unknownSubjectShowsTheErrorPanel() throws Exception {
        signInAs("asha@example.com", "asha1234");
        // Subject 9999 has no chapters, so the list and the report row stay hidden behind the
        // error panel.
        ChaptersActivity chapters = openChapters("101", "9999", "Nothing", "499");
        waitFor(() -> chapters.findViewById(R.id.error).isShown());
        assertTrue(!chapters.findViewById(R.id.rv_content).isShown());
        assertTrue(!chapters.findViewById(R.id.rl_sendPerformance).isShown());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the report dialog, ticks "all chapters" or nothing, and submits it; gives the e-mail dialog. */
    private static Dialog emailDialog(ChaptersActivity chapters, boolean allChapters) {
        // Ticking nothing leaves the report with no chapter, which the refusal test relies on.
        click(chapters.findViewById(R.id.rl_sendPerformance));
        Dialog pick = ShadowDialog.getLatestDialog();
        if (allChapters) {
            click(pick.findViewById(R.id.all_chap_cb));
        }
        click(pick.findViewById(R.id.chap_submit_btn));
        // After the submit, the latest dialog is the e-mail dialog.
        return ShadowDialog.getLatestDialog();
    }
}
