/*
 * Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeBaseActivity
 * (not served): the Activity YouTubeActivity and TutorialVideoActivity extend. YouTubePlayerViews
 * must live in one; it lets their players go when it is destroyed.
 */
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * An Activity that can hold YouTubePlayerViews.
 */
public class YouTubeBaseActivity extends Activity {

    private final List<YouTubePlayerView> playerViews = new ArrayList<>();

    void addPlayerView(YouTubePlayerView view) {
        playerViews.add(view);
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView view : playerViews) {
            view.release();
        }
        playerViews.clear();
        super.onDestroy();
    }
}
