/*
 * Lazily creates one TTAdManager shared by the whole process. Both methods are synchronized on the
 * class, so concurrent first calls still create only one manager, whichever method runs first.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the app's one Pangle ad manager (made by init at start, or on first use).
 */
public class AdManager {

    private static TTAdManager manager;

    public static synchronized void init(Context context) {
        if (manager == null) {
            manager = new TTAdManager();
        }
    }

    public static synchronized TTAdManager get() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
