/*
 * Static getters for the build model, brand, OS release and default-locale language, plus a
 * per-install number kept through PrefsHelper under "device_number".
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * Device facts sent with the requests; the device number is a random id made once per install.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_NUMBER = "device_number";

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different number. The
     * first call finds the empty default, makes a UUID, drops its dashes to leave 32 hex
     * characters, and stores it. Every later call returns that stored value.
     */
    public static synchronized String getDeviceNumber(Context context) {
        PrefsHelper prefs = new PrefsHelper(context);
        String number = (String) prefs.get(KEY_DEVICE_NUMBER, "");
        if (number.isEmpty()) {
            number = UUID.randomUUID().toString().replace("-", "");
            prefs.put(KEY_DEVICE_NUMBER, number);
        }
        return number;
    }
}
