/*
 * Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer
 * (not served): the player YouTubeActivity and TutorialVideoActivity drive, with its listeners,
 * Provider and ErrorReason. YouTubePlayerView.initialize hands out a plain player (PlainYouTubePlayer)
 * that plays by the main looper's clock.
 */
package com.google.android.youtube.player;

/**
 * Plays a YouTube video in a YouTubePlayerView. Listener calls arrive on the main thread.
 */
public interface YouTubePlayer {

    /**
     * Why a video can't be played.
     */
    enum ErrorReason {
        /**
         * No video id was given.
         */
        NOT_PLAYABLE
    }

    /**
     * Something that can make players (a YouTubePlayerView).
     */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Hears whether a player could be made.
     */
    interface OnInitializedListener {

        /**
         * @param wasRestored whether the player comes back with earlier state
         */
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Hears a video load, start and end.
     */
    interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Hears play, pause, stop, buffering and seeks.
     */
    interface PlaybackEventListener {

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * Hears the player enter or leave full screen.
     */
    interface OnFullscreenListener {

        void onFullscreen(boolean isFullscreen);
    }

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    /**
     * Loads a video without playing it.
     */
    void cueVideo(String videoId);

    /**
     * Loads a video and plays it.
     */
    void loadVideo(String videoId);

    void play();

    void pause();

    void seekToMillis(int milliSeconds);

    int getCurrentTimeMillis();
}
