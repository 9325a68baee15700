/*
 * Runs the whole start-up path under Robolectric with native graphics, so views really draw. start
 * resolves the launcher from the package manager and builds it through setup. settle then pumps
 * the main looper while background work finishes. If a privacy dialog is showing, it is printed,
 * captured and accepted before the main screen is printed and captured. print walks the view tree
 * depth first, and screenshot renders any view into a PNG file.
 */
package com.brilavan.app.commongamenew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: starts the app under Robolectric as Android would (the manifest's application,
 * then its launcher activity through create, start and resume), agrees to the privacy choice as a user
 * would, and prints the log and the view tree, with screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // getLaunchIntentForPackage returns the manifest's MAIN/LAUNCHER activity, or null if none
        // is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, and passes the launch intent
        // as the activity's intent.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        // getLatestAlertDialog returns null when no dialog was ever shown, and a shown dialog may
        // already be dismissed, hence both checks.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("== privacy choice");
            print(privacy.getWindow().getDecorView(), "");
            screenshot(privacy.getWindow().getDecorView(), "target/start-1-privacy.png");
            // Clicks agree as a user would; the settle that follows lets the work this starts run.
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
        System.out.println("== screen");
        // The decor view is the window's root, so the dump includes the system frame views as well
        // as the app's layout.
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        screenshot(screen, "target/start-2-screen.png");
        System.out.println("== log");
        // Each entry holds an int priority (for example 3 for debug), a tag, a message and an
        // optional throwable.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.type + "/" + log.tag + ": " + log.msg
                + (log.throwable != null ? " " + log.throwable : "")));
    }

    /** Lets the main looper and the app's background requests run for a few seconds. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms give about three seconds. idle runs only tasks already due, so the
        // sleeps give background threads time to post more.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        // GONE views are skipped together with their whole subtree, while INVISIBLE ones are still
        // printed and marked.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // Only positive ids are resolved; views without an id (View.NO_ID is -1) print no name.
        String id = view.getId() > 0 && view.getResources() != null ? safeName(view) : "";
        // The TextView check also matches subclasses such as Button and EditText, so their text
        // shows in quotes.
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.INVISIBLE ? " (invisible)" : ""));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces of indent, so the output mirrors the nesting depth.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that are not resources, such as those from View.generateViewId.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void screenshot(View view, String path) throws Exception {
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height for a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
