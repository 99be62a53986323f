package com.mirorex.sundaram.eclassonline.VideoCipher;

import android.util.Pair;

import org.json.JSONException;

import java.io.IOException;
import java.util.Locale;

/**
 * Helpers for the VdoCipher videos: the clock text of a playback position, and the OTP and
 * playback info that let a video's download options be fetched.
 */
public class CipherUtils {

    /**
     * Clock text of a position: "04:05" under an hour, "1:02:05" from an hour on. A negative
     * position counts as 0.
     */
    public static String digitalClockTime(int timeMillis) {
        int totalSeconds = Math.max(timeMillis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The OTP and playback info the VdoCipher SDK needs to fetch a video's download options. The
     * app's server API (WebService) has no script that issues them, so none can be had for the
     * video: this fails with an IOException, which the offline download's caller logs.
     *
     * @return first the OTP, second the playback info
     * @throws IOException   always: no source of an OTP is known
     * @throws JSONException never here; kept for the caller, which handles both
     */
    public static Pair<String, String> getVideoDetails(String videoId)
            throws IOException, JSONException {
        throw new IOException("No OTP can be had for the VdoCipher video " + videoId);
    }
}
