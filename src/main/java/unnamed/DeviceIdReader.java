/*
 * Looks up the Android id in the system's secure settings through the context's content resolver
 * on every call.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's Android id.
 */
public final class DeviceIdReader {
    public static String read(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
