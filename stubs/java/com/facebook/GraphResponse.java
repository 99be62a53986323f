/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse: the answer to a GraphRequest.
 */
package com.facebook;

/**
 * Carries the error of a failed request; null on success.
 */
public final class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
