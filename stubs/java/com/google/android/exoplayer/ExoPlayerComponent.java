/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlayerComponent (not served): the
 * target of ExoPlayer.sendMessage / blockingSendMessage (a TrackRenderer in the app's code).
 */
package com.google.android.exoplayer;

/**
 * Something a player can send messages to.
 */
public interface ExoPlayerComponent {

    void handleMessage(int messageType, Object message) throws ExoPlaybackException;
}
