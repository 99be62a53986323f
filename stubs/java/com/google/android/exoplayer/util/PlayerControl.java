/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.util.PlayerControl (not served): an
 * android.widget.MediaController.MediaPlayerControl over an ExoPlayer. utils.EdzamPlayer extends it
 * and the video screens hand it to their MediaController.
 */
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Lets a MediaController drive an ExoPlayer.
 */
public class PlayerControl implements MediaController.MediaPlayerControl {

    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * No audio session is opened.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        return (int) exoPlayer.getCurrentPosition();
    }

    /**
     * The duration in ms, 0 while it is unknown.
     */
    @Override
    public int getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == ExoPlayer.UNKNOWN_TIME ? 0 : (int) duration;
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    /**
     * Plays; at the end, plays again from the start.
     */
    @Override
    public void start() {
        if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            exoPlayer.seekTo(0);
        }
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(int timeMillis) {
        exoPlayer.seekTo(timeMillis);
    }
}
