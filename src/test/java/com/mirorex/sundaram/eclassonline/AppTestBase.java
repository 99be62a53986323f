package com.mirorex.sundaram.eclassonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.backend.BackendServer;
import com.mirorex.sundaram.eclassonline.backend.BackendStore;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirorex.sundaram.eclassonline.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Host part of the tests: the backend stand-in on a loopback port, the app's server setting pointed at it,
 * and a main looper that is run until the app's network callbacks have arrived; then the steps the tests share.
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

    /** A finger's tap at the view's centre, dispatched through its window; the centre must be in sight there. */
    protected static void tap(View view) {
        Rect seen = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        assertTrue("view is not in sight", view.isShown() && view.getGlobalVisibleRect(seen) && seen.contains(x, y));
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    // ------------------------------------------------------------------ steps the tests share

    /** The password of the accounts {@link #newAccount} makes. */
    protected static final String PASSWORD = "pass1234";

    /** The app's own web service, on the backend stand-in. */
    protected static WebService webService() {
        return new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
    }

    /** A new account of the test's own, signed up through the app's sign-up call and stored as its login stores it. */
    protected static ServerModel.Response newAccount() throws IOException {
        return newAccount("Test", "9811122233", "1", "1");
    }

    /** A new account with the given first name (last name Rao), mobile number, state and city (ids as the app keeps them). */
    protected static ServerModel.Response newAccount(String firstName, String mobile, String stateId, String cityId)
            throws IOException {
        String email = firstName.toLowerCase() + "." + System.nanoTime() + "@example.com";
        ServerModel reply = webService().signupNew(firstName, "Rao", email, PASSWORD, mobile, cityId, stateId,
                "City School", "10", "English").execute().body();
        assertNotNull(reply);
        assertEquals(reply.message, "success", reply.getStatus());
        ServerModel.Response user = reply.response.get(0);
        storeLogin(user, email);
        return user;
    }

    /** Logs an account in through the app's login call and stores it as the app's login does. */
    protected static ServerModel.Response signInAs(String email, String password) throws IOException {
        ServerModel.Response user = storedAccount(email, password);
        storeLogin(user, email);
        return user;
    }

    /** The account as the backend has it now, read by a fresh login. */
    protected static ServerModel.Response storedAccount(String email, String password) throws IOException {
        ServerModel reply = webService().loginNew(email, password).execute().body();
        assertNotNull(reply);
        assertEquals(reply.message, "success", reply.getStatus());
        return reply.response.get(0);
    }

    /** Stores the account in the preferences the app's login writes. */
    protected static void storeLogin(ServerModel.Response user, String email) {
        Context app = RuntimeEnvironment.getApplication();
        signIn(user.userId, user.token);
        SharedPrefUtils.put(app, "email", email);
        SharedPrefUtils.put(app, "firstName", user.firstName);
        SharedPrefUtils.put(app, "lastName", user.lastName);
        SharedPrefUtils.put(app, "profilePercentage", user.profilePercentage);
        SharedPrefUtils.put(app, "mobileNumber", user.mobile);
        SharedPrefUtils.put(app, "cityId", user.cityId);
        SharedPrefUtils.put(app, "stateId", user.stateId);
        SharedPrefUtils.put(app, "schoolName", user.school);
        SharedPrefUtils.put(app, "standard", user.standard);
        SharedPrefUtils.put(app, "medium", user.medium);
        SharedPrefUtils.put(app, "dob", user.dob);
        SharedPrefUtils.put(app, "photoUrl", "");
        SharedPrefUtils.put(app, "isFacebookUser", false);
    }

    protected static String pref(String key) {
        return SharedPrefUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Reports time spent on a content item through the app's statistics call, as a player or viewer does on closing. */
    protected static void reportWatch(ServerModel.Response user, String courseId, String subjectId, String chapterId,
                                      String contentId, String typeId, String duration, String position) throws IOException {
        assertEquals("success", webService().updateStatistics(user.userId, user.token, contentId, duration, subjectId,
                courseId, chapterId, typeId, position).execute().body().getStatus());
    }

    /** The home screen of the signed-in user, its feed loaded. */
    protected static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        RecyclerView sections = home.findViewById(R.id.rv_superCategoryDetails);
        waitFor(() -> sections.getAdapter() != null);
        return home;
    }

    /**
     * Opens the drawer from the menu icon of the page shown, as a user does, and taps a row. The host draws no
     * frames, so the drawer's slide is stepped here frame by frame as drawing would step it.
     */
    protected static void tapDrawerRow(HomeActivity home, int row) {
        click(home.findViewById(R.id.iv_menu_icon));
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        View drawer = home.findViewById(R.id.ll_drawer);
        for (int frame = 0; frame < 200 && !drawerLayout.isDrawerOpen(drawer); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        click(drawer.findViewById(row));
    }

    /** The wishlist screen as the drawer opens it on the given tab (wishlist or bookmarks). */
    protected static BookmarkWishlistActivity wishlistScreen(int tab) {
        return start(BookmarkWishlistActivity.class, new Intent().putExtra(BookmarkWishlistActivity.EXTRA_TAB, tab));
    }

    /** The chapters screen of a subject, as its row in the course details opens it. */
    protected static ChaptersActivity openChapters(String courseId, String subjectId, String subjectName, String price) {
        return start(ChaptersActivity.class, new Intent().putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                .putExtra("courseName", "Course " + courseId).putExtra("subjectName", subjectName)
                .putExtra("coursePrice3", price).putExtra("coursePrice6", "0").putExtra("coursePrice12", "0")
                .putExtra("fontName", "english"));
    }

    /** Taps a chapter and gives the content screen it opens once its content has arrived. */
    protected static ContentActivity openChapter(ChaptersActivity chapters, String name) throws Exception {
        RecyclerView list = chapters.findViewById(R.id.rv_content);
        waitFor(() -> row(list, name) != null);
        click(row(list, name));
        return (ContentActivity) waitForNext(chapters);
    }

    /** The activity the given one starts once a network reply has led it to, set up as the system would. */
    protected static Activity waitForNext(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Lays the list out on a phone-sized screen, so that its rows are bound. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The number of rows the list's adapter holds (none without an adapter). */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the adapter position of the laid-out list. */
    protected static View rowAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return text(rowAt(list, position), id);
    }

    /** The row (child) of a list that shows the given text somewhere in it, or null; a RecyclerView is laid out first. */
    protected static View row(ViewGroup list, String text) {
        if (list instanceof RecyclerView) {
            laidOut((RecyclerView) list);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view on screen that shows the given text (waiting for it to be shown). */
    protected static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** The list row on screen that shows the given text (waiting for it to be shown). */
    protected static View shownRow(Activity activity, String text) {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the list entry of a picker dialog that reads the given text. */
    protected static void chooseItem(Dialog dialog, String text) {
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)).trim())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The message of the dialog on screen last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null || !message.isShown() ? null : message.getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        click(button);
    }

    /** The mail the backend sent to the address, or null. */
    protected static BackendStore.Mail mailTo(String address) {
        for (BackendStore.Mail mail : backend.getStore().outbox()) {
            if (mail.to.equals(address)) {
                return mail;
            }
        }
        return null;
    }

    /** A picture in the phone's gallery: a real PNG file. */
    protected static File photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gallery-photo.png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
