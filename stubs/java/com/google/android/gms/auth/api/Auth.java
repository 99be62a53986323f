/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.Auth: the Google sign-in
 * API's entry points. Signing in goes through the stand-in sign-in screen
 * (signin.GoogleSignInStandInActivity).
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/**
 * The sign-in API to add to a GoogleApiClient, and its calls.
 */
public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
