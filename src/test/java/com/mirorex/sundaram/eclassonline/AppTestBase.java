package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mirorex.sundaram.eclassonline.backend.BackendServer;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirorex.sundaram.eclassonline.host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Host part of the tests: the backend stand-in on a loopback port, the app's server setting pointed at it,
 * and a main looper that is run until the app's network callbacks have arrived.
 */
@RunWith(HostRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = HostRunner.backend();
    }

    @Before
    public void signPackage() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).signatures =
                new Signature[] {new Signature(HostRunner.SIGNATURE)};
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the signed-in user as the app's login does: the "userId" and "token" preferences. */
    protected static void signIn(String userId, String token) {
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "token", token);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity that the given one started last, set up as the system would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static void click(View view) {
        assertTrue("view is not shown", view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }
}
