/*
 * Checks PDF reading and the textbook browser by driving the app's activities under Robolectric
 * against the test backend. The first test opens a chapter's notes tab and builds the PDF viewer
 * from the intent the content screen started. After the viewer is destroyed, it polls the chapter
 * statistics web call until the notes row shows one view. The other tests open the viewer on a
 * file the backend lacks, walk the textbook levels from the drawer to a book and back out, and
 * recover a failed textbook load by restoring the session and tapping the error view. Page counts
 * are read from entries logged under the tag "loadComplete".
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.TextbookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Reading a PDF (and the time spent on it), and the textbooks from categories down to a book. */
public class PdfTextbookTest extends AppTestBase {

    @Test
    public void readingAPdfCountsInTheChapterStatistics() throws Exception {
        // The account is kept so that notesSeen can query the statistics with its id and token.
        ServerModel.Response user = newAccount();
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Real Numbers Notes"));
        // The tap only records the intent; the viewer is then built by hand from that intent.
        Intent open = shadowOf(content).getNextStartedActivity();

        // setup() takes the viewer through create, start and resume.
        ActivityController<PDFViewerActivity> viewer = Robolectric.buildActivity(PDFViewerActivity.class, open).setup();
        // The progress bar going GONE marks the end of loading; the error test relies on this too.
        waitFor(() -> viewer.get().findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        // get(0) reads the first entry under the tag, which is the message for this notes file.
        assertEquals("pages loaded 3", ShadowLog.getLogsForTag("loadComplete").get(0).msg);
        // The statistics are polled only after the viewer has gone through pause, stop and
        // destroy.
        viewer.pause().stop().destroy();

        // The count may arrive after a delay, so it is polled. noOfTimeSeen is a string and is
        // compared as text.
        waitFor(() -> "1".equals(notesSeen(user).noOfTimeSeen));
        assertTrue(!notesSeen(user).lastSeen.isEmpty());
    }

    @Test
    public void aPdfThatCannotBeFetchedGoesToTheErrorPath() throws Exception {
        signInAs("asha@example.com", "asha1234");
        // The file URL goes under the extra "videoUrl" and a title under "courseName"; the path
        // names a file the backend does not serve.
        PDFViewerActivity viewer = start(PDFViewerActivity.class, new Intent()
                .putExtra("videoUrl", backend.getBaseUrl() + "/files/pdf/no such notes.pdf").putExtra("courseName", "Notes"));
        waitFor(() -> viewer.findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        // No "loadComplete" entry means no page count was reported.
        assertTrue(ShadowLog.getLogsForTag("loadComplete").isEmpty());
        assertTrue(viewer.findViewById(R.id.error).isShown());
    }

    /** From the drawer down the levels to a book that opens, then back up the levels and out. */
    @Test
    public void textbooksDrillDownToABookThatOpensAndBackStepsUp() throws Exception {
        signInAs("meera@example.com", "meera1234");
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The later clicks on category, class and subject rows keep the same TextbookActivity;
        // only the book row starts a new activity.
        tapDrawerRow(home, R.id.ll_textbooks);

        TextbookActivity textbooks = (TextbookActivity) next(home);
        click(shownRow(textbooks, "NCERT Textbooks"));
        click(shownRow(textbooks, "Class 10"));
        click(shownRow(textbooks, "Mathematics Class 10"));

        PDFViewerActivity viewer = (PDFViewerActivity) next(textbooks);
        waitFor(() -> viewer.findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        assertEquals("pages loaded 5", ShadowLog.getLogsForTag("loadComplete").get(0).msg);

        // Each back press is sent to the textbook screen itself and steps up one level. The third
        // press finishes the screen.
        textbooks.onBackPressed();
        shownRow(textbooks, "Class 10");
        textbooks.onBackPressed();
        shownRow(textbooks, "NCERT Textbooks");
        textbooks.onBackPressed();
        assertTrue(textbooks.isFinishing());
    }

    @Test
    public void textbooksShownAgainAfterAnErrorAndARetry() throws Exception {
        ServerModel.Response meera = signInAs("meera@example.com", "meera1234");
        // The stored token is overwritten with "expired" so that the first load fails. The real
        // token stays in meera for the retry.
        signIn(meera.userId, "expired");
        TextbookActivity textbooks = start(TextbookActivity.class, new Intent());
        waitFor(() -> textbooks.findViewById(R.id.error).isShown());

        signIn(meera.userId, meera.token);
        // The error view also acts as the retry control.
        click(textbooks.findViewById(R.id.error));
        shownRow(textbooks, "NCERT Textbooks");
        assertTrue(!textbooks.findViewById(R.id.error).isShown());
    }

    /** The statistics row of the chapter notes of chapter 10311, as the statistics screens read it. */
    private static ChapterStatisticsModel.Response.Chapter notesSeen(ServerModel.Response user) {
        try {
            // This is a synchronous Retrofit call. Only the first entry of response is scanned,
            // and the first row with this content name is returned.
            ChapterStatisticsModel model = webService().getChapterStatisticsV3(user.userId, user.token, "10311").execute().body();
            for (ChapterStatisticsModel.Response.Chapter row : model.response.get(0).chapters) {
                if (row.contentName.equals("Real Numbers Notes")) {
                    return row;
                }
            }
        } catch (java.io.IOException e) {
            // Turning the checked IOException into an AssertionError lets waitFor lambdas call
            // this helper directly.
            throw new AssertionError(e);
        }
        // This is reached when the call succeeds but no row has the notes' content name.
        throw new AssertionError("no statistics row for the notes");
    }
}
