/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.SessionManager
 * (not served on this build). No Cast device is ever found: there is never a current session, and
 * the listeners it keeps are never called.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Cast session and those who listen for it.
 */
public final class SessionManager {

    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    SessionManager() {
    }

    /**
     * The connected Cast session, or null; with no device around it is always null.
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener,
                                              Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener,
                                                 Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
