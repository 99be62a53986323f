package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQResultsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQtimerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** MCQ tests, timed and untimed, from a chapter's MCQ row, their score and review. */
public class McqTest extends ChapterScreensTestBase {

    /**
     * Untimed: three of the five questions answered (buttons and a swipe between them), two of them
     * right; the score counts the right answers over the attempted and over all questions, and the
     * review shows each chosen answer against the right one.
     */
    @Test
    public void untimedTestScoresTheChosenAnswers() throws Exception {
        newAccount();
        MCQActivity test = startTest(freeChapter(), null);
        assertEquals(test.getString(R.string.question) + "1/5", text(test, R.id.tv_question_counter));
        answer(test, 2);                                   // right
        click(test.findViewById(R.id.iv_forward_arrow));
        answer(test, 1);                                   // "2": wrong, 3 ("6") is right
        swipeLeft(test.findViewById(R.id.mcq_page), test.findViewById(R.id.tv_question));
        assertEquals("Q.3: ", text(test, R.id.tv_question_number));
        answer(test, 1);                                   // right
        click(test.findViewById(R.id.tv_submit_btn));

        MCQResultsActivity results = (MCQResultsActivity) next(test);
        assertEquals(results.getString(R.string.attempted) + "2/3 | " + results.getString(R.string.overall) + "2/5",
                text(results, R.id.tv_your_score));
        RecyclerView review = results.findViewById(R.id.rv_results);
        assertEquals(3, review.getAdapter().getItemCount());
        TextView yours = review.getChildAt(1).findViewById(R.id.tv_your_answer);
        assertEquals("2", yours.getText().toString());
        assertEquals("6", ((TextView) review.getChildAt(1).findViewById(R.id.tv_right_answer)).getText().toString());
        assertEquals(results.getColor(R.color.red), yours.getCurrentTextColor());
        assertEquals(results.getColor(R.color.green1),
                ((TextView) review.getChildAt(0).findViewById(R.id.tv_your_answer)).getCurrentTextColor());
    }

    /** Timed: when the limit runs out the test submits itself; the time-up screen then sends it to the results. */
    @Test
    public void timedTestSubmitsWhenTimeIsUp() throws Exception {
        newAccount();
        MCQActivity test = startTest(freeChapter(), "1");
        answer(test, 2);
        assertNull(shadowOf(test).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        MCQtimerActivity timeUp = (MCQtimerActivity) next(test);
        assertTrue(timeUp.findViewById(R.id.bt_submit).isShown());
        click(timeUp.findViewById(R.id.bt_submit));
        MCQResultsActivity results = (MCQResultsActivity) next(timeUp);
        assertEquals(results.getString(R.string.attempted) + "1/1 | " + results.getString(R.string.overall) + "1/5",
                text(results, R.id.tv_your_score));
    }

    /** A course that is neither free nor bought: the MCQ row offers the course instead of a test; once bought, it starts one. */
    @Test
    public void unpaidCourseMcqRowStartsNoTest() throws Exception {
        String userId = newAccount().userId;
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        tapMcqRow(content);
        assertNull(shadowOf(content).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(((TextView) offer.findViewById(R.id.tv_buyNowText)).getText().toString().contains("499"));

        backend.markPurchased(userId, "101", 3);
        content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        tapMcqRow(content);
        assertTrue(next(content) instanceof MCQtimerActivity);
    }

    /** An MCQ item without questions yet: the test screen shows its no-content state. */
    @Test
    public void testWithoutQuestionsShowsNoContent() throws Exception {
        newAccount();
        MCQActivity test = startTest(openChapter(openChapters("301", "3011", "Everyday Conversation", "0"), "Greetings"), null);
        assertTrue(test.findViewById(R.id.no_results).isShown());
        assertEquals(test.getString(R.string.no_content), text(test, R.id.tv_no_results));
    }
}
