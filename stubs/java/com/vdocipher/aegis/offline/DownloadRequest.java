/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.DownloadRequest and its Builder (not
 * served): what VdoDownloadManager.enqueue takes.
 */
package com.vdocipher.aegis.offline;

/**
 * Chosen tracks and the folder to save them in.
 */
public final class DownloadRequest {

    public final DownloadSelections selections;
    public final String localStorageFolder;

    private DownloadRequest(DownloadSelections selections, String localStorageFolder) {
        this.selections = selections;
        this.localStorageFolder = localStorageFolder;
    }

    /**
     * Builds a DownloadRequest.
     */
    public static final class Builder {

        private final DownloadSelections selections;
        private final String localStorageFolder;

        public Builder(DownloadSelections selections, String localStorageFolder) {
            this.selections = selections;
            this.localStorageFolder = localStorageFolder;
        }

        public DownloadRequest build() {
            return new DownloadRequest(selections, localStorageFolder);
        }
    }
}
