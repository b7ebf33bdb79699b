/*
 * Wraps one private SharedPreferences file opened from the application context, so any Context
 * reaches the same store. put picks the typed setter from the value's runtime class and writes
 * with apply. get reads through getAll, so callers cast the result themselves.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * The app's settings store (one SharedPreferences file): values are read back as the type they were
 * put with (String, Boolean, Integer, Long, Float); get returns the default when the key is absent.
 */
public class PrefsHelper {

    private static final String FILE_NAME = "xiaoshuo_prefs";
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, a Double or a List included, is stored as its toString text.
            editor.putString(key, value.toString());
        }
        // apply writes in the background; reads in the same process see the new value at once.
        editor.apply();
    }

    /** Stores the list as a JSON array string (read back with get and Gson). */
    public void putList(String key, List<String> list) {
        put(key, new Gson().toJson(list));
    }

    public Object get(String key, Object defaultValue) {
        // Reading through getAll uses no typed getter, so a default of another type causes no
        // ClassCastException here; the caller casts instead.
        Object value = prefs.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public Object get(String key) {
        return get(key, null);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
