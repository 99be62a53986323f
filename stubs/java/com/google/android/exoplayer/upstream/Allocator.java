/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.Allocator (not served): the
 * buffer pool type the app hands to ExtractorSampleSource. The plain player buffers nothing.
 */
package com.google.android.exoplayer.upstream;

/**
 * Hands out buffer space to a sample source.
 */
public interface Allocator {
}
