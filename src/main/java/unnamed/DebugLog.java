package unnamed;

// Logging hooks that only read the enabled flag; nothing is written.
public final class DebugLog {

    /**
     * Read once, when the class is initialised; later changes to the setting are not seen.
     */
    public static boolean enabled = AppConfig.getInstance().getSettings().isLogEnabled();

    /**
     * All three methods only read the flag and write nothing, whatever its value.
     */
    public static void logError(String tag, String str) {
        boolean enabled = DebugLog.enabled;
    }

    public static void logInfo(String tag, String str) {
        boolean enabled = DebugLog.enabled;
    }

    public static void logDebug(String tag, String str) {
        boolean enabled = DebugLog.enabled;
    }
}
