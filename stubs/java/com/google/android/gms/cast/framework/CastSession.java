/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.CastSession (not
 * served on this build). Since no Cast device is ever found, no session is ever made.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A connection to a Cast device.
 */
public final class CastSession {

    private final RemoteMediaClient remoteMediaClient;
    private boolean connected;

    CastSession(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The client for the device's media playback, or null when not connected.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
