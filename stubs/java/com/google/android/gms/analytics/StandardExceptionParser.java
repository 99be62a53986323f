/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.StandardExceptionParser: turns a
 * Throwable into a short one-line description for an exception hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

/**
 * Describes the root cause of a Throwable as
 * "SimpleName (@Class:method:line) {threadName}". The frame named is the first one from a class
 * whose name starts with one of the given package prefixes, or the top frame when none matches or
 * no prefixes are given.
 */
public class StandardExceptionParser {
    private final Collection<String> packages;

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        this.packages = additionalPackages;
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement frame = pickFrame(cause.getStackTrace());
        if (frame != null) {
            String className = frame.getClassName();
            sb.append(" (@")
                    .append(className.substring(className.lastIndexOf('.') + 1))
                    .append(':').append(frame.getMethodName())
                    .append(':').append(frame.getLineNumber())
                    .append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        return sb.toString();
    }

    private StackTraceElement pickFrame(StackTraceElement[] frames) {
        if (frames == null || frames.length == 0) {
            return null;
        }
        if (packages != null) {
            for (StackTraceElement frame : frames) {
                for (String prefix : packages) {
                    if (prefix != null && frame.getClassName().startsWith(prefix)) {
                        return frame;
                    }
                }
            }
        }
        return frames[0];
    }
}
