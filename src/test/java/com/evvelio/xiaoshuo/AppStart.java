/*
 * Drives one scripted walk through the app's screens under Robolectric, against a local server
 * that is started first. Each step moves the main looper forward with run or follow, acts by
 * clicking views, and captures the window with save as a numbered PNG. follow returns whichever
 * activity the app started next. Pages that only some runs reach are handled by instanceof checks
 * on that activity.
 */
package com.evvelio.xiaoshuo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvelio.xiaoshuo.mvp.view.activity.LauncherActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexPreferenceActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.AppServer;

/**
 * The program's start (README): the server replacement on loopback, then the app in Robolectric from
 * its launcher, as a user goes: consent, the splash, the gender and interest pages, the main screen,
 * then a second launch. Each screen reached is saved as a PNG in target/screens/ (property "screens").
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    /**
     * The output folder can be set with -Dscreens; start creates it if it is missing.
     */
    private final File screens = new File(System.getProperty("screens", "target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numbers the PNGs in the order they are saved, so the file names sort by step.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so every request the app makes has a server to
        // reach.
        System.out.println("server: " + AppServer.startForApp().baseUrl());
        screens.mkdirs();
        // The user grants the permissions the launcher asks for in the system dialogs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The consent dialog is taken as the newest dialog. If the launcher showed none, this is
        // null and the next line throws.
        Dialog consent = ShadowDialog.getLatestDialog();
        save("consent", consent.getWindow().getDecorView());
        // tap's boolean result is not checked, so a missing button shows up later as follow
        // finding no next screen.
        tap(consent.getWindow().getDecorView(), "同意");
        // 1.5 s of looper time, with real sleeps in between, lets the splash appear before it is
        // captured.
        run(1500);
        save("splash", launcher.getWindow().getDecorView());
        Activity page = follow();

        // The gender and interest pages are each handled only if follow landed on them; otherwise
        // page is already the main screen and both blocks are skipped.
        if (page instanceof SexSelectionActivity) {
            page.findViewById(R.id.sex_select_tv_girl).performClick();
            save("gender", page.getWindow().getDecorView());
            page.findViewById(R.id.sex_select_btn).performClick();
            page = follow();
        }
        if (page instanceof SexPreferenceActivity) {
            run(1000);
            save("interests", page.getWindow().getDecorView());
            page.findViewById(R.id.next_button).performClick();
            page = follow();
        }
        run(1000);
        save("main", page.getWindow().getDecorView());

        // A second launch in the same process, after the choices made above; follow takes whatever
        // screen this launch opens.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        page = follow();
        run(1000);
        save("second-launch", page.getWindow().getDecorView());
    }

    /** Runs the main looper until the app starts its next screen, and opens that screen. */
    private Activity follow() throws Exception {
        // At most 200 rounds of 100 ms of looper time, which is 20 s simulated, each with a 50 ms
        // real sleep so replies from network threads can reach the looper. The method throws if
        // nothing starts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("next screen: " + next.getComponent().getShortClassName());
                // Robolectric only records the started Intent and does not run it. Building the
                // activity from the Intent's class name, with that Intent, makes it the live
                // screen.
                return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("no next screen");
    }

    private static void run(long ms) throws InterruptedException {
        // Moves forward in 100 ms steps. For example, run(1500) makes 15 steps with 300 ms of real
        // sleep in total.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static boolean tap(View view, String text) {
        // Depth-first: the first TextView (buttons included) whose text equals the given text is
        // clicked, and the search stops there.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void save(String name, View view) throws Exception {
        // Runs pending main-thread work so the view is drawn in its current state.
        shadowOf(Looper.getMainLooper()).idle();
        // At least 1x1, because createBitmap rejects a zero width or height when a view has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter goes up before it is used, so the first save writes 01-consent.png and the
        // third, on a first run that shows the gender page, writes 03-gender.png.
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
