/*
 * Stand-in login screen for Facebook login (the Facebook app or web login dialog), and the
 * stand-in's record of the accounts logged in on it, which GraphRequest answers from. The user
 * types the account's name and e-mail address and logs in or cancels; LoginManager reads the
 * result through the caller's CallbackManager.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A form with a name field, an e-mail field, "Log in" and "Cancel". Log in issues a new token for
 * the account and returns RESULT_OK with the token and the account id; Cancel or back returns
 * RESULT_CANCELED. The account id is the same for the same e-mail address every time. The views
 * take the ids standin_signin_name, standin_signin_email, standin_signin_ok and
 * standin_signin_cancel when the app's resources define them.
 */
public class FacebookLoginStandInActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "standin.facebook.permissions";
    public static final String EXTRA_TOKEN = "standin.facebook.token";
    public static final String EXTRA_USER_ID = "standin.facebook.userId";

    /** Graph profile of each issued token, as the "me" request answers it. */
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private EditText nameField;
    private EditText emailField;

    /** The profile behind a token issued here, or null for an unknown token. */
    static JSONObject profileForToken(String token) {
        synchronized (PROFILES) {
            return PROFILES.get(token);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setText("Log in with Facebook (stand-in)");
        title.setTextSize(20);
        title.setTextColor(0xFF1C1E21);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("Type the account to log in with.");
        hint.setTextColor(0xFF606770);
        hint.setPadding(0, pad / 3, 0, pad / 3);
        root.addView(hint);

        nameField = new EditText(this);
        nameField.setId(idFor("standin_signin_name"));
        nameField.setHint("Name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        root.addView(nameField);

        emailField = new EditText(this);
        emailField.setId(idFor("standin_signin_email"));
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(emailField);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setId(idFor("standin_signin_cancel"));
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(cancel);
        Button ok = new Button(this);
        ok.setId(idFor("standin_signin_ok"));
        ok.setText("Log in");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(ok);
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * Issues a token for the typed account when both fields hold a value; otherwise marks the
     * field to fix. The name splits at its first space into first and last name.
     */
    private void confirm() {
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        if (name.isEmpty()) {
            nameField.setError("Type a name");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Type an e-mail address");
            return;
        }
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

    /** The app's id resource of that name, or a generated id when it has none. */
    private int idFor(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
