/*
 * A single eager instance forwards getContext to SdkInitializer, so it returns the application
 * last passed to init, or null before that.
 */
package unnamed;

import android.content.Context;

/**
 * The context the install-attribution SDK's helpers fall back on: the application that
 * SdkInitializer keeps.
 */
public final class SdkContext {
    private static final SdkContext instance = new SdkContext();

    public static SdkContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return SdkInitializer.getApplication();
    }
}
