/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.StandardExceptionParser: turns a
 * Throwable into a short one-line description for an exception hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

/**
 * Describes the root cause of a Throwable as
 * "SimpleName (@Class:method:line) {threadName}", naming its top frame.
 */
public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement[] frames = cause.getStackTrace();
        if (frames != null && frames.length > 0) {
            String className = frames[0].getClassName();
            sb.append(" (@")
                    .append(className.substring(className.lastIndexOf('.') + 1))
                    .append(':').append(frames[0].getMethodName())
                    .append(':').append(frames[0].getLineNumber())
                    .append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        return sb.toString();
    }
}
