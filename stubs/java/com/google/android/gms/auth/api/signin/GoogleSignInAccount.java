/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount:
 * the account typed on the stand-in sign-in screen.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * A signed-in account. The e-mail is null unless the options requested it; the stand-in accounts
 * have no photo, so getPhotoUrl is null.
 */
public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
