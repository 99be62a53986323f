/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.TransferListener (not served):
 * the listener the app hands to DefaultUriDataSource.
 */
package com.google.android.exoplayer.upstream;

/**
 * Hears when a data source reads.
 */
public interface TransferListener {

    void onTransferStart();

    void onBytesTransferred(int bytesTransferred);

    void onTransferEnd();
}
