package com.mirorex.sundaram.eclassonline;

import static com.mirorex.sundaram.eclassonline.ChapterContentTest.newUser;
import static com.mirorex.sundaram.eclassonline.ChapterContentTest.openChapter;
import static com.mirorex.sundaram.eclassonline.ChapterContentTest.openChapters;
import static com.mirorex.sundaram.eclassonline.ChapterContentTest.shownRow;
import static com.mirorex.sundaram.eclassonline.ChapterContentTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.TextbookActivity;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Job 14: reading a PDF (and the time spent on it), and the textbooks from categories down to a book. */
public class PdfTextbookTest extends AppTestBase {

    @Test
    public void readingAPdfCountsInTheChapterStatistics() throws Exception {
        String[] user = newUser();
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        click(shownRow(content, "Real Numbers Notes"));
        Intent open = shadowOf(content).getNextStartedActivity();

        ActivityController<PDFViewerActivity> viewer = Robolectric.buildActivity(PDFViewerActivity.class, open).setup();
        waitFor(() -> viewer.get().findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        viewer.pause().stop().destroy();

        WebService service = new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
        waitFor(() -> "1".equals(notesSeen(service, user).noOfTimeSeen));
        assertTrue(!notesSeen(service, user).lastSeen.isEmpty());
    }

    @Test
    public void aPdfThatCannotBeFetchedGoesToTheErrorPath() {
        signInAs("asha@example.com", "asha1234");
        PDFViewerActivity viewer = start(PDFViewerActivity.class, new Intent()
                .putExtra("videoUrl", backend.getBaseUrl() + "/files/pdf/no such notes.pdf").putExtra("courseName", "Notes"));
        waitFor(() -> viewer.findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        assertTrue(ShadowLog.getLogsForTag("loadComplete").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("onPageError").size());
    }

    @Test
    public void textbooksDrillDownToABookThatOpens() throws Exception {
        signInAs("meera@example.com", "meera1234");
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The drawer's slide never finishes without drawing, so its row is tapped as the open drawer would pass it on.
        home.openDrawer();
        home.findViewById(R.id.ll_textbooks).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextbookActivity textbooks = (TextbookActivity) next(home);
        click(shownRow(textbooks, "NCERT Textbooks"));
        click(shownRow(textbooks, "Class 10"));
        click(shownRow(textbooks, "Mathematics Class 10"));

        PDFViewerActivity viewer = (PDFViewerActivity) next(textbooks);
        waitFor(() -> viewer.findViewById(R.id.pb_pdf_viewer_activity).getVisibility() == View.GONE);
        assertEquals("pages loaded 5", ShadowLog.getLogsForTag("loadComplete").get(0).msg);
    }

    @Test
    public void backStepsUpTheTextbookLevels() {
        signInAs("meera@example.com", "meera1234");
        TextbookActivity textbooks = start(TextbookActivity.class, new Intent());
        click(shownRow(textbooks, "State Board Textbooks"));
        click(shownRow(textbooks, "Class 10"));
        shownRow(textbooks, "State Board Mathematics Class 10");

        textbooks.onBackPressed();
        shownRow(textbooks, "Class 10");
        textbooks.onBackPressed();
        shownRow(textbooks, "NCERT Textbooks");
        textbooks.onBackPressed();
        assertTrue(textbooks.isFinishing());
    }

    @Test
    public void textbooksShownAgainAfterAnErrorAndARetry() {
        signInAs("meera@example.com", "meera1234");
        String[] session = backend.getStore().signIn("meera@example.com", "meera1234");
        signIn(session[0], "expired");
        TextbookActivity textbooks = start(TextbookActivity.class, new Intent());
        waitFor(() -> textbooks.findViewById(R.id.error).isShown());

        signIn(session[0], session[1]);
        click(textbooks.findViewById(R.id.error));
        shownRow(textbooks, "NCERT Textbooks");
        assertTrue(!textbooks.findViewById(R.id.error).isShown());
    }

    /** The statistics row of the chapter notes of chapter 10311, as the statistics screens read it. */
    private static ChapterStatisticsModel.Response.Chapter notesSeen(WebService service, String[] user) {
        try {
            ChapterStatisticsModel model = service.getChapterStatisticsV3(user[0], user[1], "10311").execute().body();
            for (ChapterStatisticsModel.Response.Chapter row : model.response.get(0).chapters) {
                if (row.contentName.equals("Real Numbers Notes")) {
                    return row;
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no statistics row for the notes");
    }
}
