/*
 * Writes the platform transparent colour, resolved through ContextCompat, into the target
 * VideoActivity's colorTransparent field. The Context comes from the activity itself or from a
 * view, and unbind clears nothing because no views are held.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

public class VideoActivity_ViewBinding implements Unbinder {
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target);
    }

    @Deprecated
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this(target, source.getContext());
    }

    public VideoActivity_ViewBinding(VideoActivity target, Context context) {
        target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
    }

    @Override
    public void unbind() {
    }
}
