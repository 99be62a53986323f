package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.model.MCQStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQStatistics;
import com.mirorex.sundaram.eclassonline.ui.activities.ParticularStatisticsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ParticularStatisticsActivity2;

import org.junit.Test;

import java.io.IOException;

/**
 * The statistics screens opened from a chapter's statistics tab, showing what the backend
 * computes from the attempts and watch times stored for the user.
 */
public class StatisticsTest extends ChapterScreensTestBase {

    /** A finished test reaches the backend and then shows in MCQ statistics, as a row. */
    @Test
    public void attemptShowsInMcqStatistics() throws Exception {
        ServerModel.Response user = newAccount();
        ContentActivity content = freeChapter();
        MCQActivity test = startTest(content, null);
        answer(test, 2);                                   // right
        click(test.findViewById(R.id.iv_forward_arrow));
        answer(test, 2);                                   // wrong
        click(test.findViewById(R.id.tv_submit_btn));
        next(test);
        waitFor(() -> "success".equals(mcqStatistics(user).status));

        click(openTab(content, R.string.content_tab_statistics).findViewById(R.id.tv_stat_mcq));
        MCQStatistics stats = (MCQStatistics) next(content);
        RecyclerView rows = stats.findViewById(R.id.rv_mcqStats);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Real Numbers Test", text(row, R.id.tv_contentName));
        assertEquals("2", text(row, R.id.tv_noOfquestionsAnswered));
        assertEquals("1/2", text(row, R.id.tv_attemptedScore));
        assertEquals("1/5", text(row, R.id.tv_overallScore));
    }

    /**
     * Watch times stored for the chapter's notes and video: the chart screen's cards and
     * the list screen's rows (contents, then videos picked in the spinner) show their counts and minutes.
     */
    @Test
    public void chapterStatisticsShowStoredWatchTimes() throws Exception {
        ServerModel.Response user = newAccount();
        watch(user, "5016", "01:30", "7");
        watch(user, "5016", "02:00", "7");
        watch(user, "5017", "2.4", "1");
        ContentActivity content = freeChapter();
        View page = openTab(content, R.string.content_tab_statistics);

        click(page.findViewById(R.id.tv_stat_chart));
        ParticularStatisticsActivity chart = (ParticularStatisticsActivity) next(content);
        waitFor(() -> chart.findViewById(R.id.ll_cards).isShown());
        assertEquals("2", text(chart, R.id.tv_numberOfTimes_video));
        assertEquals("4 mins", text(chart, R.id.tv_total_duration_video));
        assertEquals("1", text(chart, R.id.tv_numberOfTimes_chapters));
        assertEquals("2 mins", text(chart, R.id.tv_total_duration_chapters));
        assertEquals("0", text(chart, R.id.tv_numberOfTimes_concepts));

        click(page.findViewById(R.id.tv_stat_list));
        ParticularStatisticsActivity2 list = (ParticularStatisticsActivity2) next(content);
        RecyclerView rows = list.findViewById(R.id.recycler_statistics_list);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("Real Numbers Notes", text(rows.getChildAt(0), R.id.tv_content_Name));
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_numberOfTimes));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_total_duration));
        Spinner kinds = list.findViewById(R.id.statistics_selection);
        assertEquals("Content Statistics", kinds.getSelectedItem());
        for (int i = 0; i < kinds.getCount(); i++) {
            if ("Video Statistics".equals(kinds.getItemAtPosition(i))) {
                kinds.setSelection(i);
            }
        }
        waitFor(() -> rows.getChildCount() > 0 && "Real Numbers Explained".equals(text(rows.getChildAt(0), R.id.tv_content_Name)));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_numberOfTimes));
        assertEquals("4", text(rows.getChildAt(0), R.id.tv_total_duration));
    }

    /** Nothing stored yet: MCQ statistics show their no-statistics state, the chart screen no cards. */
    @Test
    public void noStatisticsYet() throws Exception {
        newAccount();
        ContentActivity content = freeChapter();
        View page = openTab(content, R.string.content_tab_statistics);

        click(page.findViewById(R.id.tv_stat_mcq));
        MCQStatistics stats = (MCQStatistics) next(content);
        waitFor(() -> stats.findViewById(R.id.no_results).isShown());
        assertEquals(stats.getString(R.string.no_mcq_stats), text(stats, R.id.tv_no_results));

        click(page.findViewById(R.id.tv_stat_chart));
        ParticularStatisticsActivity chart = (ParticularStatisticsActivity) next(content);
        waitFor(() -> text(chart, R.id.tv_total_duration_video).equals("0 mins"));
        assertTrue(chart.findViewById(R.id.pie_chart_statistics).isShown());
        assertFalse(chart.findViewById(R.id.ll_cards).isShown());
    }

    /** The user's MCQ statistics of the free chapter, asked of the backend directly. */
    private static MCQStatisticsModel mcqStatistics(ServerModel.Response user) {
        try {
            return webService().getMcqStatistics(user.userId, user.token, FREE_CHAPTER).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores time spent on a content item of the free chapter, as the players and viewers report it. */
    private static void watch(ServerModel.Response user, String contentId, String duration, String typeId) throws IOException {
        reportWatch(user, FREE_COURSE, FREE_SUBJECT, FREE_CHAPTER, contentId, typeId, duration, "0");
    }
}
