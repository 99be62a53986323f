/*
 * Wraps an ExoPlayer in a PlayerControl whose seeks land five seconds before the requested
 * position.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.PlayerControl;

public class EdzamPlayer extends PlayerControl {

    public EdzamPlayer(ExoPlayer player) {
        super(player);
    }

    @Override
    public void seekTo(int timeMillis) {
        // For example, seekTo(65000) seeks to 60000; requests under 5000 become negative before
        // they reach the base seekTo.
        timeMillis = timeMillis - 5000;
        Log.e("EdzamPlayer", ""+timeMillis);
        super.seekTo(timeMillis);
    }
}
