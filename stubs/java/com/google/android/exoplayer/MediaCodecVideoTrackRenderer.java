/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecVideoTrackRenderer (not
 * served): the video renderer of the app's video screens, its EventListener and MSG_SET_SURFACE.
 * It draws no frames; it keeps the surface it is sent and reports the picture size the media
 * declares.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

/**
 * Renders the video track of a source onto a Surface.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /**
     * Video events, delivered on the handler given to the renderer.
     */
    public interface EventListener extends MediaCodecTrackRenderer.EventListener {

        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }

    /**
     * Message type whose payload is the Surface to draw on (null to let it go).
     */
    public static final int MSG_SET_SURFACE = 1;

    private final EventListener eventListener;
    private Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
                                        MediaCodecSelector mediaCodecSelector,
                                        int videoScalingMode, long allowedJoiningTimeMs,
                                        Handler eventHandler, EventListener eventListener,
                                        int maxDroppedFrameCountToNotify) {
        super(source, mediaCodecSelector, eventHandler);
        this.eventListener = eventListener;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }

    /**
     * Tells the listener the picture size once the media has been read, when the media states it.
     */
    @Override
    void onPrepared() {
        final SampleSource source = getSource();
        if (eventHandler == null || eventListener == null || source == null
                || source.getVideoWidth() <= 0 || source.getVideoHeight() <= 0) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onVideoSizeChanged(source.getVideoWidth(), source.getVideoHeight(),
                        0, 1f);
            }
        });
    }
}
