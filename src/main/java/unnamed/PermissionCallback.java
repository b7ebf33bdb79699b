/*
 * Two outcomes: everything granted, or one named permission refused.
 */
package unnamed;

/**
 * The answer to a permission request.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
