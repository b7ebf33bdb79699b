/*
 * start and resume post a single restReminder for the reading time that is left. pause, stop and
 * cancel add the elapsed time to readMillis and remove the reminder. A resumedAt of 0 or more
 * means the timer is counting, which makes start return early when called twice. After each full
 * period the reminder posts itself again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evvelio.xiaoshuo.reader.page.RestActivity;

/**
 * The reading timer of the reader, driven by its lifecycle: it counts the time the reader is in
 * front; after REST_AFTER_MS of reading it opens the rest reminder (RestActivity) and starts over.
 */
public class GestureHelper {

    /**
     * One hour in milliseconds.
     */
    public static final long REST_AFTER_MS = 60 * 60 * 1000L;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long readMillis;
    /**
     * -1 means not counting; otherwise it holds the elapsedRealtime of the latest start or reset.
     */
    public long resumedAt = -1;
    /** Whether the timer is counting (between start and pause/cancel). */
    public boolean started;
    /** Whether a full reading period has run out since the last reset. */
    public boolean finished;
    public final Runnable restReminder = new Runnable() {
        @Override
        public void run() {
            // Clears the count before re-posting, so the next reminder comes a full period later.
            // The handler uses the main looper, so this runs on the main thread.
            finished = true;
            readMillis = 0;
            resumedAt = SystemClock.elapsedRealtime();
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, RestActivity.class));
            }
            handler.postDelayed(this, REST_AFTER_MS);
        }
    };

    public GestureHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Returning while already counting keeps a second reminder from being queued.
        if (resumedAt >= 0) return;
        started = true;
        resumedAt = SystemClock.elapsedRealtime();
        // Waits only for the time left. For example, 40 minutes read before a pause leaves 20
        // minutes until the reminder.
        handler.postDelayed(restReminder, Math.max(0, REST_AFTER_MS - readMillis));
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (resumedAt < 0) return;
        started = false;
        // elapsedRealtime does not follow wall-clock changes, so setting the clock cannot distort
        // the sum.
        readMillis += SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = -1;
        handler.removeCallbacks(restReminder);
    }

    public void stop() {
        pause();
    }

    public void cancel() {
        pause();
    }

    /** Starts the reading period over. */
    public void reset() {
        readMillis = 0;
        finished = false;
        // Re-posts only while counting. When the timer is stopped, readMillis is 0, so the next
        // start posts a full period anyway.
        if (resumedAt >= 0) {
            handler.removeCallbacks(restReminder);
            resumedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(restReminder, REST_AFTER_MS);
        }
    }

    public void release() {
        pause();
        readMillis = 0;
    }

    /** The reading time so far, in milliseconds. */
    public long getReadMillis() {
        // Adds the running stretch to the stored total. For example, 30 minutes stored plus 5
        // minutes since resume gives 35 minutes.
        return readMillis + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
    }
}
