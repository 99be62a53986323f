/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult: a successful login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Holds the new access token.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
