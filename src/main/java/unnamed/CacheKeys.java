package unnamed;

/** Prefixes of the per-book flags kept in prefs (the key is the prefix plus the book uuid). */
public class CacheKeys {
    /** Whether the book's chapters are being kept for offline reading. */
    public static final String CACHED_PREFIX = "cached_";
    /** Whether the book's content has been downloaded. */
    public static final String DOWNLOADED_PREFIX = "downloaded_";
}
