package com.mirorex.sundaram.eclassonline.VideoCipher;

import android.util.Pair;

import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Helpers for the VdoCipher videos: the clock text of a playback position, and the OTP and
 * playback info that let a video be played or its download options be fetched.
 */
public class CipherUtils {

    /**
     * Script on the app's server that issues the OTP and playback info of a video.
     */
    private static final String VIDEO_OTP_SCRIPT = "vdoCipherOtp.php";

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
     * Asks the app's server for the OTP and playback info of a video, posting its id as
     * "videoId". The answer is a JSON object with the strings "otp" and "playbackInfo". This
     * blocks on the network, so it must run off the main thread.
     *
     * @return first the OTP, second the playback info
     * @throws IOException   when the server can't be reached or answers with an error status
     * @throws JSONException when the answer is not JSON or lacks one of the two strings
     */
    public static Pair<String, String> getVideoDetails(String videoId)
            throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
        Request request = new Request.Builder()
                .url(WebService.BASE_URL + VIDEO_OTP_SCRIPT)
                .post(new FormBody.Builder().add("videoId", videoId).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("The server answered " + response.code());
            }
            JSONObject answer = new JSONObject(body.string());
            return new Pair<>(answer.getString("otp"), answer.getString("playbackInfo"));
        }
    }
}
