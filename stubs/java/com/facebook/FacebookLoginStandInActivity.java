/*
 * Stand-in login screen for Facebook login (the Facebook app or web login dialog), and the
 * stand-in's record of the accounts logged in on it, which GraphRequest answers from. The user
 * types the account's name and e-mail address and logs in or cancels; LoginManager reads the
 * result through the caller's CallbackManager.
 */
package com.facebook;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.SignInStandInActivity;

/**
 * The shared stand-in sign-in form with "Log in". Log in issues a new token for the account and
 * returns RESULT_OK with the token and the account id; Cancel or back returns RESULT_CANCELED. The
 * account id is the same for the same e-mail address every time.
 */
public class FacebookLoginStandInActivity extends SignInStandInActivity {
    public static final String EXTRA_PERMISSIONS = "standin.facebook.permissions";
    public static final String EXTRA_TOKEN = "standin.facebook.token";
    public static final String EXTRA_USER_ID = "standin.facebook.userId";

    /** Graph profile of each issued token, as the "me" request answers it. */
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    public FacebookLoginStandInActivity() {
        super("Log in", "Facebook", 0xFF1C1E21, 0xFF606770);
    }

    /** The profile behind a token issued here, or null for an unknown token. */
    static JSONObject profileForToken(String token) {
        synchronized (PROFILES) {
            return PROFILES.get(token);
        }
    }

    /**
     * Issues a token for the typed account. The name splits at its first space into first and
     * last name.
     */
    @Override
    protected void onAccount(String name, String email) {
        int space = name.indexOf(' ');
        String firstName = space == -1 ? name : name.substring(0, space);
        String lastName = space == -1 ? "" : name.substring(space + 1).trim();
        UUID idSource = UUID.nameUUIDFromBytes(("facebook:" + email.toLowerCase(Locale.ROOT))
                .getBytes(StandardCharsets.UTF_8));
        String userId = Long.toString(idSource.getMostSignificantBits() & Long.MAX_VALUE);
        String token = UUID.randomUUID().toString().replace("-", "");

        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", userId);
            profile.put("name", name);
            profile.put("first_name", firstName);
            profile.put("last_name", lastName);
            if (permissions != null && permissions.contains("email")) {
                profile.put("email", email);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (PROFILES) {
            PROFILES.put(token, profile);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_USER_ID, userId));
        finish();
    }
}
