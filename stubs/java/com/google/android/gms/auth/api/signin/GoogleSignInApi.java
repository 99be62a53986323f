/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi. Plain
 * sign-in service stand-in: the sign-in intent opens the stand-in sign-in screen
 * (GoogleSignInStandInActivity), where the user types the account, and the result intent that
 * screen returns is read back into a GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Starts a sign-in and reads its result.
 */
public final class GoogleSignInApi {
    /** Status code of a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInApi() {
    }

    /**
     * The intent to start for a result: it opens the stand-in sign-in screen.
     *
     * @throws IllegalStateException when the client was not built with Auth.GOOGLE_SIGN_IN_API
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("GoogleApiClient was not built with Auth.GOOGLE_SIGN_IN_API");
        }
        return new Intent(client.getContext(), GoogleSignInStandInActivity.class)
                .putExtra(GoogleSignInStandInActivity.EXTRA_REQUEST_EMAIL, options.emailRequested);
    }

    /**
     * Reads the screen's result. A missing intent or a result without an account (the user
     * cancelled or went back) is an unsuccessful result with status {@link #SIGN_IN_CANCELLED}.
     * The account id is the same for the same e-mail address every time.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(GoogleSignInStandInActivity.EXTRA_NAME);
        String email = data == null ? null : data.getStringExtra(GoogleSignInStandInActivity.EXTRA_EMAIL);
        if (name == null || email == null) {
            return new GoogleSignInResult(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled"), null);
        }
        boolean emailRequested = data.getBooleanExtra(GoogleSignInStandInActivity.EXTRA_REQUEST_EMAIL, false);
        GoogleSignInAccount account = new GoogleSignInAccount(accountId(email), emailRequested ? email : null, name);
        return new GoogleSignInResult(new Status(0, null), account);
    }

    /** A numeric id derived from the e-mail address, so one address is always one account. */
    private static String accountId(String email) {
        UUID uuid = UUID.nameUUIDFromBytes(("google:" + email.toLowerCase(Locale.ROOT))
                .getBytes(StandardCharsets.UTF_8));
        return Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE);
    }
}
