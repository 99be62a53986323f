package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.backend.BackendStore;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Job 13: a subject's chapters, a chapter's content tabs, bookmarking a video, the performance report e-mail. */
public class ChapterContentTest extends AppTestBase {

    private static int newUsers;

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
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(row(list, "Linear Equations"));
        assertNotNull(row(list, "Quadratic Equations"));
        assertTrue(chapters.findViewById(R.id.rl_sendPerformance).isShown());
    }

    @Test
    public void freeChapterShowsItsTabsAndOpensAPdf() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        TabLayout tabs = content.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Videos", "Chapters", "Concepts", "MCQs", "Mind Maps", "Q & A", "Statistics"), titles);
        String[] items = {"Real Numbers Explained", "Real Numbers Notes", "Irrational Numbers", "Real Numbers Test",
                "Number Systems Mind Map", "Real Numbers Q and A"};
        for (int i = items.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            assertNotNull(shownRow(content, items[i]));
        }

        tabs.getTabAt(1).select();
        click(shownRow(content, "Real Numbers Notes"));
        PDFViewerActivity pdf = (PDFViewerActivity) next(content);
        waitFor(() -> pdf.findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        assertEquals("pages loaded 3", ShadowLog.getLogsForTag("loadComplete").get(0).msg);
    }

    @Test
    public void unboughtPaidChapterLeadsToBuying() throws Exception {
        signInAs("ravi@example.com", "ravi1234");
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Linear Equations Notes"));

        assertNull(shadowOf(content).peekNextStartedActivity());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) buy.findViewById(R.id.tv_buyNowText)).getText().toString().contains("499"));
        click(buy.findViewById(R.id.tv_buyNow));
        assertEquals(CourseBuyActivity.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boughtPaidChapterOpensItsPdf() throws Exception {
        String[] user = newUser();
        backend.markPurchased(user[0], "101", 3);
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Linear Equations Notes"));
        assertEquals(PDFViewerActivity.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookmarkedVideoIsListedInBookmarks() throws Exception {
        signInAs("ravi@example.com", "ravi1234");
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark));

        BookmarkWishlistActivity bookmarks = start(BookmarkWishlistActivity.class, new Intent()
                .putExtra(BookmarkWishlistActivity.EXTRA_TAB, BookmarkWishlistActivity.TAB_BOOKMARKS));
        View bookmark = shownRow(bookmarks, "Chapter Walkthrough");
        assertNotNull(bookmark);
        assertEquals("Algebra", ((TextView) bookmark.findViewById(R.id.tv_subjectname)).getText().toString());
        assertEquals("Linear Equations", ((TextView) bookmark.findViewById(R.id.tv_chaptername)).getText().toString());
    }

    @Test
    public void secondBookmarkTapTakesTheVideoOffBookmarks() throws Exception {
        signInAs("ravi@example.com", "ravi1234");
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        View star = shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark);
        click(star);
        click(star);

        BookmarkWishlistActivity bookmarks = start(BookmarkWishlistActivity.class, new Intent()
                .putExtra(BookmarkWishlistActivity.EXTRA_TAB, BookmarkWishlistActivity.TAB_BOOKMARKS));
        assertNotNull(shown(bookmarks, bookmarks.getString(R.string.bookmarks_empty)));
    }

    @Test
    public void performanceReportOfAChapterIsMailed() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("101", "1011", "Algebra", "499");
        waitFor(() -> chapters.findViewById(R.id.rl_sendPerformance).isShown());
        click(chapters.findViewById(R.id.rl_sendPerformance));
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView rows = pick.findViewById(R.id.rv_chapters_pr);
        waitFor(() -> row(rows, "Quadratic Equations") != null);
        click(row(rows, "Quadratic Equations").findViewById(R.id.cb_chapter));
        click(pick.findViewById(R.id.chap_submit_btn));

        Dialog email = ShadowDialog.getLatestDialog();
        type(email.findViewById(R.id.et_email), "asha.report@example.com");
        click(email.findViewById(R.id.bt_submit));
        waitFor(() -> mailTo("asha.report@example.com") != null);
        String body = mailTo("asha.report@example.com").body;
        assertTrue(body.contains("Quadratic Equations"));
        assertTrue(!body.contains("Linear Equations"));
    }

    @Test
    public void performanceReportOfAllChaptersNamesEach() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("101", "1011", "Algebra", "499");
        waitFor(() -> chapters.findViewById(R.id.rl_sendPerformance).isShown());
        Dialog email = emailDialog(chapters, true);
        type(email.findViewById(R.id.et_email), "asha.all@example.com");
        click(email.findViewById(R.id.bt_submit));
        waitFor(() -> mailTo("asha.all@example.com") != null);
        String body = mailTo("asha.all@example.com").body;
        assertTrue(body.contains("Linear Equations"));
        assertTrue(body.contains("Quadratic Equations"));
    }

    @Test
    public void performanceReportIsRefusedWithAnInvalidEmailOrNoChapter() throws Exception {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("103", "1031", "Number Systems", "0");
        waitFor(() -> chapters.findViewById(R.id.rl_sendPerformance).isShown());
        int before = backend.getStore().outbox().size();

        Dialog email = emailDialog(chapters, true);
        type(email.findViewById(R.id.et_email), "asha-at-example");
        click(email.findViewById(R.id.bt_submit));
        assertEquals(chapters.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        email = emailDialog(chapters, false);
        type(email.findViewById(R.id.et_email), "asha.none@example.com");
        click(email.findViewById(R.id.bt_submit));
        waitFor(() -> "Please choose the chapters for the report.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.getStore().outbox().size());
    }

    /** Opens the report dialog, ticks "all chapters" or nothing, and submits it; gives the e-mail dialog. */
    private static Dialog emailDialog(ChaptersActivity chapters, boolean allChapters) {
        click(chapters.findViewById(R.id.rl_sendPerformance));
        Dialog pick = ShadowDialog.getLatestDialog();
        if (allChapters) {
            click(pick.findViewById(R.id.all_chap_cb));
        }
        click(pick.findViewById(R.id.chap_submit_btn));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unknownSubjectShowsTheErrorPanel() {
        signInAs("asha@example.com", "asha1234");
        ChaptersActivity chapters = openChapters("101", "9999", "Nothing", "499");
        waitFor(() -> chapters.findViewById(R.id.error).isShown());
        assertTrue(!chapters.findViewById(R.id.rv_content).isShown());
        assertTrue(!chapters.findViewById(R.id.rl_sendPerformance).isShown());
    }

    // ------------------------------------------------------------------ helpers

    static String[] signInAs(String email, String password) {
        String[] session = backend.getStore().signIn(email, password);
        signIn(session[0], session[1]);
        return session;
    }

    /** A new account, signed up through the app's own sign-up call, and signed in. */
    static String[] newUser() throws Exception {
        String email = "content" + (++newUsers) + "." + System.nanoTime() + "@example.com";
        WebService service = new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
        ServerModel reply = service.signup("Test", "User", email, "test1234", "9800000000", "1", "1", "School").execute().body();
        assertEquals("success", reply.getStatus());
        return signInAs(email, "test1234");
    }

    /** The chapters screen of a subject, as its row in the course details opens it. */
    static ChaptersActivity openChapters(String courseId, String subjectId, String subjectName, String price) {
        return start(ChaptersActivity.class, new Intent().putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                .putExtra("courseName", "Course " + courseId).putExtra("subjectName", subjectName)
                .putExtra("coursePrice3", price).putExtra("coursePrice6", "0").putExtra("coursePrice12", "0")
                .putExtra("fontName", "english"));
    }

    /** Taps a chapter and gives the content screen it opens once its content has arrived. */
    static ContentActivity openChapter(ChaptersActivity chapters, String name) throws Exception {
        RecyclerView list = chapters.findViewById(R.id.rv_content);
        waitFor(() -> row(list, name) != null);
        click(row(list, name));
        waitFor(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        return (ContentActivity) next(chapters);
    }

    private static BackendStore.Mail mailTo(String address) {
        for (BackendStore.Mail mail : backend.getStore().outbox()) {
            if (mail.to.equals(address)) {
                return mail;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text somewhere in it, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view on screen that shows the given text (waiting for it to be shown). */
    static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** The list row on screen that shows the given text (waiting for it to be shown). */
    static View shownRow(Activity activity, String text) {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
