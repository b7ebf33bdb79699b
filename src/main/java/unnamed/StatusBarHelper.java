/*
 * Holds one static screen. setEnabled acts on it only from Android M on, where the light status
 * bar flag exists, and reports whether it changed anything.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar of a screen that does not extend BaseActivity: init() remembers the screen,
 * setEnabled() lays it out under a transparent bar with dark (true) or light (false) icons, as
 * BaseActivity.setStatusBarStyle does.
 */
public class StatusBarHelper {
    public static Activity activity;

    public static void init(Activity target) {
        activity = target;
    }

    public static boolean setEnabled(boolean lightStatusBar) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                // Dark icons come with drawing under the bar; false clears every system UI flag,
                // including layout under the bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return true;
        }
        // Either init was never given a screen or the platform is older, so nothing changes.
        return false;
    }
}
