package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 2: the splash, then the tour on a first start, or the home screen for a signed-in user. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheTour() {
        StartActivity activity = start(StartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skipOrDone).getVisibility());
        assertTrue(activity.findViewById(R.id.vp_tour_home).isShown());
    }

    @Test
    public void signedInUserGoesHome() {
        signIn("1", "token");
        StartActivity activity = start(StartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
