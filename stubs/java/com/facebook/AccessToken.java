/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the account that logged
 * in on the stand-in login screen.
 */
package com.facebook;

/**
 * A token string and the id of the account it belongs to. The current token is the one of the
 * last successful login.
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    /** Names the account, never the token itself. */
    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
