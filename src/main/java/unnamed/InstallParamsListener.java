/*
 * A single-method callback, so a lambda can receive the install parameters when they arrive.
 */
package unnamed;

/**
 * Answer of InstallParamsManager: the parameters the app was installed with, as a JSON string
 * ("" for a plain install).
 */
public interface InstallParamsListener {
    void onInstallParams(String params);
}
