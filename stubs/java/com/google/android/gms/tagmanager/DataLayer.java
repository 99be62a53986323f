/*
 * Stand-in for Google Tag Manager's com.google.android.gms.tagmanager.DataLayer (not served). Plain
 * stand-in: each pushed event is logged, no tag fires.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives events with their values.
 */
public class DataLayer {
    private static final String TAG = "TagManager";

    DataLayer() {
    }

    /**
     * Builds a map from alternating keys and values: mapOf("k1", v1, "k2", v2).
     *
     * @throws IllegalArgumentException for an odd number of arguments or a key that is not a
     *                                  String
     */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("mapOf needs key/value pairs");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!(keysAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a String: " + keysAndValues[i]);
            }
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        Log.i(TAG, "event: " + eventName + " " + update);
    }
}
