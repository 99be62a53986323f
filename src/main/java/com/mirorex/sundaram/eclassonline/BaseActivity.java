/*
 * On each creation this activity makes its window full screen and reports the screen to analytics,
 * so every activity that extends it and calls super.onCreate logs the same data. It takes the
 * runtime subclass's simple name as the screen name and the stored userId as the user. It then
 * sends Firebase Analytics events, the current screen and user properties, and finally pushes a
 * ViewScreens event to the Tag Manager data layer.
 */
package com.mirorex.sundaram.eclassonline;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

public class BaseActivity extends AppCompatActivity {
    DataLayer dataLayer;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TagManager.getInstance(this.getApplicationContext());
        dataLayer = TagManager.getInstance(getApplicationContext()).getDataLayer();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        // getClass() gives the concrete subclass, so each extending activity reports its own
        // simple name as the screen name, event key and data layer value.
        String name = this.getClass().getSimpleName();
        String user = SharedPrefUtils.getString(BaseActivity.this, "userId");
        // Create user level dimension value
        String timestamp = String.valueOf(System.currentTimeMillis());
        Bundle params = new Bundle();
        // The login time is milliseconds since the epoch, written as a decimal string.
        params.putString("login_time", timestamp);
        params.putString("login_user", user);
        mFirebaseAnalytics.setCurrentScreen(BaseActivity.this, name, name);
        mFirebaseAnalytics.logEvent("LoggedIn", params);

        Bundle mBundle = new Bundle();
        mBundle.putString(name, name);
        FirebaseAnalytics.getInstance(this).logEvent("s", mBundle);
        mFirebaseAnalytics.setCurrentScreen(BaseActivity.this, name, name);
        mFirebaseAnalytics.setUserId(user);
        mFirebaseAnalytics.setUserProperty("User", "LoggedIn User");

        dataLayer.pushEvent("ViewScreens", DataLayer.mapOf("screenName", name));
    }

    public void showcaseView() {

    }

}
