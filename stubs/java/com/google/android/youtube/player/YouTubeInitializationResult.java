/*
 * Stand-in for the YouTube Android Player API's
 * com.google.android.youtube.player.YouTubeInitializationResult (not served): the type
 * YouTubePlayer.OnInitializedListener.onInitializationFailure names. The stand-in's initialize
 * always succeeds.
 */
package com.google.android.youtube.player;

/**
 * How making a player went.
 */
public enum YouTubeInitializationResult {
    SUCCESS
}
