/*
 * Drives the assessment module end to end in Robolectric against the fake backend: My courses
 * opens the assessment hub, the hub downloads the course database and shows its tiles, and the
 * tiles lead to MCQ tests, reports and PDF lists. Each test starts from freshDevice, which resets
 * the module's static ConstantManager state and signs in. The helpers walk the screens in the
 * order the app needs: tile, subject, chapter or topic, levels, then the test page. The test page
 * is driven through its WebView's "java" bridge as its script would drive it. Results are checked
 * on screen and in the downloaded SQLite file at ConstantManager.DB_PATH.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.backend.BackendStore;
import com.mirorex.sundaram.eclassonline.ui.Assessment.AMCQActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.AssessmentSubjects;
import com.mirorex.sundaram.eclassonline.ui.Assessment.AssessmentTypesActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.LevelActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest.PracticepdfActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest.PracticesubjectActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest.Webpdfview;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Reports.ReportsActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.TestResultActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MyCoursesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The assessment hub and its course database, subjects / chapters / topics / levels, the
 * test and its result, reports and their e-mail, practice / revise / other-file PDFs.
 */
public class AssessmentTest extends AppTestBase {
    private static final String FREE_COURSE = "Class 9 Mathematics";    // 103: free, practice, revise, other files
    private static final String PAID_COURSE = "Class 10 Mathematics";   // 101: paid, practice, revise, other files

    /**
     * Runs before every test. All tests share one JVM, so the static selections, question map and
     * previous-activity stack would otherwise carry over from the last test. The storage stats are
     * registered before any hub opens, because the download checks free space.
     */
    @Before
    public void freshDevice() throws Exception {
        // The host's storage reads as empty unless told otherwise: about 580 MB free here.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200000, 150000, 150000);
        // The module keeps its state in statics; a new process starts with these values.
        ConstantManager.COURSEID = "";
        ConstantManager.arr_type = new ArrayList<>();
        ConstantManager.SUBJ_ID = -1;
        ConstantManager.Selected_level.clear();
        ConstantManager.Selected_Chapters_Id.clear();
        ConstantManager.Selected_Topic_Id.clear();
        ConstantManager.arrPreviousActivity.clear();
        ConstantManager.questionmodel = new HashMap<>();
        ConstantManager.selectedAssessmentModel = null;
        // Signing in comes last, once the statics are reset, so every screen opened afterwards
        // belongs to this account.
        signInAs("asha@example.com", "asha1234");
    }

    /**
     * Checks the first visit: only the download icon shows, with no tiles; the download fills the
     * grid, hides the download area and leaves a non-empty database file.
     */
    @Test
    public void hubDownloadsTheCourseDatabaseAndShowsItsTiles() throws Exception {
        AssessmentTypesActivity hub = hubFromMyCourses(FREE_COURSE);
        waitFor(() -> hub.findViewById(R.id.iv_download).isShown());
        assertTrue(tiles(hub).isEmpty());

        click(hub.findViewById(R.id.iv_download));
        waitFor(() -> !tiles(hub).isEmpty());
        assertFalse(hub.findViewById(R.id.lnr_download).isShown());
        // Every file type: MCQ, practice, revise, a blank, report, other files.
        assertEquals(Arrays.asList(R.drawable.mcq_test, R.drawable.practice_test, R.drawable.revise_test, 0,
                R.drawable.report, R.drawable.ic_otherfiles), tiles(hub));
        assertTrue(new File(ConstantManager.DB_PATH).length() > 0);
    }

