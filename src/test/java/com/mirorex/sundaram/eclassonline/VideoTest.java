/*
 * Drives the app's video players under Robolectric against the test backend, checking both the
 * position a player hands back and the position and watch time the backend stores afterwards. Each
 * test opens a screen and taps a row; play() then takes the intent that screen started, builds the
 * player from it and idles the main looper, and idle() advances looper time so playback moves on.
 * After a back press, returnedPosition reads the position from the content list in the finishing
 * player's result intent. storedPosition and watched ask the web service directly, and waitFor
 * polls until the backend agrees. Tests that move the backend store's clock depend on restoreClock
 * running after each of them.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayAllVideo;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.TutorialVideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivityPlayAll;
import com.mirorex.sundaram.eclassonline.ui.activities.WatchTutorialActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Playing a video with resume and statistics, play-all, tutorials, cast and video ads. */
public class VideoTest extends AppTestBase {

    @After
    public void restoreClock() {
        // Runs after every test, so a clock left a year back by a failed bookmark test cannot
        // shift the purchase and expiry dates of later tests.
        backend.getStore().setClock(Clock.systemDefaultZone());
    }

    /** With no ad to show, back on the video that would show the native ad leaves the player. */
    @Test
    public void freeVideoPlaysReturnsItsPositionAndStoresTheWatchTime() throws Exception {
        // The returned user carries the id and token that storedPosition and watched send to the
        // backend.
        ServerModel.Response user = newAccount();
        // The third video opened is the one whose back press would show the native ad.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt("backCount", 2).commit();
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(0).select();
        // The row tap starts the player but does not run it; play() below builds it from the
        // intent that was started.
        click(shownRow(content, "Real Numbers Explained"));

        // Taken before the player is built, so the span measured below is at least as long as the
        // watch time the player can report.
        long opened = System.currentTimeMillis();
        ActivityController<VideoActivity> video = play(content, VideoActivity.class);
        idle(4000);
        // The watch time is taken by the wall clock, which the looper's idling does not move.
        Thread.sleep(1200);
        // Before back is pressed the player has started no other screen, such as an ad.
        assertNull(shadowOf(video.get()).getNextStartedActivity());
        video.get().onBackPressed();
        // With no ad to show, the ad container stays hidden and the back press finishes the
        // player, which returnedPosition checks.
        assertFalse(video.get().findViewById(R.id.ad_container).isShown());
        // Group 5, row 0 is the first entry of the videos list, which holds this video.
        String returned = returnedPosition(video.get(), 5, 0);
        // 4000 ms were idled, so the position must fall between 4000 and 4099.
        assertPosition(4000, returned);
        // Taking the player through pause, stop and destroy ends its lifecycle; the position is
        // awaited from the backend below rather than assumed to be stored already.
        video.pause().stop().destroy();
        // Elapsed wall time in minutes; the 1200 ms sleep alone gives 1200 / 60000 = 0.02.
        double watched = (System.currentTimeMillis() - opened) / 60000.0;

        waitFor(() -> returned.equals(storedPosition(user, "10311", "5016")));
        ChapterStatisticsModel.Response.Video seen = watched(user, "10311", "Real Numbers Explained");
        assertEquals("1", seen.noOfTimeSeen);
        // The stored duration must be at least the 0.02 minutes slept and at most the measured
        // span plus 0.01 for rounding; the message shows the stored value when the check fails.
        assertTrue(seen.duration, Double.parseDouble(seen.duration) >= 0.02 && Double.parseDouble(seen.duration) <= watched + 0.01);
    }

    @Test
    public void storedPositionIsOfferedToResumeAndStartOverBeginsAtZero() throws Exception {
        ServerModel.Response user = newAccount();
        // Stores a position of 30000 ms for this video before the chapter opens, so the player
        // offers to resume from it.
        reportWatch(user, "103", "1031", "10311", "5016", "7", "00:30", "30000");
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Real Numbers");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(0).select();

        click(shownRow(content, "Real Numbers Explained"));
        ActivityController<VideoActivity> resumed = play(content, VideoActivity.class);
        // Idling lets the resume dialog appear before it is answered.
        idle(2000);
        // The positive button resumes at 30000; 2000 ms more of play give 32000.
        press(DialogInterface.BUTTON_POSITIVE);
        idle(2000);
        resumed.get().onBackPressed();
        assertPosition(32000, returnedPosition(resumed.get(), 5, 0));

        click(shownRow(content, "Real Numbers Explained"));
        ActivityController<VideoActivity> restarted = play(content, VideoActivity.class);
        // The negative button starts over at zero, so the same 2000 ms of play give 2000.
        press(DialogInterface.BUTTON_NEGATIVE);
        idle(2000);
        restarted.get().onBackPressed();
        assertPosition(2000, returnedPosition(restarted.get(), 5, 0));
    }

