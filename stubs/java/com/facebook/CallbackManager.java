/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager: hands activity results to the SDK
 * callbacks registered on it.
 */
package com.facebook;

import android.content.Intent;

/**
 * The activity forwards its onActivityResult here.
 */
public interface CallbackManager {
    /** @return true when a callback registered for requestCode took the result */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new StandInCallbackManager();
        }
    }
}
