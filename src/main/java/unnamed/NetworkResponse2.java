package unnamed;

import com.android.volley.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Immutable-reference holder for one HTTP response, keeping headers both as a map and as a list.
 */
public class NetworkResponse2 {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<Header> headerList;
    public final boolean fromCache;
    public final long networkTimeMs;

    /**
     * Creates a new instance of NetworkResponse2.
     *
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @param fromCache True if the response was retrieved from cache
     * @param networkTimeMs Round-trip network time to receive network response
     * @deprecated use {@link #NetworkResponse2(int, byte[], boolean, long, List)}
     */
    @Deprecated
    public NetworkResponse2(int statusCode, byte[] data, Map<String, String> headers,
                            boolean fromCache, long networkTimeMs) {
        // Builds the list from the map, so header order follows the map's iteration order and
        // duplicates already merged are lost.
        this(statusCode, data, headers, mapToHeaders(headers), fromCache, networkTimeMs);
    }

    /**
     * Converts a {@code List} of {@link Header} to a case-insensitive {@code Map<String, String>};
     * a later value replaces an earlier one for the same header field
     */
    public static Map<String, String> headersToMap(List<Header> headers) {
        // A null list maps to null, not an empty map, so callers must keep the null and empty
        // cases apart.
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }
        // Keys compare case-insensitively, so "Content-Type" and "content-type" land on one entry
        // and the later value wins.
        Map<String, String> headersMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header pair : headers) {
            headersMap.put(pair.getName(), pair.getValue());
        }
        return headersMap;
    }

    /**
     * Creates a new instance of NetworkResponse2.
     *
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param fromCache True if the response was retrieved from cache
     * @param networkTimeMs Round-trip network time to receive network response
     * @param headers Headers returned with this response, or null for none
     */
    public NetworkResponse2(int statusCode, byte[] data, boolean fromCache, long networkTimeMs,
                            List<Header> headers) {
        // The map is derived from the list here, so both views describe the same headers, minus
        // duplicate names in the map.
        this(statusCode, data, headersToMap(headers), headers, fromCache, networkTimeMs);
    }

    /**
     * Creates a new instance of NetworkResponse2.
     *
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @deprecated use {@link #NetworkResponse2(int, byte[], boolean, long, List)}
     */
    @Deprecated
    public NetworkResponse2(byte[] data, Map<String, String> headers) {
        // Defaults are: HTTP_OK (200), fromCache = false, and networkTimeMs = 0.
        this(200, data, headers, false, 0L);
    }

    /**
     * Creates a new instance of NetworkResponse2.
     *
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @param headerList The list of headers associated with this response, or null for none
     * @param fromCache True if the response was retrieved from cache
     * @param networkTimeMs Round-trip network time to receive network response
     */
    public NetworkResponse2(int statusCode, byte[] data, Map<String, String> headers,
                            List<Header> headerList, boolean fromCache, long networkTimeMs) {
        this.statusCode = statusCode;
        this.body = data;
        this.headers = headers;
        // Only the list is wrapped unmodifiable; the map is stored as passed, so callers can still
        // mutate it through the original reference.
        if (headerList == null) {
            this.headerList = null;
        } else {
            // This is a read-only view, not a copy; changes the caller makes to the passed list
            // still show through.
            this.headerList = Collections.unmodifiableList(headerList);
        }
        this.fromCache = fromCache;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Converts a {@code Map<String, String>} of headers to a {@code List} of
     * {@link Header}
     */
    public static List<Header> mapToHeaders(Map<String, String> headers) {
        // Null stays null and an empty map gives the shared immutable empty list; only a non-empty
        // map yields a fresh mutable list.
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<Header> headersList = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headersList.add(new Header(entry.getKey(), entry.getValue()));
        }
        return headersList;
    }
}
