/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlaybackException (not served):
 * what ExoPlayer.Listener.onPlayerError receives.
 */
package com.google.android.exoplayer;

/**
 * A failure to play.
 */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
