/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecAudioTrackRenderer (not
 * served): the audio renderer of the app's video screens. The plain player plays no sound.
 */
package com.google.android.exoplayer;

/**
 * Renders the audio track of a source.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source, mediaCodecSelector, null);
    }
}
