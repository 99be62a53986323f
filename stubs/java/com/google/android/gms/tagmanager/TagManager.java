/*
 * Stand-in for Google Tag Manager's com.google.android.gms.tagmanager.TagManager (not served).
 * Plain stand-in: it owns the one DataLayer, which logs what is pushed.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

/**
 * The process-wide Tag Manager, holding one {@link DataLayer}.
 */
public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
