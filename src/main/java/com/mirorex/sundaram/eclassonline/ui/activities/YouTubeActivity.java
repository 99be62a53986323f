/*
 * Plays a content video in a YouTube player, offers to resume from a saved position, measures how
 * long the video actually played, and reports that time when the activity is destroyed. onCreate
 * initializes the player and reads the content list, type and index from the intent. initPlayer
 * then parses the video id and position, attaches listeners and cues the video. Playback callbacks
 * fill paired lists of start and stop times. Back press writes the position into the content list
 * or a result intent, and onDestroy sums the intervals into minutes and posts them through a
 * lazily built Retrofit service.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class to run the video content.
 */
public class YouTubeActivity extends YouTubeBaseActivity {
    private static final String TAG = "YouTubeActivity";
    private YouTubePlayer mYouTubePlayer;
    private ImageView ivFullScreen;
    private boolean mIsFullScreen;
    private WebService webService;
    /**
     * Entry i of startTimeArray pairs with entry i of stopTimeArray. The record methods keep
     * startTimeArray one longer while an interval is open, and the two lists equal in size
     * otherwise.
     */
    ArrayList<Long> stopTimeArray = new ArrayList<>();
    ArrayList<Long> startTimeArray = new ArrayList<>();

    /**
     * Watch time in minutes as text, set by calcVideoPlayTime and sent by updateStatistics.
     */
    private String minutes = "";
    /**
     * Nothing in this class sets it to true, so initPlayer always cues the video.
     */
    boolean wasRestored = false;
    /**
     * Position in milliseconds. It starts from the "position" extra, is updated on pause, stop,
     * back press and "start over", and is both returned to the caller and sent with the
     * statistics.
     */
    private long playBackPosition;
    private String contentType;
    /**
     * Index into the list of responseList selected by contentType; it is -1 when the extra is
     * absent.
     */
    private int itemPostion;
    private ArrayList<AllContentModel.Response> responseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standalone_player_demo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);

        byte[] data = Base64.decode("QUl6YVN5RElLQ25uMm1jU3NBcVp3cFIxXzdOYmNZUzgzMnhPeDFv", 0);
        String text = "";
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        youTubePlayerView.initialize(text,
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer,
                                                        boolean b) {
                        mYouTubePlayer = youTubePlayer;
                        initPlayer(youTubePlayer);
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult youTubeInitializationResult) {
                        Log.e(TAG, "onInitializationFailure " + youTubeInitializationResult);
                        Toast.makeText(YouTubeActivity.this,
                                "Unable to start the video player: " + youTubeInitializationResult,
                                Toast.LENGTH_LONG).show();
                    }
                });

        responseList = getIntent().getParcelableArrayListExtra("responseList");
        contentType = getIntent().getStringExtra("contentTypeId");
        itemPostion = getIntent().getIntExtra("itemPostion", -1);
    }

    public void initPlayer(final YouTubePlayer youTubePlayer) {
        // The "videoUrl" extra may be a path or a bare id, and only the text after the last slash
        // is kept. For example, "a/b/abc123" becomes "abc123".
        String videoId = getIntent().getStringExtra("videoUrl");
        // The "position" extra must hold decimal text, because parseLong throws on null or
        // non-numeric input.
        playBackPosition = Long.parseLong(getIntent().getStringExtra("position"));
        if (videoId.contains("/")) {
            videoId = videoId.substring(videoId.lastIndexOf("/") + 1);
        }
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                Log.i(TAG, "onLoading");
            }

            @Override
            public void onLoaded(String s) {
                Log.i(TAG, "onLoaded");
            }

            @Override
            public void onAdStarted() {
                Log.i(TAG, "onAdStarted");
            }

            @Override
            public void onVideoStarted() {
                Log.i(TAG, "onVideoStarted");
            }

            @Override
            public void onVideoEnded() {
                Log.i(TAG, "onVideoEnded");
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.i(TAG, "onError " + errorReason.name());
            }
        });
        youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

            // Playback starts from a dialog button or the player, so the first play is not paused.
            // Timing starts at the first onPlaying, with or without a saved position.
            private boolean isFirstPause = true;

            @Override
            public void onPlaying() {
                Log.d("YouTubeActivity", "onPlaying");
                // Any play clears the flag, so every later pause is handled as a real one.
                isFirstPause = false;
                // recordStartTime ignores this call while an interval is already open, so repeated
                // onPlaying calls keep the first start time.
                recordStartTime(Calendar.getInstance().getTimeInMillis());
            }

            @Override
            public void onPaused() {
                Log.d("YouTubeActivity", "onPaused");
                // Skips a pause that comes before any play. Every later pause
                // closes the open interval and saves the position.
                if (isFirstPause) {
                    isFirstPause = false;
                } else {
                    recordStopTime(Calendar.getInstance().getTimeInMillis());
                    playBackPosition = youTubePlayer.getCurrentTimeMillis();
                }
            }

            @Override
            public void onStopped() {
                Log.d("YouTubeActivity", "onStopped");
                recordStopTime(Calendar.getInstance().getTimeInMillis());

            }

            @Override
            public void onBuffering(boolean b) {
                Log.d("YouTubeActivity", "onBuffering");
            }

            @Override
            public void onSeekTo(int i) {
                Log.d("YouTubeActivity", "onSeekTo");
                // Seeking closes the open interval, and the next onPlaying opens a new one.
                // Wall-clock time between the seek and resumed playback is therefore not counted.
                recordStopTime(Calendar.getInstance().getTimeInMillis());
            }
        });

        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean isFullscreen) {
                mIsFullScreen = isFullscreen;
            }
        });
        // cueVideo loads the video without starting it, so playback waits for a dialog button or
        // for the user to press play.
        if (!wasRestored) {
            youTubePlayer.cueVideo(videoId);
            // With a saved position, Resume seeks to it and Start over resets it to 0, and both
            // then play. The cast to int limits a seek to the int range of milliseconds.
            if (playBackPosition != 0) {
                AlertDialog alertDialog1;
                alertDialog1 = UIUtils.buildAlertDialog(this, "", getString(R.string.do_wish_to_resume), getString(R.string.resume), getString(R.string.start_over), true, new DialogButtonsListener() {
                    @Override
                    public void onNegativeButtonPress() {
                        playBackPosition = 0;
                        youTubePlayer.seekToMillis((int) playBackPosition);
                        youTubePlayer.play();
                    }

                    @Override
                    public void onPositiveButtonPress() {
                        youTubePlayer.seekToMillis((int) playBackPosition);
                        youTubePlayer.play();
                    }
                });
                alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog1.show();
            }
        }

    }

    /**
     * Opens an interval only when none is open, that is, when the two sizes are equal. For
     * example, with starts [t1] and stops [] a second start is dropped.
     */
    private void recordStartTime(long startTimeInMillis) {

        if (startTimeArray.size() == stopTimeArray.size()) {
            startTimeArray.add(startTimeInMillis);
        }
    }

    /**
     * Closes an interval only when startTimeArray is exactly one longer. For example, starts [t1,
     * t3] and stops [t2] accept t4, after which the sizes are equal and further stops are ignored.
     * This is why onStop followed by onBackPressed records only once.
     */
    public void recordStopTime(long stopTimeInMillis) {
        if (stopTimeArray.size() == startTimeArray.size() - 1) {
            stopTimeArray.add(stopTimeInMillis);
        }
    }

    /**
     * Takes the ids and token from the intent and posts minutes and playBackPosition. The int
     * extra "contentType" is a different key from the string "contentTypeId" read in onCreate.
     * finish is called only when a response arrives.
     */
    private void updateStatistics() {
        String userId = getIntent().getStringExtra("userId");
        String token = getIntent().getStringExtra("token");
        String subjectId = getIntent().getStringExtra("subjectId");
        String courseId = getIntent().getStringExtra("courseId");
        String chapterId = getIntent().getStringExtra("chapterId");
        String contentId = getIntent().getStringExtra("contentId");
        int contentTypeId = getIntent().getIntExtra("contentType", 0);

        Log.d(TAG, "updateStatistics: minutes " + minutes);
        getWebService().updateStatistics(userId, token, contentId, minutes, subjectId, courseId, chapterId, String.valueOf(contentTypeId)
                , String.valueOf(playBackPosition)).enqueue(new Callback<UpdateStatisticsModel>() {
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call, Response<UpdateStatisticsModel> response) {
                finish();
            }

            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {

            }
        });
    }

    /**
     * Built on first use and then reused. Requests pass through an OkHttp client with the
     * LoggingInterceptor, and bodies are converted with Gson.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor()).build();

            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }
        return webService;
    }


    /**
     * Returns true only when both lists have at least one entry. The Boolean flags feed only the
     * debug log.
     */
    private boolean isVideoPlayTimeRecorded() {
        Boolean isStartTimePresent = false;
        Boolean isStopTimePresent = false;
        Boolean isStartTimeNonEmpty = false;
        Boolean isStopTimeNonEmpty = false;

        if (startTimeArray != null) {
            isStartTimePresent = true;
            if (startTimeArray.size() > 0) {
                isStartTimeNonEmpty = true;
            }
        }
        if (stopTimeArray != null) {
            isStopTimePresent = true;
            if (stopTimeArray.size() > 0) {
                isStopTimeNonEmpty = true;
            }
        }
        Log.d(TAG, "isVideoPlayTimeRecorded: " + isStartTimePresent + isStartTimeNonEmpty + isStopTimePresent + isStopTimeNonEmpty);
        if (startTimeArray == null || startTimeArray.size() <= 0 || stopTimeArray == null || stopTimeArray.size() <= 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Adds up stop minus start for each pair and formats the sum in minutes. For example,
     * intervals of 90000 ms and 30000 ms give 120000 / 60000.0 = 2.0, which the "#.00" pattern
     * turns into "2.00", while 45000 ms becomes ".75" because that pattern prints no leading zero.
     */
    private void calcVideoPlayTime() {
        Long d1;
        int i;
        {
            Long millseconds = 0L;
            for (i = 0; i < startTimeArray.size(); i++) {
                Long d2 = startTimeArray.get(i);
                d1 = stopTimeArray.get(i);
                millseconds = millseconds + (d1 - d2);
                System.out.println(millseconds);
            }

            Log.d(TAG, "calcVideoPlayTime: total time" + (millseconds));
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            this.minutes = String.valueOf(decimalFormat.format((millseconds / 60000.0)));
            Log.d("minutes", String.valueOf(decimalFormat.format(millseconds / 60000.0)));
            // For example, 125000 ms is logged as "02 min, 05 sec": 2 whole minutes, then 125 -
            // 120 = 5 seconds.
            Log.d("TAG", "onStop total Video time : " + String.format("%02d min, %02d sec",
                    TimeUnit.MILLISECONDS.toMinutes(millseconds),
                    TimeUnit.MILLISECONDS.toSeconds(millseconds) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millseconds))
            ));
        }

    }

    /**
     * Helper method that returns the current screen orientation.
     */
    public int getScreenOrientation() {
        // Compares the default display's width and height: equal gives square, narrower gives
        // portrait, and anything else gives landscape.
        Display display = getWindowManager().getDefaultDisplay();
        if (display.getWidth() == display.getHeight()) {
            return Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                return Configuration.ORIENTATION_PORTRAIT;
            } else {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        // Pausing before reading the position makes the returned value match where playback
        // stopped. recordStopTime then closes any open interval.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
            playBackPosition = mYouTubePlayer.getCurrentTimeMillis();
            recordStopTime(Calendar.getInstance().getTimeInMillis());
        }
        // The position goes into the item at itemPostion in the section chosen by contentType: "1"
        // is chapters in element 0, "4" is mindmap in element 3, "5" is qanda in element 4, and
        // "7" is videos in element 5. Any other type leaves the list unchanged, and the list is
        // still returned.
        if (responseList != null) {
            switch (contentType) {
                case "1":
                    responseList.get(0).chapters.get(itemPostion).position = String.valueOf(playBackPosition);
                    break;
                case "4":
                    responseList.get(3).mindmap.get(itemPostion).position = String.valueOf(playBackPosition);

                    break;
                case "5":
                    responseList.get(4).qanda.get(itemPostion).position = String.valueOf(playBackPosition);
                    break;

                case "7":
                    responseList.get(5).videos.get(itemPostion).position = String.valueOf(playBackPosition);
                    break;
            }

            Intent intent = new Intent(this, ContentActivity.class);
            intent.putParcelableArrayListExtra("responseList", responseList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("position", String.valueOf(playBackPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop is recorded before the pause, so the onPaused that follows finds no open
        // interval and adds no second stop time.
        if (mYouTubePlayer != null) {
            playBackPosition = mYouTubePlayer.getCurrentTimeMillis();
            recordStopTime(Calendar.getInstance().getTimeInMillis());
            mYouTubePlayer.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // Statistics are sent only when at least one start time and one stop time exist. onStop,
        // which normally runs before this, closes any open interval.
        if (isVideoPlayTimeRecorded()) {
            calcVideoPlayTime();
            updateStatistics();
        }
        super.onDestroy();
        Log.e(TAG, "onDestroy: activity is destroyed");
    }
}
