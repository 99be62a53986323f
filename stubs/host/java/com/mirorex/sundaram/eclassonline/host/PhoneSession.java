/*
 * Host part of the start command (stubs/host): stands in for a phone. It starts the backend stand-in, points the
 * app's server setting at it, boots the app under Robolectric from the manifest's launcher activity, and then
 * takes one command a line on standard input, as a phone's screen and touch would:
 *   screen | tap <id-name or text> | type <id-name> <text> | back | wait <seconds> | shot <file.png> | quit
 */
package com.mirorex.sundaram.eclassonline.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorex.sundaram.eclassonline.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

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
        System.out.println("backend stand-in at " + backend.getBaseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        settle(500);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line);
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
        backend.stop();
    }

    private void run(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "":
                return;
            case "screen":
                break;
            case "tap": {
                View view = find(line.substring(4).trim(), false);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            }
            case "type":
                ((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : "");
                break;
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "wait":
                settle((long) (Double.parseDouble(words[1]) * 1000));
                break;
            case "shot":
                shot(words[1]);
                return;
            default:
                System.out.println("commands: screen | tap <id-name or text> | type <id-name> <text> | back | wait <s> | shot <file.png> | quit");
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

    /** Runs the main looper for the given real time, following started and finished activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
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

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void screen() {
        Dialog dialog = dialog();
        System.out.println("activity: " + top().getClass().getSimpleName() + (dialog != null ? "  (dialog shown)" : ""));
        List<String> rows = new ArrayList<>();
        list(root(), rows);
        for (String row : rows) {
            System.out.println("  " + row);
        }
    }

    private void list(View view, List<String> rows) {
        if (!view.isShown()) {
            return;
        }
        String name = name(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            rows.add(view.getClass().getSimpleName() + (name != null ? " #" + name : "")
                    + (text != null && text.length() > 0 ? " \"" + text.toString().replace('\n', ' ') + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), rows);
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

    /** A shown view by its id name, or else by its text (for taps). */
    private View find(String key, boolean byIdOnly) {
        View found = find(root(), key, true);
        if (found == null && !byIdOnly) {
            found = find(root(), key, false);
        }
        if (found == null) {
            throw new IllegalArgumentException("no shown view '" + key + "'");
        }
        return found;
    }

    private View find(View view, String key, boolean byId) {
        if (!view.isShown()) {
            return null;
        }
        if (byId ? key.equals(name(view))
                : view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), key, byId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
