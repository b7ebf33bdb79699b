/*
 * Supplies a random per-install identifier, kept in SharedPreferences under cdid and cached in a
 * static field for the process.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceIdHelper {

    public static final AtomicBoolean cdidLoaded = new AtomicBoolean(false);
    public static String cdid = "";

    public static String getCdid(SharedPreferences sharedPreferences) {
        // Only the first call reads or creates the value; later calls return the cache, whatever
        // preferences are passed.
        if (cdidLoaded.compareAndSet(false, true)) {
            cdid = sharedPreferences.getString("cdid", "");

            if (TextUtils.isEmpty(cdid)) {
                cdid = UUID.randomUUID().toString();
                sharedPreferences.edit().putString("cdid", cdid).apply();
            }
        }

        return cdid;
    }

}
