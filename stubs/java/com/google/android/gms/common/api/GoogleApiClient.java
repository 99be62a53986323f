/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. Plain
 * stand-in: it keeps the context and the options of each API it was built with, and it never
 * fails to connect, so the OnConnectionFailedListener is never called.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A client for the APIs added with {@link Builder#addApi}.
 */
public class GoogleApiClient {
    private final Context context;
    private final Map<Api<?>, Object> options;

    /** Told when a connection to Google Play services fails. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Context context, Map<Api<?>, Object> options) {
        this.context = context;
        this.options = options;
    }

    /** The context the client was built with (stand-in glue for the sign-in API). */
    public Context getContext() {
        return context;
    }

    /**
     * The options given to addApi for this API, or null when the API was not added (stand-in glue
     * for the sign-in API).
     */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) options.get(api);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> options = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The stand-in client is always connected, so it needs neither the activity's lifecycle
         * nor the failure listener.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new HashMap<>(options));
        }
    }
}
