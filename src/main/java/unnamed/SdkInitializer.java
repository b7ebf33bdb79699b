/*
 * Stores the application in a static field at init; getApplication returns it, or null before
 * init, and a later call replaces it.
 */
package unnamed;

import android.app.Application;

/**
 * Keeps the application for the SDK helpers that need a context outside any screen.
 */
public class SdkInitializer {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
