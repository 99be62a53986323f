/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.TrackRenderer (not served): the base of
 * the renderers handed to ExoPlayer.prepare. Only what the plain player needs of it.
 */
package com.google.android.exoplayer;

/**
 * Renders one kind of track of a sample source.
 */
public abstract class TrackRenderer implements ExoPlayerComponent {

    /**
     * The source this renderer reads, or null.
     */
    SampleSource getSource() {
        return null;
    }

    /**
     * Called on the player's looper once the media has been read.
     */
    void onPrepared() {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
