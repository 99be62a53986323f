/*
 * Host part (stubs/host): Robolectric's SurfaceView shadow hands out a fake SurfaceHolder whose
 * getSurfaceFrame() is null, while a phone's SurfaceView holder always has its frame (a Rect, empty
 * until the surface is laid out). The video screens size that frame as they build their player, so
 * this shadow gives the fake holder a frame of its own. Registered in robolectric.properties.
 */
package com.mirorex.sundaram.eclassonline.host;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowFramedSurfaceView extends ShadowSurfaceView {
    private final FramedSurfaceHolder holder = new FramedSurfaceHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** Robolectric's fake holder, with the frame a phone's holder has. */
    public static class FramedSurfaceHolder extends FakeSurfaceHolder {
        private final Rect frame = new Rect();

        @Override
        public Rect getSurfaceFrame() {
            return frame;
        }
    }
}
