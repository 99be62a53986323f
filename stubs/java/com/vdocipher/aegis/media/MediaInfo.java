/*
 * Part of the VdoCipher SDK stand-in (not served): the media description a DownloadOptions carries;
 * the app reads its duration.
 */
package com.vdocipher.aegis.media;

/**
 * A video's id and duration in ms.
 */
public final class MediaInfo {

    public final String mediaId;
    public final long duration;

    public MediaInfo(String mediaId, long duration) {
        this.mediaId = mediaId;
        this.duration = duration;
    }
}
