/*
 * Resolves the platform transparent colour against a Context and stores it in the target's
 * colorTransparent field. The activity constructor and the View constructor both reduce to the
 * Context constructor, and unbind has nothing to clear.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

public class VideoActivityPlayAll_ViewBinding implements Unbinder {
    public VideoActivityPlayAll_ViewBinding(VideoActivityPlayAll target) {
        this(target, target);
    }

    @Deprecated
    public VideoActivityPlayAll_ViewBinding(VideoActivityPlayAll target, View source) {
        this(target, source.getContext());
    }

    public VideoActivityPlayAll_ViewBinding(VideoActivityPlayAll target, Context context) {
        target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
    }

    @Override
    public void unbind() {
    }
}
