/*
 * The screen shared by the sign-in service stand-ins (Google sign-in's account chooser and
 * consent screens, the Facebook app or web login dialog): the user types the account's name and
 * e-mail address and signs in or cancels. Each service's stand-in activity names its words and
 * colours and turns the typed account into its own result.
 */
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A form with a title, a hint, a name field, an e-mail field, the service's confirm button and
 * "Cancel". Cancel or back returns RESULT_CANCELED with no data; confirm hands the typed account
 * to {@link #onAccount} when both fields hold a value. The views take the ids
 * standin_signin_name, standin_signin_email, standin_signin_ok and standin_signin_cancel when the
 * app's resources define them.
 */
public abstract class SignInStandInActivity extends Activity {
    private final String action;
    private final String service;
    private final int titleColor;
    private final int hintColor;

    private EditText nameField;
    private EditText emailField;

    /**
     * @param action     the confirm button's words, e.g. "Sign in"
     * @param service    the service's name shown in the title
     * @param titleColor the title's text colour
     * @param hintColor  the hint's text colour
     */
    protected SignInStandInActivity(String action, String service, int titleColor, int hintColor) {
        this.action = action;
        this.service = service;
        this.titleColor = titleColor;
        this.hintColor = hintColor;
    }

    /**
     * Sets the result for the typed account and finishes. Both values are trimmed, the name is
     * not empty and the address is an e-mail address.
     */
    protected abstract void onAccount(String name, String email);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setText(action + " with " + service + " (stand-in)");
        title.setTextSize(20);
        title.setTextColor(titleColor);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("Type the account to " + action.toLowerCase(Locale.ROOT) + " with.");
        hint.setTextColor(hintColor);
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
        ok.setText(action);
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

    /** Hands on the account when both fields hold a value; otherwise marks the field to fix. */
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
        onAccount(name, email);
    }

    /** The app's id resource of that name, or a generated id when it has none. */
    private int idFor(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
