/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.DownloadOptions (not served): what
 * OptionsDownloader would offer for a video - its description and the tracks it can be saved with.
 */
package com.vdocipher.aegis.offline;

import com.vdocipher.aegis.media.MediaInfo;
import com.vdocipher.aegis.media.Track;

/**
 * The tracks a video can be downloaded with.
 */
public final class DownloadOptions {

    public final MediaInfo mediaInfo;
    public final Track[] availableTracks;

    public DownloadOptions(MediaInfo mediaInfo, Track[] availableTracks) {
        this.mediaInfo = mediaInfo;
        this.availableTracks = availableTracks;
    }
}
