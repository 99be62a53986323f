package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQtimerActivity;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Steps the MCQ and statistics tests share: a new account of their own (so the attempts and watch
 * times the backend stores are only theirs), a chapter's content screen reached from its subject's
 * chapter list, its tabs, and an MCQ test started from the MCQ row.
 */
abstract class ChapterScreensTestBase extends AppTestBase {
    static final String FREE_COURSE = "103", FREE_SUBJECT = "1031", FREE_CHAPTER = "10311";
    static final String PAID_COURSE = "101", PAID_SUBJECT = "1011";

    /** The app's own web service, on the backend stand-in. */
    static WebService webService() {
        return new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
    }

    /** Signs a new account up through the app's sign-up script and stores it as the app's login. */
    static ServerModel.Response newAccount() throws Exception {
        String email = "tester" + System.nanoTime() + "@example.com";
        ServerModel reply = webService().signupNew("Test", "Taker", email, "test1234", "9800000000", "1", "1", "", "", "")
                .execute().body();
        assertNotNull(reply);
        ServerModel.Response user = reply.response.get(0);
        signIn(user.userId, user.token);
        return user;
    }

    /**
     * The chapter list of a subject, as the course screen opens it, then the first chapter's row:
     * the content screen it opens.
     */
    static ContentActivity openFirstChapter(String courseId, String subjectId, String price) throws Exception {
        ChaptersActivity chapters = start(ChaptersActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChaptersActivity.class)
                .putExtra("subjectId", subjectId).putExtra("courseId", courseId).putExtra("courseName", "Course")
                .putExtra("isBought", price.equals("0")).putExtra("coursePrice3", price).putExtra("coursePrice6", price)
                .putExtra("coursePrice12", price).putExtra("fontName", "").putExtra("subjectName", "Subject"));
        RecyclerView rows = chapters.findViewById(R.id.rv_content);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
        waitFor(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        return (ContentActivity) next(chapters);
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

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
