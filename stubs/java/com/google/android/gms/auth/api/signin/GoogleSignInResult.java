/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult:
 * the outcome of the stand-in sign-in screen.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * A status, and the account when the sign-in succeeded (null otherwise).
 */
public final class GoogleSignInResult {
    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
