/*
 * Writes SDK errors to logcat under one fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * The install-attribution SDK's log.
 */
public final class SdkLog {
    private static final String TAG = "SdkLog";

    public static void error(String message) {
        // A null message is logged as the text null.
        Log.e(TAG, String.valueOf(message));
    }
}
