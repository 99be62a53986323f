/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Status: the outcome code
 * and message of a call.
 */
package com.google.android.gms.common.api;

/**
 * A status code (0 is success) and an optional message.
 */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** As Parcelable.describeContents: no special contents. */
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{" + statusCode + ", " + statusMessage + "}";
    }
}
