/*
 * Writes debug-level lines to logcat.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log of the app (logcat tag "xiaoshuo" unless one is given).
 */
public class LogUtils {

    private static final String TAG = "xiaoshuo";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null, which Log.d accepts.
        Log.d(tag, String.valueOf(msg));
    }
}
