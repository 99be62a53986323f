/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a
 * GoogleApiClient is built with, typed by its options.
 */
package com.google.android.gms.common.api;

/**
 * An API that takes options of type O.
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
