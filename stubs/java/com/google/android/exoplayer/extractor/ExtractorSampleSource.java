/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.extractor.ExtractorSampleSource (not
 * served): the source of the app's video screens, made from a Uri and a DataSource. It extracts no
 * samples; it reads the media's duration and picture size once, for the plain player.
 */
package com.google.android.exoplayer.extractor;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;

import java.util.Map;

/**
 * A source for media in a container file (mp4 and the like).
 */
public final class ExtractorSampleSource implements SampleSource {

    private final Uri uri;
    private final DataSource dataSource;
    private boolean read;
    private boolean readable;
    private long durationMs = ExoPlayer.UNKNOWN_TIME;
    private int videoWidth;
    private int videoHeight;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator,
                                 int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    @Override
    public boolean prepare() {
        if (read) {
            return readable;
        }
        read = true;
        Map<Integer, String> metadata = uri == null ? null : dataSource.readMetadata(uri,
                MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        readable = metadata != null;
        if (readable) {
            durationMs = parse(metadata.get(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    ExoPlayer.UNKNOWN_TIME);
            videoWidth = (int) parse(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            videoHeight = (int) parse(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        }
        return readable;
    }

    private static long parse(String value, long unknown) {
        if (value == null) {
            return unknown;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return unknown;
        }
    }

    @Override
    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }
}