    /**
     * Topic level ids are the level rows plus one: rows 0 and 1 are stored as "1,2".
     */
    @Test
    public void chosenTopicAndLevelsMakeATestThatIsScoredStoredAndShown() throws Exception {
        AssessmentTypesActivity hub = downloaded(hubFromMyCourses(FREE_COURSE));
        // Topic "Irrational Numbers" at levels I and II: two questions, both answered B.
        AMCQActivity test = startTest(hub, "Number Systems", "Irrational Numbers", 0, 1);
        assertTrue(page(test).contains("Question 1 of 2"));

        bridge(test, "getUserOption", "B");
        bridge(test, "NextQuestion");
        assertTrue(page(test).contains("Question 2 of 2"));
        bridge(test, "getUserOption", "A");
        bridge(test, "SubmitTestCommandExecuted");
        assertEquals("Are you sure you want to submit?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        // One right (4 marks) and one wrong (1 mark lost) of 8 marks: 50 %.
        TestResultActivity result = (TestResultActivity) next(test);
        assertTrue(test.isFinishing());
        assertEquals("50%", text(result, R.id.as_tv_score));
        assertEquals("Correct answers: 1", text(result, R.id.as_tv_correct));
        assertEquals("Marks: 3 / 8", text(result, R.id.as_tv_marks));
        // The stored row holds right count 1, topic id "112", level ids "1,2" and percentage 50.0.
        // It is read back from the database file, so the score was written there and not only
        // displayed.
        assertEquals(Arrays.asList("1", "112", "1,2", "50.0"), storedTests().get(0));
    }

    /**
     * Confirming the exit dialog goes back to the subject list and clears the question map and
     * chosen levels, so the next test starts empty; nothing reaches the score table.
     */
    @Test
    public void leavingATestDiscardsIt() throws Exception {
        AssessmentTypesActivity hub = downloaded(hubFromMyCourses(FREE_COURSE));
        AMCQActivity test = startTest(hub, "Number Systems", null, 2);
        bridge(test, "getUserOption", "A");

        test.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        assertEquals(AssessmentSubjects.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ConstantManager.questionmodel.isEmpty());
        assertTrue(ConstantManager.Selected_level.isEmpty());
        assertTrue(storedTests().isEmpty());
    }

    /**
     * NextQuestion with no answer leaves the test on question 1. Submitting with only the first
     * question answered brings up the warning, starts no activity and stores no row.
     */
    @Test
    public void aTestMovesOnAndIsSubmittedOnlyWhenAnswered() throws Exception {
        AssessmentTypesActivity hub = downloaded(hubFromMyCourses(FREE_COURSE));
        AMCQActivity test = startTest(hub, "Number Systems", null, 0);

        bridge(test, "NextQuestion");
        assertTrue(page(test).contains("Question 1 of 2"));
        bridge(test, "getUserOption", "C");
        bridge(test, "NextQuestion");
        bridge(test, "SubmitTestCommandExecuted");
        assertEquals("Please Attempt All Questions", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(test).getNextStartedActivity());
        assertTrue(storedTests().isEmpty());
    }

    @Test
    public void reportsListTheTestsOfADateRangeAndEmailThem() throws Exception {
        // takeTest stores one test scored 2/2 today, which the report's default range is expected
        // to include.
        AssessmentTypesActivity hub = downloaded(hubFromMyCourses(FREE_COURSE));
        takeTest(hub);
        click(tile(hub, R.drawable.report));
        ReportsActivity reports = (ReportsActivity) next(hub);

        RecyclerView subjects = reports.findViewById(R.id.recycterview_subject);
        View card = row(subjects, "Number Systems");
        // The subject card counts the tests of that subject: one, from takeTest.
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_totaltest)).getText().toString());
        RecyclerView rows = reports.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getChildCount());
        assertNotNull(row(rows, "Score: 2/2"));

        // The invalid address is refused with a toast and the dialog stays open; only the valid
        // address sends, which closes the dialog and reaches the backend's mail store.
        click(reports.findViewById(R.id.iv_send_mail));
        Dialog mail = ShadowDialog.getLatestDialog();
        type(mail.findViewById(R.id.et_email), "not-an-address");
        click(mail.findViewById(R.id.bt_submit));
        assertEquals(reports.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        type(mail.findViewById(R.id.et_email), "asha.reports@example.com");
        click(mail.findViewById(R.id.bt_submit));
        waitFor(() -> !mail.isShowing());
        BackendStore.Mail sent = mailTo("asha.reports@example.com");
        assertTrue(sent.body.contains("Subject: Number Systems"));
        assertTrue(sent.body.contains("Score: 2/2"));

        // A range of other days of this month holds no test.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        pickRange(reports, today == 1 ? 2 : 1, today == 1 ? 3 : today - 1);
        assertTrue(reports.findViewById(R.id.no_results).isShown());
        assertFalse(reports.findViewById(R.id.lnr_result).isShown());
        // Picking today alone brings back the single stored test.
        pickRange(reports, today, today);
        assertTrue(reports.findViewById(R.id.lnr_result).isShown());
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void practicePaperOpensAsPdf() throws Exception {
        // The paid course has to be marked bought before its sheet offers "Assessment".
        backend.markPurchased("1", "101", 6);
        AssessmentTypesActivity hub = downloaded(hubFromSheet(PAID_COURSE));
        PracticepdfActivity papers = paperList(hub, R.drawable.practice_test, "Algebra");
        RecyclerView list = papers.findViewById(R.id.rv_pdfdata);
        waitFor(() -> list.getChildCount() == 2);
        View first = row(list, "Algebra Practice Paper 1");

        // The log is cleared so that the "loadComplete" entry read below comes from this viewer
        // alone.
        ShadowLog.clear();
        click(first.findViewById(R.id.btn_question));
        Webpdfview pdf = (Webpdfview) next(papers);
        waitFor(() -> !ShadowLog.getLogsForTag("loadComplete").isEmpty());
        assertEquals("pages loaded 3", ShadowLog.getLogsForTag("loadComplete").get(0).msg);
        assertFalse(pdf.findViewById(R.id.pb_pdf_viewer_activity).isShown());

        // A link the backend does not serve makes the viewer show its error view rather than a
        // page count.
        Webpdfview missing = start(Webpdfview.class, new Intent().putExtra("link", backend.getBaseUrl() + "/missing.pdf"));
        waitFor(() -> missing.findViewById(R.id.error).isShown());
    }

    @Test
    public void otherFilesOpenWithOneButtonAndReviseTestsHaveSolutions() throws Exception {
        backend.markPurchased("1", "101", 6);
        AssessmentTypesActivity hub = downloaded(hubFromSheet(PAID_COURSE));
        // Every file type: MCQ, practice, revise, a blank, report, other files.
        assertEquals(Arrays.asList(R.drawable.mcq_test, R.drawable.practice_test, R.drawable.revise_test, 0,
                R.drawable.report, R.drawable.ic_otherfiles), tiles(hub));

        // An other-files row has one button, labelled "Open", with the solution button hidden.
        PracticepdfActivity others = paperList(hub, R.drawable.ic_otherfiles, "Algebra");
        RecyclerView list = others.findViewById(R.id.rv_pdfdata);
        waitFor(() -> list.getChildCount() == 1);
        View row = row(list, "Algebra Formula Sheet");
        assertEquals("Open", ((Button) row.findViewById(R.id.btn_question)).getText().toString());
        assertFalse(row.findViewById(R.id.btn_solution).isShown());
        // The other-files list is finished first, so next(hub) below returns the revise flow's
        // screens.
        others.finish();

        PracticepdfActivity revise = paperList(hub, R.drawable.revise_test, "Algebra");
        RecyclerView reviseList = revise.findViewById(R.id.rv_pdfdata);
        waitFor(() -> reviseList.getChildCount() == 1);
        click(row(reviseList, "Algebra Revision Test").findViewById(R.id.btn_solution));
        // The solution button starts the viewer with a link ending in the paper's solution file.
        assertTrue(shadowOf(revise).getNextStartedActivity().getStringExtra("link").endsWith("/1-solution.pdf"));
    }

    /**
     * When a subject has no files, the subject screen shows a dialog and starts nothing. A list
     * screen that is opened anyway, with an empty file list, shows its no-data view and hides the
     * list.
     */
    @Test
    public void aSubjectWithoutFilesSaysSo() throws Exception {
        backend.markPurchased("1", "101", 6);
        AssessmentTypesActivity hub = downloaded(hubFromSheet(PAID_COURSE));
        click(tile(hub, R.drawable.revise_test));
        PracticesubjectActivity subjects = (PracticesubjectActivity) next(hub);
        click(row(subjects.findViewById(R.id.rv_test_subjects), "Geometry"));
        waitFor(() -> "No Data Available!!".equals(dialogMessage()));
        assertNull(shadowOf(subjects).getNextStartedActivity());

        // A list that has emptied since the subject screen read it.
        PracticepdfActivity papers = start(PracticepdfActivity.class, new Intent()
                .putExtra(PracticesubjectActivity.SUBJECT_NAME, "Geometry").putExtra("folderName", "assessment/101/RV/2")
                .putExtra(PracticesubjectActivity.PDFURL, backend.getBaseUrl() + "/assessment/101/RV/2/files.json"));
        waitFor(() -> papers.findViewById(R.id.tv_nodata).isShown());
        assertFalse(papers.findViewById(R.id.rv_pdfdata).isShown());
    }

    /**
     * The first hub downloads and is finished; the second opens on the same course and shows all
     * six tiles with the download area hidden.
     */
    @Test
    public void aDownloadedCourseReopensWithItsTiles() throws Exception {
        downloaded(hubFromMyCourses(FREE_COURSE)).finish();

        // The course's database is on the device already: its tiles show with no download.
        AssessmentTypesActivity again = hubFromMyCourses(FREE_COURSE);
        waitFor(() -> tiles(again).size() == 6);
        assertFalse(again.findViewById(R.id.lnr_download).isShown());
    }

    @Test
    public void tooLittleFreeStorageRefusesTheDownload() throws Exception {
        // The same stats call as in freshDevice, but with fewer free and available blocks, so the
        // download check fails.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200000, 40000, 40000);   // about 156 MB
        AssessmentTypesActivity hub = hubFromMyCourses(FREE_COURSE);
        waitFor(() -> hub.findViewById(R.id.iv_download).isShown());
        click(hub.findViewById(R.id.iv_download));
        assertEquals("Insufficient Internal Storage!!", dialogMessage());
        assertTrue(hub.findViewById(R.id.iv_download).isShown());
        // The refusal leaves the download icon in place and creates no database file.
        assertFalse(new File(ConstantManager.DB_PATH).exists());
    }

    /**
     * Covers both ways into a course that has no assessment: the free course's hub, and the bought
     * course's sheet.
     */
    @Test
    public void aCourseWithoutAssessmentOffersNone() throws Exception {
        // A free course without a course database: the hub says so and closes.
        AssessmentTypesActivity hub = hubFromMyCourses("Spoken English Basics");
        waitFor(() -> "No Data Available!!!".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(hub.isFinishing());

        // A bought course without one: its sheet offers the digital course alone.
        backend.markPurchased("1", "102", 6);
        Dialog sheet = sheetOf("Class 10 Science");
        assertTrue(sheet.findViewById(R.id.lnr_digital).isShown());
        assertFalse(sheet.findViewById(R.id.lnr_assessment).isShown());
    }

    /**
     * Checks the three refusals before a test starts: no chapter or topic, no level, and a level
     * with no questions. None of them starts the next screen.
     */
    @Test
    public void aTestNeedsAChapterALevelAndQuestions() throws Exception {
        backend.markPurchased("1", "101", 6);
        AssessmentTypesActivity hub = downloaded(hubFromSheet(PAID_COURSE));
        click(tile(hub, R.drawable.mcq_test));
        AssessmentSubjects subjects = (AssessmentSubjects) next(hub);
        click(row(subjects.findViewById(R.id.as_rv_subjects), "Algebra"));
        click(subjects.findViewById(R.id.as_btn_next));
        assertEquals(subjects.getString(R.string.as_select_chapter), ShadowToast.getTextOfLatestToast());

        // "Pairs of Equations" has no level I question.
        chooseTopic(subjects, "Pairs of Equations");
        click(subjects.findViewById(R.id.as_btn_next));
        LevelActivity levels = (LevelActivity) next(subjects);
        click(levels.findViewById(R.id.btn_starttest));
        assertEquals("Please select level", ShadowToast.getTextOfLatestToast());
        chooseLevels(levels, 0);
        click(levels.findViewById(R.id.btn_starttest));
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** My courses, then the "Assessment" link of the course's row. */
    private static AssessmentTypesActivity hubFromMyCourses(String courseName) throws Exception {
        // The hub is reached only through the course row's link, so the intent carries whatever
        // that row sets.
        MyCoursesActivity my = start(MyCoursesActivity.class, new Intent());
        View row = courseRow(my, courseName);
        click(row.findViewById(R.id.tv_assessment));
        return (AssessmentTypesActivity) next(my);
    }

    /** My courses, a tap on the bought course, then "Assessment" in its sheet. */
    private static AssessmentTypesActivity hubFromSheet(String courseName) throws Exception {
        // sheetOf stores the My courses screen in lastMyCourses; next() needs that screen, so this
        // call must come first.
        Dialog sheet = sheetOf(courseName);
        click(sheet.findViewById(R.id.lnr_assessment));
        // The hub is started by the My courses screen that owns the sheet, not by the dialog.
        return (AssessmentTypesActivity) next(lastMyCourses);
    }

    /** The My courses screen sheetOf opened last. */
    private static MyCoursesActivity lastMyCourses;

    /** The sheet a tap on a bought course's row in My courses opens, once the server has answered. */
    private static Dialog sheetOf(String courseName) {
        lastMyCourses = start(MyCoursesActivity.class, new Intent());
        // The dialog shown before the tap is kept. Waiting for a different dialog stops an earlier
        // sheet, still recorded, from ending the wait too soon.
        Dialog before = ShadowDialog.getLatestDialog();
        click(courseRow(lastMyCourses, courseName));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The course's row once the courses have arrived (the list is laid out whole: other tests may have bought courses). */
    private static View courseRow(MyCoursesActivity my, String courseName) {
        // The list is looked up on every check: before the courses arrive, the list may be missing
        // or may not hold the row yet.
        waitFor(() -> my.findViewById(R.id.rv_my_courses_active) != null
                && row(my.findViewById(R.id.rv_my_courses_active), courseName) != null);
        return row(my.findViewById(R.id.rv_my_courses_active), courseName);
    }

    /** Taps the download icon and waits for the tiles. */
    private static AssessmentTypesActivity downloaded(AssessmentTypesActivity hub) {
        waitFor(() -> hub.findViewById(R.id.iv_download).isShown());
        click(hub.findViewById(R.id.iv_download));
        waitFor(() -> !tiles(hub).isEmpty());
        return hub;
    }

    /** The icons of the hub's tiles in order (0 for the blank one); empty while no tile shows. */
    private static List<Integer> tiles(AssessmentTypesActivity hub) {
        List<Integer> icons = new ArrayList<>();
        RecyclerView grid = hub.findViewById(R.id.rv_type);
        // A hidden grid counts as no tiles, even if it still holds child views.
        if (grid.isShown()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView icon = grid.getChildAt(i).findViewById(R.id.img);
                // The blank tile has no drawable and is listed as 0. Other tiles are identified by
                // the drawable resource they were created from.
                icons.add(icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        return icons;
    }

    /**
     * The index in the icon list is used as the child index in the grid. This relies on every tile
     * being laid out as a child, in order. The assertion fails the test when the icon is missing.
     */
    private static View tile(AssessmentTypesActivity hub, int icon) {
        int at = tiles(hub).indexOf(icon);
        assertTrue("no such tile", at >= 0);
        return ((RecyclerView) hub.findViewById(R.id.rv_type)).getChildAt(at);
    }

    /** MCQ tile, the subject, a topic (or the whole first chapter when null), then the levels (rows 0..2). */
    private static AMCQActivity startTest(AssessmentTypesActivity hub, String subject, String topic, int... levelRows)
            throws Exception {
        click(tile(hub, R.drawable.mcq_test));
        AssessmentSubjects subjects = (AssessmentSubjects) next(hub);
        click(row(subjects.findViewById(R.id.as_rv_subjects), subject));
        if (topic == null) {
            ExpandableListView chapters = subjects.findViewById(R.id.as_elv_chapters);
            // With no topic, the checkbox of the first chapter group is ticked, which selects that
            // whole chapter.
            click(chapters.getChildAt(0).findViewById(R.id.as_cb_chapter));
        } else {
            chooseTopic(subjects, topic);
        }
        click(subjects.findViewById(R.id.as_btn_next));
        LevelActivity levels = (LevelActivity) next(subjects);
        chooseLevels(levels, levelRows);
        click(levels.findViewById(R.id.btn_starttest));
        return (AMCQActivity) next(levels);
    }

    /** Opens every chapter and ticks the topic. */
    private static void chooseTopic(AssessmentSubjects subjects, String topic) {
        ExpandableListView chapters = subjects.findViewById(R.id.as_elv_chapters);
        for (int i = 0; i < chapters.getExpandableListAdapter().getGroupCount(); i++) {
            chapters.expandGroup(i);
        }
        // The main looper is idled so the expanded rows are laid out before row() searches for the
        // topic.
        shadowOf(Looper.getMainLooper()).idle();
        click(row(chapters, topic).findViewById(R.id.as_cb_topic));
    }

    /**
     * Each row index is a child position in the list. A tick is a click on that row's checkbox.
     */
    private static void chooseLevels(LevelActivity levels, int... rows) {
        ListView list = levels.findViewById(R.id.listView);
        for (int row : rows) {
            click(list.getChildAt(row).findViewById(R.id.cb_level));
        }
    }

    /** Level III of the whole first chapter of "Number Systems", both questions answered right. */
    private static void takeTest(AssessmentTypesActivity hub) throws Exception {
        AMCQActivity test = startTest(hub, "Number Systems", null, 2);
        for (int i = 0; i < 2; i++) {
            // Level III: "...between 1/4 and 1/2 is" (B), "Square root of 2 times square root of 8 is" (A).
            bridge(test, "getUserOption", page(test).contains("between 1/4 and 1/2") ? "B" : "A");
            bridge(test, i == 0 ? "NextQuestion" : "SubmitTestCommandExecuted");
        }
        // Confirms the submit dialog that SubmitTestCommandExecuted opened in the last round.
        press(DialogInterface.BUTTON_POSITIVE);
        TestResultActivity result = (TestResultActivity) next(test);
        // Done closes the result screen, so the hub's next screen is the one the caller starts.
        click(result.findViewById(R.id.as_btn_done));
    }

    /** Calls the test page's "java" object as the page's script does. */
    private static void bridge(AMCQActivity test, String method, Object... args) throws Exception {
        Object java = shadowOf((WebView) test.findViewById(R.id.webView)).getJavascriptInterface("java");
        for (Method m : java.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(java, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the test's WebView shows last. */
    private static String page(AMCQActivity test) throws Exception {
        String url = shadowOf((WebView) test.findViewById(R.id.webView)).getLastLoadedUrl();
        return new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
    }

    /** From the hub's tile, the subject tapped, to the list of its files. */
    private static PracticepdfActivity paperList(AssessmentTypesActivity hub, int icon, String subject) throws Exception {
        click(tile(hub, icon));
        PracticesubjectActivity subjects = (PracticesubjectActivity) next(hub);
        click(row(subjects.findViewById(R.id.rv_test_subjects), subject));
        // waitForNext is used rather than next because the list screen is started only after the
        // subject's files have been fetched.
        return (PracticepdfActivity) waitForNext(subjects);
    }

    /** Opens the date picker, taps the two days of this month and Done, each touched where it is in sight. */
    private static void pickRange(ReportsActivity reports, int from, int to) {
        // Uses tap rather than click, so each view must be on screen.
        tap(reports.findViewById(R.id.imgview_datepicker));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the date picker is not open", picker.isShowing());
        ViewGroup calendar = picker.findViewById(R.id.calendar);
        tap(dayButton(calendar, from));
        tap(dayButton(calendar, to));
        tap(picker.findViewById(R.id.btn_done));
    }

    /**
     * Searches each child ViewGroup of the calendar in order for a view with the day's text, and
     * stops at the first match. The assertion fails the test when no group has that day.
     */
    private static View dayButton(ViewGroup calendar, int day) {
        View found = null;
        for (int i = 0; i < calendar.getChildCount() && found == null; i++) {
            if (calendar.getChildAt(i) instanceof ViewGroup) {
                found = row((ViewGroup) calendar.getChildAt(i), String.valueOf(day));
            }
        }
        assertNotNull("no day " + day, found);
        return found;
    }

    /** The submitted tests in the course database: right count, topic ids, level ids, percentage. */
    private static List<List<String>> storedTests() {
        List<List<String>> rows = new ArrayList<>();
        // The file is opened read-only, so the check cannot change the data the app goes on to
        // use.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstantManager.DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT TotalRightAnswerCount, TopicIds, LevelIds, Percentage"
                + " FROM TestScoreIndividualDetails ORDER BY TestScoreIndividualDetailsId", null)) {
            while (c.moveToNext()) {
                // The percentage is read as a double, so 50 comes back as "50.0".
                rows.add(Arrays.asList(c.getString(0), c.getString(1), c.getString(2), String.valueOf(c.getDouble(3))));
            }
        } finally {
            // The cursor closes first, through try-with-resources; the database is closed even
            // when the query throws.
            db.close();
        }
        return rows;
    }
}
