/*
 * Stand-in for the Google Cast framework's
 * com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity (not served on this
 * build): the base of the app's ExpandedControlsActivity. It controls the media of the connected
 * Cast session; with no session (and no Cast device is ever found) there is nothing to control, so
 * it closes at once.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Full-screen controls for the media playing on a Cast device.
 */
public abstract class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastSession session = null;
        try {
            session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        } catch (IllegalStateException e) {
            // No Cast options: no session either.
        }
        if (session == null || !session.isConnected()) {
            finish();
        }
    }
}
