/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.SampleSource (not served): where the
 * renderers take their media from (extractor.ExtractorSampleSource in the app's code). The plain
 * player decodes nothing, so all it asks of a source is what the media says about itself.
 */
package com.google.android.exoplayer;

/**
 * A source of media for track renderers.
 */
public interface SampleSource {

    /**
     * Reads the media's description once. Returns false when the media can't be read.
     */
    boolean prepare();

    /**
     * The duration in ms after prepare, or ExoPlayer.UNKNOWN_TIME.
     */
    long getDurationMs();

    /**
     * The picture width after prepare, 0 when unknown.
     */
    int getVideoWidth();

    /**
     * The picture height after prepare, 0 when unknown.
     */
    int getVideoHeight();
}
