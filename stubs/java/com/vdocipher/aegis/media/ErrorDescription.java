/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.media.ErrorDescription (not served): the
 * error OptionsDownloader.Callback.onOptionsNotReceived receives; the app prints it.
 */
package com.vdocipher.aegis.media;

/**
 * What went wrong, with an error code and, for a server answer, its HTTP status (0 if none).
 */
public final class ErrorDescription {

    private final int errorCode;
    private final String errorMsg;
    private final int httpStatusCode;

    public ErrorDescription(int errorCode, String errorMsg, int httpStatusCode) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public String toString() {
        return "ErrorDescription{errorCode=" + errorCode + ", errorMsg='" + errorMsg
                + "', httpStatusCode=" + httpStatusCode + "}";
    }
}
