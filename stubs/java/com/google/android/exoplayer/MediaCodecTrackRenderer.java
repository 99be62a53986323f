/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecTrackRenderer (not served):
 * the base of the audio and video renderers, with the EventListener and
 * DecoderInitializationException the app's video screens name.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

/**
 * A renderer that would decode its track with MediaCodec. The plain player decodes nothing, so the
 * decoder events are never raised.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    /**
     * Decoder events, delivered on the handler given to the renderer.
     */
    public interface EventListener {

        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                                  long initializationDurationMs);
    }

    /**
     * No decoder could be set up for the track.
     */
    public static class DecoderInitializationException extends Exception {

        public DecoderInitializationException(String message) {
            super(message);
        }
    }

    private final SampleSource source;
    final Handler eventHandler;

    MediaCodecTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
                            Handler eventHandler) {
        this.source = source;
        this.eventHandler = eventHandler;
    }

    @Override
    SampleSource getSource() {
        return source;
    }
}
