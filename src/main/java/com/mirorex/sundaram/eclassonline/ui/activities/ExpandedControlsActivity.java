package com.mirorex.sundaram.eclassonline.ui.activities;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The Cast expanded controller (named in CastOptionsProvider), opened by the video screens when a
 * Cast device reports the media status. The framework's ExpandedControllerActivity shows the
 * controls for the connected session.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
