/*
 * Stand-in for the Google Cast framework's
 * com.google.android.gms.cast.framework.media.RemoteMediaClient (not served on this build): its
 * Listener and addListener / removeListener, which the video screens use. Only a connected
 * CastSession hands one out, and no session ever connects.
 */
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the media playing on a Cast device.
 */
public class RemoteMediaClient {

    /**
     * Hears the device's media state.
     */
    public interface Listener {

        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
