/*
 * Stand-in sign-in screen for Google sign-in (Google Play services' account chooser and consent
 * screens). The user types the account's name and e-mail address and signs in or cancels; the
 * result goes back to the caller's onActivityResult, where
 * Auth.GoogleSignInApi.getSignInResultFromIntent reads it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import standin.SignInStandInActivity;

/**
 * The shared stand-in sign-in form with "Sign in". Sign in returns RESULT_OK with the typed name
 * and address; Cancel or back returns RESULT_CANCELED with no data.
 */
public class GoogleSignInStandInActivity extends SignInStandInActivity {
    static final String EXTRA_NAME = "standin.google.name";
    static final String EXTRA_EMAIL = "standin.google.email";
    static final String EXTRA_REQUEST_EMAIL = "standin.google.requestEmail";

    public GoogleSignInStandInActivity() {
        super("Sign in", "Google", 0xFF202124, 0xFF5F6368);
    }

    /** Returns the typed account. */
    @Override
    protected void onAccount(String name, String email) {
        Intent data = new Intent()
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_REQUEST_EMAIL, getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false));
        setResult(RESULT_OK, data);
        finish();
    }
}
