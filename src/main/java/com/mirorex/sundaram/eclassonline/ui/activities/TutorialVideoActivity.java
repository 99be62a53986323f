/*
 * Plays one video in a YouTube player view whose window blocks screenshots. onCreate takes the
 * video id from the "video_id" extra, or keeps the field's default when that extra is absent. It
 * then decodes a Base64 string to UTF-8 text and passes that text to the player view's initialize.
 * On success the player is stored, initPlayer attaches listeners, and the video is loaded unless
 * the player was restored. The listener callbacks only write log lines. An initialization failure
 * is logged and shown in a long toast.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mirorex.sundaram.eclassonline.R;

import java.io.UnsupportedEncodingException;

public class TutorialVideoActivity extends YouTubeBaseActivity {

    /**
     * The success callback reads this field, so the intent override has to happen before
     * initialize is called, which is the order onCreate uses.
     */
    private String videoId = "WBWREWnGWa0";

    private YouTubePlayer mYouTubePlayer;
    private final String TAG = "TutorialVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_video);
        // Passing FLAG_SECURE as both the flags and the mask turns on only that flag, which keeps
        // the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Both checks are needed because getExtras returns null when the intent carries no extras.
        // If the key is present with a null value, videoId becomes null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("video_id")) {
            videoId = getIntent().getExtras().getString("video_id");
        }
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);

        // Flag 0 is Base64.DEFAULT. The decoded text becomes the first argument of initialize.
        byte[] data = Base64.decode("QUl6YVN5RElLQ25uMm1jU3NBcVp3cFIxXzdOYmNZUzgzMnhPeDFv", 0);
        String text = "";
        // Every Java platform must support UTF-8, so this catch is not expected to run. If it did,
        // text would stay empty.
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
                        initPlayer(youTubePlayer, videoId);
                        // b is the library's wasRestored flag. A restored player already holds its
                        // video, so only a fresh player is told to load videoId, and loadVideo
                        // starts playback once the video is loaded.
                        if (!b) {
                            youTubePlayer.loadVideo(videoId);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult youTubeInitializationResult) {
                        Log.e(TAG, "onInitializationFailure " + youTubeInitializationResult);
                        Toast.makeText(TutorialVideoActivity.this,
                                "Unable to start the video player: " + youTubeInitializationResult,
                                Toast.LENGTH_LONG).show();
                    }
                });


    }

    /**
     * Registers a state-change listener, a playback listener and a fullscreen listener on the
     * given player. The first two log each callback, under TAG and under a fixed "YouTubeActivity"
     * tag respectively, and the fullscreen callback has an empty body.
     */
    public void initPlayer(final YouTubePlayer youTubePlayer, String videoId) {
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

            private boolean isFirstPlay = true, isFirstPause = true;

            @Override
            public void onPlaying() {
                Log.d("YouTubeActivity", "onPlaying");

            }

            @Override
            public void onPaused() {
                Log.d("YouTubeActivity", "onPaused");
            }

            @Override
            public void onStopped() {
                Log.d("YouTubeActivity", "onStopped");
            }

            @Override
            public void onBuffering(boolean b) {
                Log.d("YouTubeActivity", "onBuffering");
            }

            @Override
            public void onSeekTo(int i) {
                Log.d("YouTubeActivity", "onSeekTo");
            }
        });

        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean isFullscreen) {
            }
        });


    }
}
