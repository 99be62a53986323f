/*
 * Robolectric tests of the notification screen, which lists the server's notifications together
 * with pushes received on the device, and of opening a received push. Pushes are delivered through
 * OneSignal calls before the screen starts, and the tests check the row order and count and the
 * intent started from the application. The static fields holding the app's local database helper
 * are cleared before each test, and the backend store's clock, which one test pins, is reset after
 * each.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.NotificationActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

/**
 * The notification screen (the server's notifications and the pushes received on
 * this device), a push received and opened.
 */
public class NotificationTest extends AppTestBase {

    /** A device whose local database has not been opened yet: the app keeps it open in statics. */
    @Before
    public void freshDevice() throws Exception {
        // Setting both static fields to null makes the app build its database helper again for
        // this test instead of reusing one from an earlier test.
        for (String name : new String[]{"databaseHelper", "helper"}) {
            Field field = EdzamDatabaseHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null target is allowed because the fields are static.
            field.set(null, null);
        }
    }

    @After
    public void restoreClock() {
        // Undoes the fixed clock set in the second test so it cannot affect later ones.
        backend.getStore().setClock(Clock.systemDefaultZone());
    }

    @Test
    public void theServersNotificationsAndAReceivedPushAreListedAndOpeningThePushOpensThem() throws Exception {
        newAccount();
        // Delivered before the home screen opens; the received push is then expected in row 0.
        OSNotification push = OneSignal.deliverStandInNotification(null, "Exam tips", "Revise Algebra tonight.", null);

        HomeActivity home = home();
        click(home.findViewById(R.id.iv_notif_icon));
        NotificationActivity screen = (NotificationActivity) next(home);
        RecyclerView list = screen.findViewById(R.id.rv_notification);
        waitFor(() -> count(list) > 0);
        // Of the four rows, row 0 is the received push and the rest come from the server.
        assertEquals(4, count(list));
        assertEquals("Revise Algebra tonight.", rowText(list, 0, R.id.tv_notification_header));
        assertEquals("New chapter videos added to Class 10 Mathematics.", rowText(list, 1, R.id.tv_notification_header));
        assertEquals("Try the new assessment practice papers.", rowText(list, 3, R.id.tv_notification_header));

        OneSignal.openStandInNotification(push, null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        // The notification screen is started from the application rather than an activity, so the
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noNotificationsSaySoAndABadTokenShowsTheErrorPanelUnlessPushesWereReceived() throws Exception {
        newAccount();
        // With the store's clock pinned at a fixed instant, this account's server list comes back
        // empty and the no-results text is shown.
        backend.getStore().setClock(Clock.fixed(Instant.parse("2024-01-01T00:00:00Z"), ZoneId.of("UTC")));
        NotificationActivity none = start(NotificationActivity.class, new Intent());
        waitFor(() -> none.findViewById(R.id.no_results).isShown());
        assertEquals(none.getString(R.string.notifications_none), text(none, R.id.tv_no_results));
        assertEquals(0, count(none.findViewById(R.id.rv_notification)));

        // Replacing only the stored token makes the server request fail, so the error panel shows
        // and the list stays empty.
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "token", "not-a-token");
        NotificationActivity refused = start(NotificationActivity.class, new Intent());
        waitFor(() -> refused.findViewById(R.id.error).isShown());
        assertEquals(0, count(refused.findViewById(R.id.rv_notification)));

        // Once a push has been received, the same failing token still gives a one-row list and no
        // error panel.
        OneSignal.deliverStandInNotification(null, "Exam tips", "Revise Algebra tonight.", null);
        NotificationActivity local = start(NotificationActivity.class, new Intent());
        RecyclerView list = local.findViewById(R.id.rv_notification);
        waitFor(() -> count(list) > 0);
        assertEquals(1, count(list));
        assertFalse(local.findViewById(R.id.error).isShown());
    }
}
