/*
 * Supplies the Cast framework's settings: the receiver application id comes from the app_id_new
 * string resource, and ExpandedControlsActivity is the expanded media controller. Saved sessions
 * are resumed and the reconnection service is on.
 */
package com.mirorex.sundaram.eclassonline;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.mirorex.sundaram.eclassonline.ui.activities.ExpandedControlsActivity;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder().setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName()).build();

        return new CastOptions.Builder()
                .setResumeSavedSession(true).setEnableReconnectionService(true)
                .setReceiverApplicationId(context.getString(R.string.app_id_new))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null, so no session providers are added.
        return null;
    }
}
