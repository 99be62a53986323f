/*
 * Stand-in sign-in screen for Google sign-in (Google Play services' account chooser and consent
 * screens). The user types the account's name and e-mail address and signs in or cancels; the
 * result goes back to the caller's onActivityResult, where
 * Auth.GoogleSignInApi.getSignInResultFromIntent reads it.
 */
package com.google.android.gms.auth.api.signin;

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

/**
 * A form with a name field, an e-mail field, "Sign in" and "Cancel". Sign in returns RESULT_OK
 * with the typed name and address; Cancel or back returns RESULT_CANCELED with no data. The views
 * take the ids standin_signin_name, standin_signin_email, standin_signin_ok and
 * standin_signin_cancel when the app's resources define them.
 */
public class GoogleSignInStandInActivity extends Activity {
    static final String EXTRA_NAME = "standin.google.name";
    static final String EXTRA_EMAIL = "standin.google.email";
    static final String EXTRA_REQUEST_EMAIL = "standin.google.requestEmail";

    private EditText nameField;
    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setText("Sign in with Google (stand-in)");
        title.setTextSize(20);
        title.setTextColor(0xFF202124);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("Type the account to sign in with.");
        hint.setTextColor(0xFF5F6368);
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
        ok.setText("Sign in");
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

    /** Returns the account when both fields hold a value; otherwise marks the field to fix. */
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
        Intent data = new Intent()
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_REQUEST_EMAIL, getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false));
        setResult(RESULT_OK, data);
        finish();
    }

    /** The app's id resource of that name, or a generated id when it has none. */
    private int idFor(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
