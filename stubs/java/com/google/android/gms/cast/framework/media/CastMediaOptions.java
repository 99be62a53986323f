/*
 * Stand-in for the Google Cast framework's
 * com.google.android.gms.cast.framework.media.CastMediaOptions and its Builder (not served on this
 * build): the expanded-controller activity CastOptionsProvider sets.
 */
package com.google.android.gms.cast.framework.media;

/**
 * Media settings of the Cast options.
 */
public final class CastMediaOptions {

    private final String expandedControllerActivityClassName;

    private CastMediaOptions(Builder builder) {
        expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
    }

    /**
     * Builds CastMediaOptions.
     */
    public static final class Builder {

        private String expandedControllerActivityClassName;

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
