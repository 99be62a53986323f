/*
 * Host part of the start command (stubs/host): stands in for a phone. It starts the backend stand-in, points the
 * app's server setting at it, gives the phone free storage, boots the app under Robolectric from the manifest's
 * launcher activity, and then takes one command a line on standard input, as a phone's screen, touch and other
 * apps would (the README lists them). The window on top (a dialog or pop-up over the screen) is the one shown,
 * touched and typed into; one that takes no focus (a field's error bubble) or lets the touches outside it through
 * (a media controller) leaves the window under it shown and touched too. Permission prompts are answered yes.
 * The app's clock moves as the real one does, also between commands, as a phone's app runs on while its user looks.
 */
package com.mirorex.sundaram.eclassonline.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorex.sundaram.eclassonline.backend.BackendServer;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
    private static final String COMMANDS = "commands: screen | tap <id-name or text>[ #n] | doubletap <id-name or text>[ #n]"
            + " | type <id-name or hint> <text> | back | swipe left|right|up|down | wait <s> | shot <file.png>"
            + " | picture <file.png> | date <yyyy-mm-dd>"
            + " | push <title> | <message> | openpush | page | js <method> [<arg> ...] | quit";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** What the screen showed besides views since it was last printed: toasts, other apps' intents, prompts. */
    private final List<String> seen = new ArrayList<>();
    private final Set<Object> permissionsAnswered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int toastsSeen;
    private Activity pictureAsker;
    private Intent pictureAsked;
    private OSNotification push;
    private Bitmap frame;
    /** The real time (System.currentTimeMillis) up to which the main looper's clock has been moved. */
    private long clock;

    /** The start command's entry point: runs the session below under Robolectric's runner. */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(PhoneSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        BackendServer backend = HostRunner.backend();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).signatures =
                new Signature[] {new Signature(HostRunner.SIGNATURE)};
        // 16 GB free, in 4 KB blocks
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8000000, 4000000, 4000000);
        System.out.println("backend stand-in at " + backend.getBaseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        clock = System.currentTimeMillis();
        settle(500);
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    for (String read; (read = in.readLine()) != null; ) {
                        lines.add(read);
                    }
                } catch (IOException e) {
                    System.out.println("error: " + e);
                }
                lines.add("quit");
            }
        });
        reader.setDaemon(true);
        reader.start();
        System.out.print("> ");
        System.out.flush();
        while (true) {
            String line = lines.poll();
            if (line != null && line.trim().equals("quit")) {
                break;
            }
            try {
                if (line == null) {
                    settle(20);     // no command yet: the app runs on
                } else {
                    run(line.trim());
                }
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
            }
            if (line != null) {
                System.out.print("> ");
                System.out.flush();
            }
        }
        backend.stop();
    }

    private void run(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "":
                return;
            case "screen":
                break;
            case "tap":
            case "doubletap": {
                boolean nth = rest.matches(".* #\\d+");
                View view = find(nth ? rest.substring(0, rest.lastIndexOf(" #")) : rest, false,
                        nth ? Integer.parseInt(rest.substring(rest.lastIndexOf('#') + 1)) : 1);
                // scrolled into sight first, as a user would
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                settle(100);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0, 0,
                        words[0].equals("tap") ? 1 : 2);
                break;
            }
            case "swipe": {
                // left or right across the middle of the window on top; up or down drags what lies under its middle
                List<View> touched = touched();
                View window = touched.get(touched.size() - 1);
                if (!rest.matches("left|right|up|down")) {
                    throw new IllegalArgumentException("swipe left|right|up|down");
                }
                float sign = rest.matches("left|up") ? -1 : 1;
                if (rest.matches("left|right")) {
                    touch(window, window.getWidth() / 2f - sign * 0.3f * window.getWidth(), window.getHeight() / 2f,
                            sign * 0.6f * window.getWidth(), 0, 1);
                } else {
                    touch(window, window.getWidth() / 2f, window.getHeight() / 2f, 0, sign * 0.8f * window.getHeight(), 1);
                }
                break;
            }
            case "type": {
                String key = field(words[1], rest);
                ((EditText) find(key, true, 1)).setText(rest.substring(key.length()).trim());
                break;
            }
            case "back":
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    window().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                settle((long) (Double.parseDouble(words[1]) * 1000));
                break;
            case "shot":
                shot(words[1]);
                return;
            case "picture":
                picture(new File(rest));
                break;
            case "date": {
                String[] ymd = rest.split("-");
                DatePickerDialog picker = null;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof DatePickerDialog && dialog.getWindow().getDecorView() == window()) {
                        picker = (DatePickerDialog) dialog;
                    }
                }
                if (picker == null) {
                    throw new IllegalStateException("no date picker shown");
                }
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            }
            case "push": {
                String[] parts = rest.split("\\|", 2);
                push = OneSignal.deliverStandInNotification(null, parts[0].trim(), parts.length > 1 ? parts[1].trim() : "", null);
                break;
            }
            case "openpush":
                OneSignal.openStandInNotification(push, null);
                break;
            case "page":
                System.out.println(pageText(webView()));
                return;
            case "js":
                js(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]);
                break;
            default:
                System.out.println(COMMANDS);
                return;
        }
        settle(300);
        screen();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Runs the main looper for the given real time, drawing a frame every step as a phone does (scrolls and drawers
     * move on draw), following started and finished activities, and noting toasts, intents to other apps and
     * permission prompts (answered yes).
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            tick();
            for (View window : windows()) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                        frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    window.draw(new Canvas(frame));
                }
            }
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                seen.add("toast: \"" + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text") + "\"");
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            if (asked != null && permissionsAnswered.add(asked)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                seen.add("permission prompt " + String.join(", ", asked.requestedPermissions) + ": allowed");
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                open(next);
                continue;
            } else if (next != null) {
                handedOn(next);
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) {
                    System.out.println("the app has closed");
                    System.exit(0);
                }
                try {
                    // the result goes back to the screen that started this one for it, before it resumes
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // started with startActivity: no result to hand back
                }
                stack.peek().resume();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the main looper's clock on by the real time passed since it last moved, running what falls due. */
    private void tick() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, now - clock)));
        clock = Math.max(clock, now);
    }

    /** An intent to another app: a picture asked for waits for `picture`; anything else but a prompt is shown. */
    private void handedOn(Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            return;     // the permission prompt, answered in settle
        } else if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)
                || action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            pictureAsker = top();
            pictureAsked = intent;
            seen.add("another app is asked for a picture (" + action + "): answer with picture <file.png>");
            return;
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        seen.add("intent to another app: " + action + (inner != null ? " of " + inner.getAction() : "")
                + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getType() != null ? " " + intent.getType() : "")
                + (inner != null && inner.hasExtra(Intent.EXTRA_TEXT) ? " \"" + inner.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "")
                + (intent.hasExtra(Intent.EXTRA_TEXT) ? " \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
    }

    /** Hands the file back as the gallery (its address) or the camera (written where it was asked to) would. */
    private void picture(File file) throws Exception {
        if (pictureAsked == null) {
            throw new IllegalStateException("no app asked for a picture");
        }
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pictureAsked.getAction())) {
            Uri output = pictureAsked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
        } else {
            data = new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        shadowOf(pictureAsker).receiveResult(pictureAsked, Activity.RESULT_OK, data);
        pictureAsked = null;
    }

    /**
     * A down, moves along dx, dy and an up at the point, the given number of times (two for a double tap), dispatched
     * through the window as a finger's would be, at a finger's pace. A drag up or down holds still before it lifts,
     * so what it drags moves by as much and does not fling on.
     */
    private void touch(View window, float x, float y, float dx, float dy, int taps) throws Exception {
        tick();
        List<MotionEvent> events = new ArrayList<>();
        for (int tap = 0; tap < taps; tap++) {
            long down = SystemClock.uptimeMillis() + 150 * tap;
            events.add(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; (dx != 0 || dy != 0) && i <= 5; i++) {
                events.add(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
            }
            if (dy != 0) {
                events.add(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
            }
            events.add(MotionEvent.obtain(down, down + (dy != 0 ? 310 : dx != 0 ? 60 : 50), MotionEvent.ACTION_UP,
                    x + dx, y + dy, 0));
        }
        for (MotionEvent event : events) {
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            Thread.sleep(Math.max(0, event.getEventTime() - SystemClock.uptimeMillis()));
            tick();
            window.dispatchTouchEvent(event);
        }
    }

    /**
     * The shown windows of the screen on top, bottom first: its own, then the dialogs and pop-ups over it, in the
     * order they were opened.
     */
    private List<View> windows() {
        View decor = top().getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isShown() && ownedBy(root, decor)) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** Whether the window belongs to the screen: by its token, or over a window of the screen (a pop-up). */
    private boolean ownedBy(View root, View decor) {
        Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        if (token == null || token == top().getWindow().getAttributes().token || token == decor.getWindowToken()) {
            return token != null;
        }
        for (View other : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (other != root && other.getWindowToken() == token) {
                return ownedBy(other, decor);
            }
        }
        return false;
    }

    /** The window on top that takes keys: one that takes no focus (a field's error bubble) takes none. */
    private View window() {
        List<View> windows = windows();
        int i = windows.size() - 1;
        while (i > 0 && (flags(windows.get(i)) & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
            i--;
        }
        return windows.get(i);
    }

    /**
     * The windows a touch reaches, top first, down to the first that keeps the touches outside it: one that takes no
     * focus (an error bubble) or is not touch modal (a media controller) lets them through to the window under it.
     */
    private List<View> touched() {
        List<View> windows = windows();
        List<View> touched = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0; i--) {
            touched.add(windows.get(i));
            if ((flags(windows.get(i)) & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                break;
            }
        }
        return touched;
    }

    private int flags(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
    }

    private void screen() {
        for (String line : seen) {
            System.out.println(line);
        }
        seen.clear();
        List<View> windows = windows();
        List<View> touched = touched();
        Collections.reverse(touched);
        int over = windows.size() - 1;
        System.out.println("activity: " + top().getClass().getSimpleName() + (over > 0 ? "  (" + over + " window(s) over it; the top "
                + (touched.size() > 1 ? touched.size() + " shown, bottom first, as touches reach them all" : "one shown") + ")" : ""));
        for (View window : touched) {
            if (window != touched.get(0)) {
                System.out.println("  window over it:");
            }
            print(window);
        }
    }

    /** Each shown view of the window with an id name or a text: its class, id name and text, or a field's hint. */
    private void print(View window) {
        for (View view : shown(window, new ArrayList<View>())) {
            String name = name(view);
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            CharSequence hint = view instanceof EditText && text.length() == 0 ? ((EditText) view).getHint() : null;
            boolean hinted = hint != null && hint.length() > 0;
            if (name != null || (text != null && text.length() > 0) || hinted) {
                System.out.println("  " + view.getClass().getSimpleName() + (name != null ? " #" + name : "")
                        + (text != null && text.length() > 0 ? " \"" + text.toString().replace('\n', ' ') + "\"" : "")
                        + (hinted ? " (hint \"" + hint + "\")" : "")
                        + (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()) ? " (off screen)" : ""));
            }
        }
    }


    private String name(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The field the words of `type` name: by the id name first, or else by the hint they start with. */
    private String field(String first, String rest) {
        String key = first;
        for (View view : reached()) {
            if (first.equals(name(view))) {
                return first;
            }
            String hint = view instanceof EditText ? String.valueOf(((EditText) view).getHint()).trim() : "";
            if (hint.length() > key.length() && (rest + " ").toLowerCase().startsWith(hint.toLowerCase() + " ")) {
                key = hint;
            }
        }
        return key;
    }

    /**
     * The n-th shown view of the windows a touch reaches (top first) with the id name, or else the text (for taps)
     * or the hint (for fields). Views in sight that nothing drawn later covers come first, so a drawer that is open
     * is matched before the page under it.
     */
    private View find(String key, boolean field, int n) {
        List<View> views = reached();
        List<View> found = new ArrayList<>();
        for (View view : views) {
            if (key.equals(name(view))) {
                found.add(view);
            }
        }
        for (View view : found.isEmpty() ? views : new ArrayList<View>()) {
            if (field ? view instanceof EditText && key.equalsIgnoreCase(String.valueOf(((EditText) view).getHint()).trim())
                    : view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                found.add(view);
            }
        }
        List<View> hidden = new ArrayList<>();
        for (View view : found) {
            if (!view.getGlobalVisibleRect(new Rect()) || covered(view)) {
                hidden.add(view);
            }
        }
        found.removeAll(hidden);
        found.addAll(hidden);
        if (found.size() < n) {
            throw new IllegalArgumentException("no shown view '" + key + "'" + (n > 1 ? " #" + n : ""));
        }
        return found.get(n - 1);
    }

    /** The shown views of the windows a touch reaches, top window first. */
    private List<View> reached() {
        List<View> views = new ArrayList<>();
        for (View window : touched()) {
            shown(window, views);
        }
        return views;
    }

    /** The view and its shown descendants, in drawing order. */
    private List<View> shown(View view, List<View> views) {
        if (view.isShown()) {
            views.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    shown(group.getChildAt(i), views);
                }
            }
        }
        return views;
    }

    /** Whether a shown sibling drawn after the view or one of its parents lies over the view's centre. */
    private boolean covered(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                Rect bounds = new Rect();
                if (over.isShown() && over.getGlobalVisibleRect(bounds) && bounds.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private WebView webView() {
        for (View view : shown(window(), new ArrayList<View>())) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
        }
        throw new IllegalArgumentException("no shown web page");
    }

    /** The text of the page the web view shows, its tags, scripts and styles left out. */
    private String pageText(WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        String html;
        if (url != null && url.startsWith("file://")) {
            html = new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), StandardCharsets.UTF_8);
        } else if (web.getLastLoadDataWithBaseURL() != null) {
            html = web.getLastLoadDataWithBaseURL().data;
        } else if (web.getLastLoadData() != null) {
            html = web.getLastLoadData().data;
        } else {
            return "page: " + url;
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replaceAll("[ \\t]+", " ").replaceAll("\\s*\\n\\s*", "\n").trim();
    }

    /** Calls a method of the object the app added to the shown web view, from the page's thread, as its script would. */
    private void js(String method, String[] args) throws Exception {
        Map<String, Object> objects = ReflectionHelpers.getField(shadowOf(webView()), "javascriptInterfaces");
        for (Object object : objects.values()) {
            for (final Method m : object.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    final Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == int.class ? Integer.valueOf(args[i]) : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                    }
                    m.setAccessible(true);
                    final Object target = object;
                    Thread page = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                m.invoke(target, values);
                            } catch (ReflectiveOperationException e) {
                                System.out.println("error: " + e.getCause());
                            }
                        }
                    });
                    page.start();
                    page.join();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("the page has no method " + method + " of " + args.length + " argument(s)");
    }

    /** The screen as a phone shows it: the screen's window, and each window over it, dimmed behind where it asks. */
    private void shot(String file) throws Exception {
        List<View> windows = windows();
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != decor && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(window == decor ? Gravity.TOP | Gravity.LEFT : lp.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
