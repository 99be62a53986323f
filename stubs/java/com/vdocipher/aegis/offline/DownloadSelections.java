/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.DownloadSelections (not served): the
 * tracks chosen from a DownloadOptions.
 */
package com.vdocipher.aegis.offline;

/**
 * A DownloadOptions and the indices of the chosen tracks in its availableTracks.
 */
public final class DownloadSelections {

    public final DownloadOptions downloadOptions;
    public final int[] selectedTracks;

    public DownloadSelections(DownloadOptions downloadOptions, int[] selectedTracks) {
        this.downloadOptions = downloadOptions;
        this.selectedTracks = selectedTracks.clone();
    }
}
