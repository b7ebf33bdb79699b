/*
 * Typed get and put helpers over one private SharedPreferences file. Every call fetches that file
 * by the same name, so all methods read and write one shared set of values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LockScreenPrefs {

    public static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("lock_screen_news_prefs", Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key, String def) {
        // Returns def when the key is absent; if the key holds a value of another type, the
        // platform throws ClassCastException.
        return getPrefs(context).getString(key, def);
    }

    public static void putString2(Context context, String key, String value) {
        // apply() writes to disk in the background and reports no failure, but later get calls see
        // the new value at once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static long getLong2(Context context, String key, long def) {
        return getPrefs(context).getLong(key, def);
    }

    public static void putLong2(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt2(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    public static void putInt2(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }
}
