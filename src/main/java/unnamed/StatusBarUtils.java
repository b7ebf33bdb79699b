/*
 * Reads and sets the window's FLAG_FULLSCREEN bit; isImmersive tests only that bit, so other
 * system UI flags do not count.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The reader's full-screen state: hiding the status bar and asking whether it is hidden.
 */
public class StatusBarUtils {

    public static boolean isImmersive(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void hide(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
