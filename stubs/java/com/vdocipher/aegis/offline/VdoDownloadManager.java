/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.VdoDownloadManager (not served).
 * Saving a video needs the VdoCipher service, which this plain stand-in has no way to reach, so
 * enqueue refuses every request with IllegalStateException (the app's catch shows its message).
 */
package com.vdocipher.aegis.offline;

import android.content.Context;

/**
 * Queues video downloads.
 */
public final class VdoDownloadManager {

    private static VdoDownloadManager instance;

    private VdoDownloadManager() {
    }

    public static synchronized VdoDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VdoDownloadManager();
        }
        return instance;
    }

    /**
     * @throws IllegalArgumentException for a request without tracks or folder
     * @throws IllegalStateException    always otherwise: there is no download service
     */
    public void enqueue(DownloadRequest request) {
        if (request == null || request.selections == null || request.localStorageFolder == null) {
            throw new IllegalArgumentException("A download needs tracks and a folder");
        }
        throw new IllegalStateException("The video download service can't be reached");
    }
}
