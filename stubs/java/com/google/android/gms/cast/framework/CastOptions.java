/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.CastOptions and
 * its Builder (not served on this build): the setters CastOptionsProvider calls.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * The app's Cast settings.
 */
public final class CastOptions {

    private final String receiverApplicationId;
    private final boolean resumeSavedSession;
    private final boolean enableReconnectionService;
    private final CastMediaOptions castMediaOptions;

    /**
     * The values are stored but cannot be read back, unlike the Cast framework's CastOptions,
     * which returns them through getters such as getReceiverApplicationId and getCastMediaOptions.
     */
    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        resumeSavedSession = builder.resumeSavedSession;
        enableReconnectionService = builder.enableReconnectionService;
        castMediaOptions = builder.castMediaOptions;
    }

    /**
     * Builds CastOptions.
     */
    public static final class Builder {

        private String receiverApplicationId;
        private boolean resumeSavedSession;
        private boolean enableReconnectionService;
        private CastMediaOptions castMediaOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            this.enableReconnectionService = enableReconnectionService;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
