/*
 * A Context-based storage contract for a timestamp, a JSON object and a string, with enabled and
 * initialized checks and key removal.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface PreferenceStore {
    void saveTimestamp(Context context, long timestamp);

    void saveJson(Context context, JSONObject value);
    void saveString(Context context, String value);

    boolean isEnabled(Context context);

    void removeKey(Context context, String key);

    boolean isInitialized(Context context);
}
