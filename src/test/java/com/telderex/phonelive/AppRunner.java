/*
 * Drives the app under Robolectric as the system would. It keeps a stack of activity controllers,
 * starts the manifest's launcher activity, and during run pumps the main looper in 50 ms slices
 * while sleeping real time so network threads can answer. After each slice follow starts every
 * activity the app asked for and destroys those that finished, so current tracks the top live
 * screen. The static texts helpers collect visible text for assertions, and screenshot renders a
 * window to a PNG.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the system would under Robolectric: starts the launcher activity named by the manifest,
 * lets the main looper run (with real time for the network), and starts each activity the app asks for.
 */
public class AppRunner {

    /**
     * Controllers in start order; entries are never removed, so current has to skip finished or
     * destroyed ones.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    public Activity startLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; if the manifest declares no launcher activity this throws
        // IndexOutOfBoundsException.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and shown.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    public Activity current() {
        // Scans from the top for the newest activity still alive; null when all are finishing or
        // destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Lets the app run for about ms milliseconds of real and looper time, following started activities. */
    public Activity run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass advances looper time 50 ms but takes only about 20 ms of real time plus
            // work, so looper time can run ahead of the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(20);
        }
        return current();
    }

    /** Runs until an activity of the given class is on top, or ms pass. */
    public Activity runUntil(Class<?> cls, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Checks only between 100 ms runs; on timeout returns whatever is on top, not null, so
            // callers must check the class if it matters.
            run(100);
            Activity a = current();
            if (a != null && cls.isInstance(a)) return a;
        }
        return current();
    }

    private void follow() throws Exception {
        Intent next;
        // Drains every intent started since the last pass, including ones started by activities
        // launched in this same loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents carry no component, so there is no class to build and they are
            // dropped.
            if (next.getComponent() == null) continue;
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // CLEAR_TASK finishes every known activity before the new one starts; the pass
                // below then destroys them.
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            start(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            // A finished activity is taken through pause, stop and destroy as the system would, so
            // its listeners stop.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The visible texts of the activity's window, in layout order. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v != null) collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view cuts off its whole subtree, so texts inside a hidden container are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; buttons and edit fields count too, being TextView subclasses.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        // A window not yet laid out has width or height 0, which createBitmap rejects; max(1, ...)
        // gives a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