    @Test
    public void vdoCipherVideoPlaysInItsPlayer() throws Exception {
        ServerModel.Response user = newAccount();
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Polynomials");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(0).select();
        click(shownRow(content, "Factorising Polynomials"));

        // play() registers a 60000 ms duration for the VdoCipher URL, so 3000 ms of play stay
        // inside the video.
        ActivityController<PlayerActivity> player = play(content, PlayerActivity.class);
        idle(3000);
        player.get().onBackPressed();
        String returned = returnedPosition(player.get(), 5, 0);
        assertPosition(3000, returned);
        player.pause().stop().destroy();
        waitFor(() -> returned.equals(storedPosition(user, "10312", "5031")));
    }

    /**
     * A bookmarked video plays from the bookmarks, and its watch time is stored, only while its course is bought,
     * judged by the expiry of the term the bookmark was made in.
     */
    @Test
    public void bookmarkedVideoPlaysOnlyWhileItsCourseIsBoughtJudgedByTheRenewedExpiry() throws Exception {
        ServerModel.Response user = newAccount();
        // Turns on the automatic time zone setting in the system's global settings before the
        // purchase is made.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // a term bought a year ago and since run out, during which the video was bookmarked
        backend.getStore().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-365)));
        backend.markPurchased(user.userId, "101", 3);
        tapBookmark(1);
        backend.getStore().setClock(Clock.systemDefaultZone());
        // the course is no longer the user's: the video offers buying it
        BookmarkWishlistActivity bookmarks = tapInBookmarks();
        // The tap starts no player; a buy dialog is shown in its place.
        assertNull(shadowOf(bookmarks).getNextStartedActivity());
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_buyNowText);
        assertTrue(prompt.isShown());
        assertEquals(bookmarks.getString(R.string.buy_popup_1_bkmrk) + bookmarks.getString(R.string.buy_popup_2), prompt.getText().toString());

        // renewed today; the video is taken off the bookmarks and bookmarked again, and plays
        backend.markPurchased(user.userId, "101", 3);
        // Two taps: the first takes the video off the bookmarks and the second bookmarks it again,
        // so the bookmark now carries the renewed term.
        tapBookmark(2);
        ActivityController<VideoActivity> video = play(tapInBookmarks(), VideoActivity.class);
        idle(2000);
        video.get().onBackPressed();
        // The position is read straight from the result intent, not through returnedPosition.
        assertPosition(2000, shadowOf(video.get()).getResultIntent().getStringExtra("position"));
        video.pause().stop().destroy();
        // Waits for the stored value to move off "0" before checking it, since the store happens
        // after the player is destroyed.
        waitFor(() -> !"0".equals(storedPosition(user, "10111", "5005")));
        assertPosition(2000, storedPosition(user, "10111", "5005"));
    }

    /** The free course's chapter plays all its videos: each ends after the minute its server states. */
    @Test
    public void playAllMovesToTheNextVideoAfterTheCountdown() throws Exception {
        ServerModel.Response user = newAccount();
        ContentActivity content = openChapter(openChapters("103", "1031", "Number Systems", "0"), "Polynomials");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        shownRow(content, "Polynomial Basics");
        click(content.findViewById(R.id.ll_play_all_btn));

        // Served media is a minute long, so idling 60000 ms plays the first video to its end.
        VideoActivityPlayAll screen = play(content, VideoActivityPlayAll.class).get();
        idle(60000);
        assertTrue(screen.findViewById(R.id.lnr_next).isShown());
        // The countdown starts at 3 seconds once the first video ends.
        assertEquals("Next Video Starts in 3 Sec", ((TextView) screen.findViewById(R.id.txt_timer)).getText().toString());
        idle(3000);
        assertFalse(screen.findViewById(R.id.lnr_next).isShown());
        // After the countdown the next video's title is shown, cut short with dots.
        assertEquals("Zeroes of a Polyno...", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The first video's full minute, 60000 ms, is stored for it.
        waitFor(() -> "60000".equals(storedPosition(user, "10312", "5029")));
    }

    @Test
    public void vdoCipherPlayAllMovesToTheNextVideoAfterTheCountdown() throws Exception {
        ServerModel.Response user = newAccount();
        // Course 101 is bought first so that its chapters open.
        backend.markPurchased(user.userId, "101", 3);
        ContentActivity content = openChapter(openChapters("101", "1012", "Geometry", "499"), "Circles");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        shownRow(content, "Circle Basics");
        click(content.findViewById(R.id.ll_play_all_btn));

        // A 5000 ms duration is given here, so the first video ends after 5000 ms of idling
        // instead of a minute.
        PlayAllVideo screen = play(content, PlayAllVideo.class, 5000).get();
        idle(5000);
        TextView countDown = screen.findViewById(R.id.vdo_next_timer);
        assertTrue(countDown.isShown());
        assertEquals(screen.getString(R.string.vdo_next_video_in, 3), countDown.getText().toString());
        idle(3000);
        assertFalse(countDown.isShown());
        assertEquals("Tangents", ((TextView) screen.findViewById(R.id.vdo_title)).getText().toString());
        // The whole 5000 ms length is stored as the first video's position.
        waitFor(() -> "5000".equals(storedPosition(user, "10122", "5027")));
    }

    @Test
    public void youTubeLessonResumesAtTheStoredPositionAndStartsOverAtZero() throws Exception {
        ServerModel.Response user = newAccount();
        backend.markPurchased(user.userId, "101", 3);
        // Stores 30000 ms for this lesson, which the YouTube player offers to resume from.
        reportWatch(user, "101", "1011", "10111", "5002", "7", "00:30", "30000");
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(0).select();

        click(shownRow(content, "Solving by Substitution"));
        ActivityController<YouTubeActivity> resumed = play(content, YouTubeActivity.class);
        press(DialogInterface.BUTTON_POSITIVE);
        idle(2000);
        resumed.get().onBackPressed();
        // Row 1 of the videos group holds this lesson.
        assertPosition(32000, returnedPosition(resumed.get(), 5, 1));

        click(shownRow(content, "Solving by Substitution"));
        ActivityController<YouTubeActivity> restarted = play(content, YouTubeActivity.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        idle(2000);
        restarted.get().onBackPressed();
        assertPosition(2000, returnedPosition(restarted.get(), 5, 1));
    }

    @Test
    public void tutorialChosenFromTheDrawerPlays() throws Exception {
        newAccount();
        HomeActivity home = start(HomeActivity.class, new Intent());
        tapDrawerRow(home, R.id.ll_watch_tutorials);

        // next() gives the screen that home started from the drawer row.
        WatchTutorialActivity tutorials = (WatchTutorialActivity) next(home);
        click(shown(tutorials, tutorials.getString(R.string.lbl_tutorial_1)));
        TutorialVideoActivity tutorial = (TutorialVideoActivity) next(tutorials);
        assertEquals("9Km38NPVPZg", tutorial.getIntent().getStringExtra("video_id"));
        // Waits for the player's first log entry, then checks the second and third entries in the
        // order they were logged.
        waitFor(() -> !ShadowLog.getLogsForTag("TutorialVideoActivity").isEmpty());
        assertEquals("onLoaded", ShadowLog.getLogsForTag("TutorialVideoActivity").get(1).msg);
        assertEquals("onVideoStarted", ShadowLog.getLogsForTag("TutorialVideoActivity").get(2).msg);
    }

    @Test
    public void courseExplainerPlaysFromTheStart() throws Exception {
        newAccount();
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", "103").putExtra("courseName", "Class 9 Mathematics")
                .putExtra("coursePrice3", "0").putExtra("coursePrice6", "0").putExtra("coursePrice12", "0"));
        // Waits until the details have loaded far enough for the play icon to exist and be shown.
        waitFor(() -> details.findViewById(R.id.iv_play_icon) != null && details.findViewById(R.id.iv_play_icon).isShown());
        click(details.findViewById(R.id.rl_course_explainer));

        ActivityController<YouTubeActivity> explainer = play(details, YouTubeActivity.class);
        // Playing from the course details shows no resume dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The player starts only on this click, after which onPlaying is logged.
        click(explainer.get().findViewById(R.id.youtube_player));
        idle(3000);
        assertTrue(logged("YouTubeActivity", "onPlaying"));
        explainer.get().onBackPressed();
        assertPosition(3000, shadowOf(explainer.get()).getResultIntent().getStringExtra("position"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The player the given screen started, set up as the system would. Served media states its own length (a
     * minute); VdoCipher media, which is not served, is given one here.
     */
    private static <T extends Activity> ActivityController<T> play(Activity from, Class<T> player) {
        // The one-minute default matches the length of served media.
        return play(from, player, 60000);
    }

    private static <T extends Activity> ActivityController<T> play(Activity from, Class<T> player, long durationMs) {
        // Takes the intent the screen started, and fails if it is for a different player class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        // Only VdoCipher intents carry this URL; their duration is registered for it, because that
        // media is not served.
        if (intent.hasExtra("vdoCipherUrl")) {
            ShadowMediaMetadataRetriever.addMetadata(intent.getStringExtra("vdoCipherUrl"),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        }
        // setup() runs the activity through create, start and resume with the started intent.
        ActivityController<T> controller = Robolectric.buildActivity(player, intent).setup();
        // Runs the tasks the player posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due within it; wall time
        // does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A position in ms reached by playing to the given one (the looper's steps add a few ms). */
    private static void assertPosition(long expected, String actual) {
        // Accepts any value from expected up to expected + 99; the message shows the actual value.
        assertTrue(actual, Long.parseLong(actual) >= expected && Long.parseLong(actual) < expected + 100);
    }

    /** The position the finished player wrote into the caller's content list, in the given group and row. */
    private static String returnedPosition(Activity player, int group, int row) {
        // Only a finishing player has set the result read below.
        assertTrue(player.isFinishing());
        ArrayList<AllContentModel.Response> list = shadowOf(player).getResultIntent().getParcelableArrayListExtra("responseList");
        // Any group other than 5 is read from the chapters list in group 0.
        return group == 5 ? list.get(5).videos.get(row).position : list.get(0).chapters.get(row).position;
    }

    /** The position the backend gives back for a content item of a chapter, as the content screen reads it. */
    private static String storedPosition(ServerModel.Response user, String chapterId, String contentId) {
        try {
            // Reads the content list as the content screen does: videos in group 5, chapters in
            // group 0.
            List<AllContentModel.Response> reply = webService().getContent(user.userId, user.token, chapterId).execute().body().response;
            for (AllContentModel.Response.Video v : reply.get(5).videos) {
                if (v.contentId.equals(contentId)) {
                    return v.position;
                }
            }
            for (AllContentModel.Response.Chapter c : reply.get(0).chapters) {
                if (c.contentId.equals(contentId)) {
                    return c.position;
                }
            }
            // null when the item is in neither list, so a waitFor comparing against it keeps
            // polling.
            return null;
        } catch (IOException e) {
            // Wrapped so that callers, including lambdas passed to waitFor, need not handle
            // IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the course's details (which hand its expiry on to the screens opened from them), then
     * the chapter, and taps the video's bookmark star the given number of times.
     */
    private static void tapBookmark(int times) throws Exception {
        CourseDetailsActivity details = start(CourseDetailsActivity.class, new Intent()
                .putExtra("courseId", "101").putExtra("courseName", "Class 10 Mathematics"));
        // Waits for the course info to load before the chapter is opened.
        waitFor(() -> details.getCourseInfo() != null);
        ContentActivity content = openChapter(openChapters("101", "1011", "Algebra", "499"), "Linear Equations");
        ((TabLayout) content.findViewById(R.id.tabs)).getTabAt(1).select();
        // The star is looked up once and clicked in place for each tap.
        View star = shownRow(content, "Chapter Walkthrough").findViewById(R.id.iv_bookmark);
        for (int i = 0; i < times; i++) {
            click(star);
        }
    }

    /**
     * Loads the home screen (which knows the user's courses), taps the bookmarked video in the
     * Bookmarks tab and gives the screen it was tapped on.
     */
    private static BookmarkWishlistActivity tapInBookmarks() {
        home();
        // Opens the bookmarks screen on its Bookmarks tab after the home screen has loaded the
        // user's courses.
        BookmarkWishlistActivity screen = wishlistScreen(BookmarkWishlistActivity.TAB_BOOKMARKS);
        click(shownRow(screen, "Chapter Walkthrough"));
        return screen;
    }

    /** The statistics row of a video of a chapter, as the statistics screens read it. */
    private static ChapterStatisticsModel.Response.Video watched(ServerModel.Response user, String chapterId, String name) throws IOException {
        // Group 4 of the chapter statistics holds the videos; the first row whose name matches is
        // returned.
        for (ChapterStatisticsModel.Response.Video row : webService().getChapterStatisticsV3(user.userId, user.token, chapterId).execute().body().response.get(4).videos) {
            if (row.contentName.equals(name)) {
                return row;
            }
        }
        // Fails the test when no row has that name.
        throw new AssertionError("no statistics row for " + name);
    }

    private static boolean logged(String tag, String message) {
        // True on the first entry under the tag whose message matches exactly, false when none
        // does.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
