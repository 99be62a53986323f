/*
 * Part of the VdoCipher SDK stand-in (not served): one downloadable track of a DownloadOptions, as
 * the app's VideoCipher.OptionSelector reads it.
 */
package com.vdocipher.aegis.media;

/**
 * A video or audio track: its kind, bitrate (bits per second) and, for video, picture height.
 */
public final class Track {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;

    public final int type;
    public final int bitrate;
    public final int height;

    public Track(int type, int bitrate, int height) {
        this.type = type;
        this.bitrate = bitrate;
        this.height = height;
    }
}
