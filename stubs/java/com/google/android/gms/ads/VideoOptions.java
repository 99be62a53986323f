/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.VideoOptions and its Builder
 * (not served).
 */
package com.google.android.gms.ads;

/**
 * How video ads play.
 */
public final class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    /**
     * Builds VideoOptions.
     */
    public static final class Builder {

        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
