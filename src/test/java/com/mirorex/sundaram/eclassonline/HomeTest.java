/*
 * Robolectric tests of the home screen: each test signs in or makes an account through helpers
 * inherited from AppTestBase, starts HomeActivity, and checks the lists, ad pager, dialogs and
 * started intents it produces. Dialogs are found through ShadowDialog and filtered to those still
 * showing. Ad pages are found by the adapter position kept in their layout params. The installed
 * version is changed through the shadow package manager. The JVM-wide default ProxySelector is
 * shared state: one test swaps in Offline to break every connection, and networkBack puts the
 * saved selector back after each test.
 */
package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The home feed of a signed-in user (ad carousel, super-category sections, my-courses row), the
 * mobile-number prompt and the update check.
 */
public class HomeTest extends AppTestBase {

    /**
     * Captured once, when the class loads, so it holds the selector in place before any test
     * replaced it; the restore in networkBack depends on this being the real one.
     */
    private static final ProxySelector NETWORK = ProxySelector.getDefault();

    @After
    public void networkBack() {
        ProxySelector.setDefault(NETWORK);
    }

    @Test
    public void homeShowsTheBackendsSectionsAdsAndMyCourses() throws Exception {
        signInAs("asha@example.com", "asha1234");
        HomeActivity home = home();
        RecyclerView sections = home.findViewById(R.id.rv_superCategoryDetails);
        assertEquals(3, sections.getAdapter().getItemCount());
        // The sections have already arrived at this point, so no ProgressDialog may still be on
        // screen.
        assertFalse(spinnerShown());
        assertEquals("School", rowText(sections, 0, R.id.tv_courseName));
        // findViewHolderForAdapterPosition only returns a holder for a row that has been laid out;
        // row 0 is, and its nested list holds that section's courses.
        RecyclerView schoolCourses = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_popular_courses);
        assertEquals(3, schoolCourses.getAdapter().getItemCount());
        assertEquals("Class 10 Mathematics", rowText(schoolCourses, 0, R.id.tv_course_name));
        RecyclerView tiles = home.findViewById(R.id.rv_superCategory);
        assertEquals(3, tiles.getAdapter().getItemCount());
        assertEquals("Competitive Exams", rowText(tiles, 1, R.id.tv_course_name));
        // the free courses 103 and 301 are Asha's courses; nothing paid is hers
        RecyclerView mine = home.findViewById(R.id.rv_my_courses);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals("Class 9 Mathematics", rowText(mine, 0, R.id.tv_course_name));

        ViewPager ads = home.findViewById(R.id.vp_ads_home_fragment);
        // The pager gets its adapter only after the ads reply arrives, so the count cannot be read
        // until this wait ends.
        waitFor(() -> ads.getAdapter() != null);
        assertEquals(3, ads.getAdapter().getCount());
        // With three ads present the placeholder must be gone; the bad-token test checks the
        // opposite case, where it stays visible.
        assertEquals(View.GONE, home.findViewById(R.id.ads_placeholder).getVisibility());

        // the course ad opens the paid course's details, which still offer it for sale
        click(pageOf(ads, 0));
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals("101", course.getStringExtra("courseId"));
        CourseDetailsActivity details = start(CourseDetailsActivity.class, course);
        // The buy-now block may not exist or be shown until the details load, hence the null check
        // inside the wait.
        waitFor(() -> details.findViewById(R.id.lL_buy_now) != null && details.findViewById(R.id.lL_buy_now).isShown());
        assertFalse(details.findViewById(R.id.ll_validity).isShown());

        // the super-category ad opens that category's courses
        ads.setCurrentItem(1, false);
        // Idling the main looper lets the pager lay out around the new current item, so pageOf can
        // find page 1 among its children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(pageOf(ads, 1));
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(AllCoursesActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("2", all.getStringExtra("superCategoryId"));
        assertEquals("Competitive Exams", all.getStringExtra("superCategoryName"));
    }

