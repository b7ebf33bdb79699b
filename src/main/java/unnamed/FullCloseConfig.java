/*
 * Holds one process-wide flag read from a JSON config string. parse sets closed from the integer
 * close inside the full object, and isClosed reports it.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class FullCloseConfig {
    public final static FullCloseConfig instance = new FullCloseConfig();
    public boolean closed = false;

    public static FullCloseConfig getInstance() {
        return instance;
    }

    public void parse(String config) {
        // A null or empty string, or one that fails to parse, leaves the old value as it was. A
        // config without full, or without close, sets closed to false. For example,
        // {"full":{"close":2}} sets it to true.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject config2 = new JSONObject(config);
                JSONObject fullJson = (JSONObject) config2.opt("full");
                int closeValue = 0;
                if (fullJson != null) {
                    closeValue = fullJson.optInt("close");
                }
                this.closed = closeValue != 0;
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isClosed() {
        return this.closed;
    }
}
