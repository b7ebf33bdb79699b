/*
 * Formats messages and throwables and writes them to Android's Log under a tag the subclass
 * supplies. Every log method goes through printLog, which drops output when the subclass reports
 * it is not loggable or the level is below the shared static minLevel. Throwables are turned into
 * text by stackTraceToString, which leaves out traces caused by an unknown host.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public abstract class AbstractLogger {
    /**
     * Static, so one threshold applies to every logger; levels are Log's constants, where VERBOSE
     * is the lowest and ERROR the highest of those used here.
     */
    public static int minLevel = Log.VERBOSE;

    public abstract boolean isLoggable();

    public abstract String getTag();

    public void logVerbose(String msg, Throwable tr) {
        printLog(Log.VERBOSE, msg + "\n" + stackTraceToString(tr));
    }

    public void logDebug(String msg, Throwable tr) {
        printLog(Log.DEBUG, msg + "\n" + stackTraceToString(tr));
    }

    public void logInfo(String msg, Throwable tr) {
        printLog(Log.INFO, msg + "\n" + stackTraceToString(tr));
    }

    public void logError(String msg, Throwable tr) {
        printLog(Log.ERROR, msg + "\n" + stackTraceToString(tr));
    }

    public void logDebug(String msg) {
        printLog(Log.DEBUG, msg);
    }

    public void logWarn(String msg) {
        printLog(Log.WARN, msg);
    }

    public void logError(String msg) {
        printLog(Log.ERROR, msg);
    }


    public final String stackTraceToString(Throwable tr) {


        if (tr == null) {
            return "";
        }

        // Walks the cause chain; any UnknownHostException in it yields an empty string, so a
        // caller's message is logged with only a trailing newline after it.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public void logDebug(Throwable tr) {
        printLog(Log.DEBUG, stackTraceToString(tr));
    }

    public void logWarn(Throwable tr) {
        printLog(Log.WARN, stackTraceToString(tr));
    }

    public void logError(Throwable tr) {
        printLog(Log.ERROR, stackTraceToString(tr));
    }

    public final void printLog(int level, String content) {
        if (!isLoggable()) {
            return;
        }
        if (level < AbstractLogger.minLevel) {
            return;
        }
        Log.println(level, getTag(), content);
    }

}
