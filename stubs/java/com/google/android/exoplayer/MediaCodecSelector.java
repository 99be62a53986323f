/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecSelector (not served): only
 * the DEFAULT selector the app passes to its renderers. The plain player uses no codec.
 */
package com.google.android.exoplayer;

/**
 * Chooses the decoder a renderer would use.
 */
public interface MediaCodecSelector {

    /**
     * The platform's own choice.
     */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
