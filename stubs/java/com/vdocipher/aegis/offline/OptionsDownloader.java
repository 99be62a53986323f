/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.OptionsDownloader (not served). The
 * download options of a video come from the VdoCipher service, which this plain stand-in has no
 * way to reach: every request is answered with onOptionsNotReceived, on the caller's looper.
 */
package com.vdocipher.aegis.offline;

import android.os.Handler;
import android.os.Looper;

import com.vdocipher.aegis.media.ErrorDescription;

/**
 * Asks the video service what a video can be downloaded with.
 */
public final class OptionsDownloader {

    /**
     * The error code of a request the service can't be asked.
     */
    private static final int ERROR_NO_SERVICE = 1;

    /**
     * Hears the answer.
     */
    public interface Callback {

        void onOptionsReceived(DownloadOptions downloadOptions);

        void onOptionsNotReceived(ErrorDescription errorDescription);
    }

    public void downloadOptionsWithOtp(String otp, String playbackInfo, final Callback callback) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onOptionsNotReceived(new ErrorDescription(ERROR_NO_SERVICE,
                        "The video service can't be reached", 0));
            }
        });
    }
}
