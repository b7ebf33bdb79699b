/*
 * Process-wide crash handling: init installs the singleton as default uncaught-exception handler
 * and keeps the previous one. Each uncaught throwable is logged through CrashLogger, then passed
 * to that previous handler.
 */
package unnamed;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 记录日志
        CrashLogger.getInstance().record(context, throwable, true);
        if (!defaultHandler.equals(this)) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
    public void init(Context context) {
        this.context = context;
        // Later init calls only update the context, so the handler is installed once.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }
}
