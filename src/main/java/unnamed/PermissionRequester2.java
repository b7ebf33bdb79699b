/*
 * An activity asks with a callback, hasPermission checks one permission, and the activity passes
 * the system's answer back through onRequestPermissionsResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runtime permission requests: ask, check, and hand the system's answer back.
 */
public interface PermissionRequester2 {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    boolean hasPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
