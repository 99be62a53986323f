package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQtimerActivity;

/**
 * Steps the MCQ and statistics tests share: a chapter's tabs, and an MCQ test started from the MCQ row.
 */
abstract class ChapterScreensTestBase extends AppTestBase {
    static final String FREE_COURSE = "103", FREE_SUBJECT = "1031", FREE_CHAPTER = "10311";

    /** The free chapter "Real Numbers" (10311), as its subject's chapter list opens it. */
    static ContentActivity freeChapter() throws Exception {
        return openChapter(openChapters(FREE_COURSE, FREE_SUBJECT, "Number Systems", "0"), "Real Numbers");
    }

    /** Selects the tab with the given title and gives its page. */
    static View openTab(ContentActivity content, int titleRes) {
        TabLayout tabs = content.findViewById(R.id.tabs);
        String title = content.getString(titleRes);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = content.findViewById(R.id.container);
        assertTrue("no tab " + title, title.contentEquals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Taps the first MCQ row of the chapter's MCQ tab. */
    static void tapMcqRow(ContentActivity content) {
        RecyclerView rows = openTab(content, R.string.content_tab_mcqs).findViewById(R.id.rv_content);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
    }

    /** The MCQ row, then the time-limit screen: a limit in minutes, or Skip for none. */
    static MCQActivity startTest(ContentActivity content, String minutes) throws Exception {
        tapMcqRow(content);
        MCQtimerActivity timer = (MCQtimerActivity) next(content);
        if (minutes == null) {
            click(timer.findViewById(R.id.bt_skip));
        } else {
            type(timer.findViewById(R.id.et_duration), minutes);
            click(timer.findViewById(R.id.bt_go));
        }
        MCQActivity test = (MCQActivity) next(timer);
        waitFor(() -> ((TextView) test.findViewById(R.id.tv_question)).length() > 0
                || test.findViewById(R.id.no_results).isShown());
        return test;
    }

    /** Picks option 1 to 4 of the question shown. */
    static void answer(MCQActivity test, int option) {
        int[] ids = {R.id.rl_option1_container, R.id.rl_option2_container, R.id.rl_option3_container, R.id.rl_option4_container};
        click(test.findViewById(ids[option - 1]));
    }

    /** A quick finger stroke from right to left across the view, at the height of the given part of it. */
    static void swipeLeft(View view, View at) {
        int[] viewAt = new int[2], partAt = new int[2];
        view.getLocationInWindow(viewAt);
        at.getLocationInWindow(partAt);
        long t = SystemClock.uptimeMillis();
        float y = partAt[1] - viewAt[1] + at.getHeight() / 2f;
        float right = view.getWidth() * 0.9f, left = view.getWidth() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (right + left) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, left, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
