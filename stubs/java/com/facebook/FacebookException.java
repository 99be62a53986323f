/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException: an SDK failure.
 */
package com.facebook;

/**
 * A failure reported to FacebookCallback.onError.
 */
public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
