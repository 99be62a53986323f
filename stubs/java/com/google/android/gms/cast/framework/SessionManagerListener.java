/*
 * Stand-in for the Google Cast framework's
 * com.google.android.gms.cast.framework.SessionManagerListener (not served on this build): the
 * session events the video screens listen for.
 */
package com.google.android.gms.cast.framework;

/**
 * Hears a Cast session start, resume, suspend and end.
 *
 * @param <T> the session type, CastSession
 */
public interface SessionManagerListener<T> {

    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
