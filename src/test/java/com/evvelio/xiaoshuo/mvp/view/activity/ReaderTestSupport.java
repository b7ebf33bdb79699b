/*
 * Shared helpers for the reader tests: the reader's intent, waiting on the main looper, a
 * synthetic tap, a screenshot and cutting the network. idle mixes real sleeps with looper runs so
 * that work on other threads has time to post its results. tap sends a down and up pair at one
 * point, and offline clears the active network for the rest of the test.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvelio.xiaoshuo.Bean.ChapterBean;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the reader tests: the reader's intent as the shelf builds it, waiting for the server, a tap. */
public final class ReaderTestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private ReaderTestSupport() {
    }

    /** Lets the server replies (delivered on the main looper) arrive. */
    static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step sleeps 100 ms and then runs whatever the main looper holds, e.g. idle(40)
            // waits about four seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent readerIntent(Class<?> reader, int position, int entranceType) {
        // Uses a new, empty ChapterBean as the book and a fixed 2 for the recommend and state
        // extras; only the position and entrance type vary.
        return new Intent(RuntimeEnvironment.getApplication(), reader)
                .putExtra("extra_coll_book", new ChapterBean())
                .putExtra("extra_position", position)
                .putExtra("extra_is_recommend", 2)
                .putExtra("extra_entrance_type", entranceType)
                .putExtra("extra_is_state", 2);
    }

    public static void tap(View view, float xFraction) {
        // The down comes at time t and the up 50 ms later, at the same point half-way down the
        // view. x is a fraction of the width, e.g. 0.9 on a 1000-pixel view gives 900.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Saves what the view draws as a PNG under target/screens (or -Dscreens), for a look at the screen. */
    public static void saveScreen(View view, String name) throws java.io.IOException {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        java.io.File screens = new java.io.File(System.getProperty("screens", "target/screens"));
        screens.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(screens, name))) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Switches the network off: NetworkUtils then reports no connection. */
    static void offline() {
        // A null active network makes the connectivity manager report no connection for the rest
        // of the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }
}
