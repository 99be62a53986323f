/*
 * Part of the Facebook SDK stand-in: the CallbackManager that CallbackManager.Factory.create()
 * returns. LoginManager registers its result handler on it under the stand-in login request code.
 */
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Keeps one result handler per request code.
 */
public final class StandInCallbackManager implements CallbackManager {

    /** Takes the activity result of one request code. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<ResultHandler> handlers = new SparseArray<>();

    StandInCallbackManager() {
    }

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
