package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for FlutterBoost's URL helper (renamed): a page name with its parameters as the query.
 */
public class UrlBuilder {
    public static String build(String name, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return name;
        }
        StringBuilder url = new StringBuilder(name).append(name.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                url.append("&");
            }
            first = false;
            url.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return url.toString();
    }
}
