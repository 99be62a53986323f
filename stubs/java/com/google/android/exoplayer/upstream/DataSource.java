/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DataSource (not served): where a
 * sample source reads media from. The plain player only asks it for what the media says about itself.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.util.Map;

/**
 * Opens media by its Uri.
 */
public interface DataSource {

    /**
     * Reads the media's metadata under the given android.media.MediaMetadataRetriever keys.
     *
     * @return the values found, by key (absent when the media doesn't state one), or null when the
     * media can't be opened
     */
    Map<Integer, String> readMetadata(Uri uri, int... keys);
}
