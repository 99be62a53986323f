/*
 * Part of the YouTube Android Player API stand-in (not served): the plain player a
 * YouTubePlayerView hands out. It fetches nothing from YouTube. A cued or loaded video id is
 * reported loading then loaded; while playing, the position advances with SystemClock.uptimeMillis.
 * A YouTube video's length can't be learnt without the service, so a video plays on until paused
 * or replaced and onVideoEnded is never called.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The player behind YouTubePlayerView. Every listener call is posted to the main looper.
 */
final class PlainYouTubePlayer implements YouTubePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final YouTubePlayerView view;

    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private OnFullscreenListener fullscreenListener;

    private String videoId;
    private boolean loaded;
    private boolean playWhenLoaded;
    private boolean started;
    private boolean playing;
    private long positionMs;
    private long clockBaseMs;
    /**
     * Counts videos cued or loaded, so that the loading of a replaced video is dropped.
     */
    private int loads;
    private boolean released;

    PlainYouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void cueVideo(String videoId) {
        load(videoId, false);
    }

    @Override
    public void loadVideo(String videoId) {
        load(videoId, true);
    }

    private void load(final String newVideoId, boolean play) {
        if (released) {
            return;
        }
        if (playing) {
            positionMs = getCurrentTimeMillis();
            playing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onStopped();
                    }
                }
            });
        }
        videoId = newVideoId;
        loaded = false;
        started = false;
        playWhenLoaded = play;
        positionMs = 0;
        final int thisLoad = ++loads;
        view.invalidate();
        if (newVideoId == null || newVideoId.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoading();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (thisLoad != loads) {
                    return;
                }
                loaded = true;
                if (stateListener != null) {
                    stateListener.onLoaded(newVideoId);
                }
                if (playWhenLoaded) {
                    play();
                }
            }
        });
    }

    @Override
    public void play() {
        if (released || playing) {
            return;
        }
        if (!loaded) {
            playWhenLoaded = videoId != null && !videoId.isEmpty();
            return;
        }
        playing = true;
        clockBaseMs = SystemClock.uptimeMillis();
        final boolean firstStart = !started;
        started = true;
        view.showPlayback();
        post(new Runnable() {
            @Override
            public void run() {
                if (firstStart && stateListener != null) {
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        });
    }

    @Override
    public void pause() {
        playWhenLoaded = false;
        if (released || !playing) {
            return;
        }
        positionMs = getCurrentTimeMillis();
        playing = false;
        view.invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onPaused();
                }
            }
        });
    }

    /**
     * Moves to the given position; a playing video goes on playing from there.
     */
    @Override
    public void seekToMillis(final int milliSeconds) {
        if (released || !loaded) {
            return;
        }
        positionMs = Math.max(0, milliSeconds);
        clockBaseMs = SystemClock.uptimeMillis();
        final boolean stillPlaying = playing;
        view.invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onSeekTo(milliSeconds);
                    if (stillPlaying) {
                        playbackListener.onPlaying();
                    }
                }
            }
        });
    }

    @Override
    public int getCurrentTimeMillis() {
        long position = positionMs;
        if (playing) {
            position += SystemClock.uptimeMillis() - clockBaseMs;
        }
        return (int) position;
    }

    boolean isPlaying() {
        return playing;
    }

    String getVideoId() {
        return videoId;
    }

    /**
     * Play when paused, pause when playing: what a tap on the player does.
     */
    void toggle() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Stops the player for good; the view's activity is going away.
     */
    void release() {
        if (playing) {
            positionMs = getCurrentTimeMillis();
            playing = false;
        }
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    call.run();
                }
            }
        });
    }
}
