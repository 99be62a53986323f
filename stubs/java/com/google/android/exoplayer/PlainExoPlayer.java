/*
 * Part of the ExoPlayer r1 stand-in (not served): the plain player ExoPlayer.Factory hands out. It
 * decodes nothing. prepare reads what the renderers' source says about the media (duration, picture
 * size), reports STATE_PREPARING then STATE_READY, and from then on the position advances with
 * SystemClock.uptimeMillis while playWhenReady is set, until it reaches the duration
 * (STATE_ENDED). Media that can't be read gives onPlayerError and STATE_IDLE.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player behind ExoPlayer.Factory.newInstance. All work and every listener call happen on the
 * looper of the thread that created it.
 */
final class PlainExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            reachEnd();
        }
    };

    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    /**
     * The position at clockBaseMs.
     */
    private long positionMs;
    /**
     * The uptime from which a playing position advances.
     */
    private long clockBaseMs;
    /**
     * Counts prepare calls, so that the reading of replaced media is dropped.
     */
    private int preparation;
    private boolean released;

    /**
     * rendererCount is ignored in this stub, unlike ExoPlayer r1, whose player sizes its
     * per-renderer track tables from it; this one also does all its work on the creating thread's
     * looper, where ExoPlayer r1 runs playback on its own internal thread.
     */
    PlainExoPlayer(int rendererCount) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (released) {
            return;
        }
        handler.removeCallbacks(endOfMedia);
        this.renderers = renderers.clone();
        durationMs = UNKNOWN_TIME;
        positionMs = 0;
        clockBaseMs = SystemClock.uptimeMillis();
        final int thisPreparation = ++preparation;
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && thisPreparation == preparation) {
                    readMedia();
                }
            }
        });
    }

    /**
     * Reads each renderer's source; the longest duration stated is the media's.
     */
    private void readMedia() {
        long duration = UNKNOWN_TIME;
        for (TrackRenderer renderer : renderers) {
            SampleSource source = renderer.getSource();
            if (source == null) {
                continue;
            }
            if (!source.prepare()) {
                fail(new ExoPlaybackException("The media can't be read"));
                return;
            }
            duration = Math.max(duration, source.getDurationMs());
        }
        durationMs = duration;
        for (TrackRenderer renderer : renderers) {
            renderer.onPrepared();
        }
        if (durationMs != UNKNOWN_TIME && positionMs >= durationMs) {
            positionMs = durationMs;
            setState(STATE_ENDED);
        } else {
            clockBaseMs = SystemClock.uptimeMillis();
            setState(STATE_READY);
            scheduleEnd();
        }
    }

    private void fail(final ExoPlaybackException error) {
        handler.removeCallbacks(endOfMedia);
        setState(STATE_IDLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType,
                            final Object message) {
        // The message reaches the target on the creating thread's looper here, not on a separate
        // playback thread as in ExoPlayer r1.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    deliver(target, messageType, message);
                }
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // This stub calls handleMessage at once on the caller's thread, whereas ExoPlayer r1 hands
        // the message to its playback thread and blocks until it has been handled there.
        deliver(target, messageType, message);
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            fail(e);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyStateChanged();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != UNKNOWN_TIME) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        clockBaseMs = SystemClock.uptimeMillis();
        boolean atEnd = durationMs != UNKNOWN_TIME && target >= durationMs;
        if (state == STATE_ENDED && !atEnd) {
            setState(STATE_READY);
        } else if (state == STATE_READY && atEnd) {
            setState(STATE_ENDED);
        }
        scheduleEnd();
    }

    @Override
    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return positionMs;
        }
        long position = positionMs + (SystemClock.uptimeMillis() - clockBaseMs);
        return durationMs == UNKNOWN_TIME ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getBufferedPercentage() {
        // A fixed 100 once ready or ended and 0 otherwise, unlike ExoPlayer r1, which derives the
        // figure from how far the media has actually buffered.
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        positionMs = getCurrentPosition();
        released = true;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private boolean isAdvancing() {
        return state == STATE_READY && playWhenReady;
    }

    /**
     * Arranges the switch to STATE_ENDED for when a playing position reaches a known duration.
     */
    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (isAdvancing() && durationMs != UNKNOWN_TIME) {
            handler.postAtTime(endOfMedia, clockBaseMs + (durationMs - positionMs));
        }
    }

    private void reachEnd() {
        if (!isAdvancing()) {
            return;
        }
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.uptimeMillis();
        if (positionMs >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleEnd();
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyStateChanged();
    }

    /**
     * Posts the current playWhenReady and state to every listener.
     */
    private void notifyStateChanged() {
        final boolean playWhenReadyNow = playWhenReady;
        final int stateNow = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReadyNow, stateNow);
                }
            }
        });
    }
}
