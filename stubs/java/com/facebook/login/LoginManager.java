/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager. Plain sign-in service
 * stand-in: logging in opens the stand-in login screen (com.facebook.FacebookLoginStandInActivity)
 * for a result, and the activity's onActivityResult, forwarded to the CallbackManager, reaches
 * the registered FacebookCallback.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookLoginStandInActivity;
import com.facebook.StandInCallbackManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts logins and turns their results into FacebookCallback calls: onSuccess with the new
 * (now current) access token, onCancel when the user cancelled, onError when the screen answered
 * without a token.
 */
public class LoginManager {
    /** The request code the stand-in login screen is started with. */
    public static final int LOGIN_REQUEST_CODE = 0x4642;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookLoginStandInActivity.class)
                .putStringArrayListExtra(FacebookLoginStandInActivity.EXTRA_PERMISSIONS,
                        permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * @throws IllegalArgumentException when callbackManager was not made by
     *                                  CallbackManager.Factory.create()
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof StandInCallbackManager)) {
            throw new IllegalArgumentException("Unexpected CallbackManager, use CallbackManager.Factory.create()");
        }
        ((StandInCallbackManager) callbackManager).registerHandler(LOGIN_REQUEST_CODE,
                new StandInCallbackManager.ResultHandler() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        deliver(resultCode, data, callback);
                    }
                });
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        String token = data == null ? null : data.getStringExtra(FacebookLoginStandInActivity.EXTRA_TOKEN);
        String userId = data == null ? null : data.getStringExtra(FacebookLoginStandInActivity.EXTRA_USER_ID);
        if (token == null || userId == null) {
            callback.onError(new FacebookException("Login answered without an access token"));
            return;
        }
        AccessToken accessToken = new AccessToken(token, userId);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }
}
