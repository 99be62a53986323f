/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DefaultAllocator (not served):
 * the allocator the app builds with its segment size.
 */
package com.google.android.exoplayer.upstream;

/**
 * An allocator of equal-sized segments.
 */
public final class DefaultAllocator implements Allocator {

    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
