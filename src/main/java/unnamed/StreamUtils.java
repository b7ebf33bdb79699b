/*
 * format pretty-prints JSON for logs, and decode maps null to an empty string.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text helpers for decrypted replies.
 */
public class StreamUtils {

    /** The reply laid out with indentation for a log line; text that is not JSON is returned as is. */
    public static String format(String json) {
        if (json == null) {
            return "";
        }
        String text = json.trim();
        // Only the first character picks object or array; a malformed body throws and falls
        // through.
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        // The untrimmed input comes back, since only the parse used the trimmed copy.
        return json;
    }

    /** A pass over already decrypted reply text: the text as it came, "" for none. */
    public static String decode(String json) {
        return json == null ? "" : json;
    }
}
