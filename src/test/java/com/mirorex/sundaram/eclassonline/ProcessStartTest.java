/*
 * Checks that the process runs the app's Application subclass and that a started screen's window
 * is fullscreen. It also checks that clearing app data empties the stored session and deletes
 * files while keeping the "lib" directory.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The process start (EClassApplication) and each screen's start (BaseActivity). */
public class ProcessStartTest extends AppTestBase {

    @Test
    public void theAppStartsAndEveryScreenGoesFullscreen() {
        StartActivity activity = start(StartActivity.class, new Intent());
        assertTrue(activity.getApplication() instanceof EClassApplication);
        // The flag is tested by bitmask because the window may carry other flags as well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void clearingTheAppDataKeepsOnlyTheNativeLibraries() throws Exception {
        EClassApplication app = (EClassApplication) RuntimeEnvironment.getApplication();
        // A user id is stored first so that the empty string read afterwards shows that the
        // preferences were cleared.
        signIn("1", "token");
        // The parent of the cache directory is the app's data directory; "lib" and
        // "files/notes.txt" are created inside it.
        File data = app.getCacheDir().getParentFile();
        File lib = new File(data, "lib");
        File notes = new File(data, "files/notes.txt");
        lib.mkdirs();
        notes.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so this proves a fresh file was
        // made.
        assertTrue(notes.createNewFile());

        app.clearApplicationData();

        assertEquals("", SharedPrefUtils.getString(app, "userId"));
        assertFalse(notes.exists());
        assertTrue(lib.exists());
    }
}
