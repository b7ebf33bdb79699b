/*
 * Static helpers that read the system brightness setting, set or release the current window's own
 * brightness, and check or ask for permission to write system settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader's screen brightness: the window's brightness (0-255), or the system's when the
 * reader follows it.
 */
public class BrightnessUtils {

    /** The system brightness, 0-255. */
    public static int getBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // When the setting is missing, full brightness (255) is assumed.
            return 255;
        }
    }

    /** Sets this window's brightness, 0-255. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The 0-255 value is clamped to 1-255 and scaled to the window's 0-1 range. For example,
        // 128 gives 128/255 ≈ 0.50, and 0 becomes 1/255, so the value is never 0.0.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** The window follows the system brightness again. */
    public static void useSystemBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE drops the window override, so the system value applies again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    /** Whether the app may write the system settings (needed to follow brightness changes). */
    public static boolean canWrite(Activity activity) {
        // Before API 23 (M), the permission comes with install, so the check always passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
    }

    /** Opens the system page where the user lets the app write settings. */
    public static void requestWrite(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI opens the page for this app rather than the general list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