    @Test
    public void theMobilePromptSavesA10DigitNumberThroughTheBackend() throws Exception {
        newAccount("Kavya", "", "1", "1");
        // With an empty stored mobile number, starting the home screen is expected to show the
        // prompt.
        assertEquals("", pref("mobileNumber"));
        HomeActivity home = start(HomeActivity.class, new Intent());
        Dialog prompt = mobilePrompt();
        assertNotNull(prompt);

        TextView number = prompt.findViewById(R.id.et_mobile_no);
        // Nine digits: the field gets the "Invalid Mobile no.!" error and the dialog stays open;
        // the ten-digit entry after it is accepted.
        type(number, "987654321");
        click(prompt.findViewById(R.id.tv_done_btn));
        assertEquals("Invalid Mobile no.!", String.valueOf(number.getError()));
        assertTrue(prompt.isShowing());

        type(number, "9876501234");
        click(prompt.findViewById(R.id.tv_done_btn));
        waitFor(() -> !prompt.isShowing());
        assertEquals("9876501234", SharedPrefUtils.getString(home, "mobileNumber"));
        // The number must reach both the local preference and the account held by the backend.
        assertEquals("9876501234", storedAccount(pref("email"), PASSWORD).mobile);
    }

    @Test
    public void theUpdateCheckOnTheSixthStartOffersAnUpdateOnlyWhenTheVersionsDiffer() throws Exception {
        signInAs("asha@example.com", "asha1234");
        // With launchNumber set to 5 this start is the sixth, and the counter dropping back to 0
        // shows the check ran; with the versions matching, no alert appears.
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "launchNumber", 5);
        start(HomeActivity.class, new Intent());
        waitFor(() -> SharedPrefUtils.getInt(RuntimeEnvironment.getApplication(), "launchNumber") == 0);
        assertNull(shownAlert());

        // A different installed versionName makes the same sixth-start check find a mismatch and
        // show the update alert.
        installedVersion("2.15.4.2");
        SharedPrefUtils.put(RuntimeEnvironment.getApplication(), "launchNumber", 5);
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor(() -> shownAlert() != null);
        AlertDialog update = shownAlert();
        assertEquals(home.getString(R.string.update_version_pop_up),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        click(update.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(home).getNextStartedActivity();
        // The positive button opens the store page of this very package through a market URI.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void aBadTokenShowsTheErrorPageAndNoNetworkTheRetryPage() throws Exception {
        signInAs("asha@example.com", "asha1234");
        // Overriding the session from signInAs with user "1" and an unusable token makes the
        // backend refuse the home requests.
        signIn("1", "not-a-token");
        HomeActivity refused = start(HomeActivity.class, new Intent());
        waitFor(() -> refused.findViewById(R.id.error).isShown());
        assertNull(((RecyclerView) refused.findViewById(R.id.rv_superCategoryDetails)).getAdapter());
        // On refusal no sections adapter is set and the ads placeholder stays visible.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ads_placeholder).getVisibility());

        // Signing in again restores a valid session, so the only thing that fails afterwards is
        // the connection.
        signInAs("asha@example.com", "asha1234");
        ProxySelector.setDefault(new Offline());
        HomeActivity offline = start(HomeActivity.class, new Intent());
        waitFor(() -> offline.findViewById(R.id.no_internet).isShown());
        // The real selector must be back before the click so the retry can reach the backend.
        ProxySelector.setDefault(NETWORK);
        click(offline.findViewById(R.id.no_internet));
        RecyclerView sections = offline.findViewById(R.id.rv_superCategoryDetails);
        waitFor(() -> sections.getAdapter() != null);
        assertEquals(3, sections.getAdapter().getItemCount());
        assertFalse(offline.findViewById(R.id.no_internet).isShown());
    }

    // ------------------------------------------------------------------ steps

    /** The page view the pager shows for an adapter position. */
    private static View pageOf(ViewPager pager, int position) throws Exception {
        // The page's adapter position is kept in a non-public field of ViewPager.LayoutParams, so
        // it is read by reflection.
        Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        // Only pages currently attached as children are searched; a position outside the pager's
        // kept range ends in the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (field.getInt(child.getLayoutParams()) == position) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static Dialog mobilePrompt() {
        // The shown-dialogs list can still hold dialogs already dismissed, so only one that is
        // showing and has the et_mobile_no field counts as the prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.et_mobile_no) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void installedVersion(String versionName) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // This edits the PackageInfo the shadow package manager returns, so the app reads this
        // versionName on its next query.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionName = versionName;
    }

    private static boolean spinnerShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message dialog on screen, if any (not a progress spinner). */
    private static AlertDialog shownAlert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it has to be excluded explicitly or a spinner
            // would pass as an alert.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** A phone without network: every connection goes to a closed port. */
    private static class Offline extends ProxySelector {
        private final int closedPort;

        Offline() throws IOException {
            // Port 0 asks the system for a free port; try-with-resources closes the socket right
            // away, leaving nothing listening there.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
        }

        @Override
        public List<Proxy> select(URI uri) {
            // The same proxy is returned for any URI, so a client using the default selector gets
            // a refused connection.
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }
}
