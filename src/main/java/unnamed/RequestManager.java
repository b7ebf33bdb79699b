/*
 * Keeps one static header map for all instances; writes replace it whole and reads take a copy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the headers every request carries (the stored authorization). A new manager replaces the
 * headers of the one before, so requests made after a refresh carry the latest token.
 */
public class RequestManager {
    public static final Map<String, Object> headers = new HashMap<>();

    public void setHeaders(Map<String, Object> newHeaders) {
        synchronized (headers) {
            // Clearing and refilling happen under one lock, so readers never see a mix of old and
            // new headers.
            headers.clear();
            headers.putAll(newHeaders);
        }
    }

    public static Map<String, Object> getHeaders() {
        synchronized (headers) {
            return new HashMap<>(headers);
        }
    }
}
