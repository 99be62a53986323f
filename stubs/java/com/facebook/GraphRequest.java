/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest. Plain stand-in for the Graph API's
 * "me" request: it answers, on the main thread, the account typed on the stand-in login screen
 * for the given access token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "me" request. The "fields" parameter (comma separated) picks among id, name, first_name,
 * last_name and email; without it the answer holds id and name. Email is answered only when the
 * login asked for the "email" permission. A missing or unknown token answers an error and a null
 * object.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    /** Receives the answer of a request for one JSON object. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /** Answers later on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    private void answer() {
        JSONObject profile = accessToken == null ? null
                : FacebookLoginStandInActivity.profileForToken(accessToken.getToken());
        if (profile == null) {
            if (callback != null) {
                callback.onCompleted(null, new GraphResponse(
                        new FacebookRequestError("An active access token must be used")));
            }
            return;
        }
        String fields = parameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) {
            fields = "id,name";
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (profile.has(name)) {
                    object.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.onCompleted(object, new GraphResponse(null));
        }
    }
}
