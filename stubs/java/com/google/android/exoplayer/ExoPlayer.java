/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlayer interface (not served): the
 * player VideoActivity, VideoActivityPlayAll and the VideoCipher players build. Only the members
 * those callers use, plus getDuration / getBufferedPercentage for util.PlayerControl. The Factory
 * hands out a plain player (PlainExoPlayer) that decodes nothing and plays by the looper's clock.
 */
package com.google.android.exoplayer;

/**
 * A media player fed by track renderers. Listener callbacks arrive on the looper of the thread that
 * created the player.
 */
public interface ExoPlayer {

    /**
     * Not prepared, or released.
     */
    int STATE_IDLE = 1;
    /**
     * prepare was called and the media is being read.
     */
    int STATE_PREPARING = 2;
    /**
     * Waiting for media data; the plain player never enters it, but callers compare against it.
     */
    int STATE_BUFFERING = 3;
    /**
     * Ready to play: the position advances while getPlayWhenReady() is true.
     */
    int STATE_READY = 4;
    /**
     * The position reached the duration.
     */
    int STATE_ENDED = 5;

    /**
     * A duration that is not known.
     */
    long UNKNOWN_TIME = -1;

    /**
     * Makes players.
     */
    final class Factory {

        private Factory() {
        }

        /**
         * @param rendererCount the number of renderers the caller will hand to prepare
         */
        public static ExoPlayer newInstance(int rendererCount) {
            return new PlainExoPlayer(rendererCount);
        }
    }

    /**
     * Hears state changes and errors.
     */
    interface Listener {

        /**
         * Called when playWhenReady or the playback state changes.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Called once a change of playWhenReady has taken effect.
         */
        void onPlayWhenReadyCommitted();

        /**
         * Called when the media can't be played; the player goes back to STATE_IDLE.
         */
        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(Listener listener);

    /**
     * Starts reading the media of the given renderers. Calling it again swaps in new media, from
     * position 0.
     */
    void prepare(TrackRenderer... renderers);

    /**
     * Delivers a message to a component on the player's looper.
     */
    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    /**
     * Delivers a message to a component before returning.
     */
    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    /**
     * Moves to the given position in ms, kept within 0 and the duration.
     */
    void seekTo(long positionMs);

    long getCurrentPosition();

    /**
     * The duration in ms, or UNKNOWN_TIME.
     */
    long getDuration();

    /**
     * How much of the media is available, 0 to 100.
     */
    int getBufferedPercentage();

    /**
     * Stops the player for good and drops its listeners.
     */
    void release();
}
