/*
 * Keeps one shared instance. record is synchronized, so entries written from several threads do
 * not interleave, and a null context records nothing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends each recorded throwable, with its time and whether it was fatal, to files/crash.log.
 */
public final class CrashLogger {
    private static final CrashLogger instance = new CrashLogger();

    public static CrashLogger getInstance() {
        return instance;
    }

    public synchronized void record(Context context, Throwable throwable, boolean fatal) {
        if (context == null) {
            return;
        }
        // FileWriter in append mode keeps earlier entries. Each entry is a time line ending in "
        // fatal" or " caught", followed by the stack trace. try-with-resources closes the writer,
        // and an IOException is dropped.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            out.println(new Date() + (fatal ? " fatal" : " caught"));
            throwable.printStackTrace(out);
        } catch (IOException e) {
            // Nowhere left to record it.
        }
    }
}
