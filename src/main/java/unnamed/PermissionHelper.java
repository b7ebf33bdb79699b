/*
 * Checks and requests runtime permissions. The static request entry point asks only for those
 * AD_PERMISSIONS that are not yet granted. requestPermissions keeps the callback and uses request
 * code 1 on API 23 and up. Below that it reports granted at once, because permissions are granted
 * at install on those versions. The activity must forward its onRequestPermissionsResult here for
 * the stored callback to run. Only one callback is held, so a newer request replaces the older
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 权限申请辅助类
 */
public class PermissionHelper implements PermissionRequester2 {

    /** The permissions the ad SDKs ask for (device id, downloads of app ads). */
    public static final String[] AD_PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for the ad permissions that are not granted yet. */
    public static void request(Activity activity) {
        // A fresh helper with a null callback: the dialog still appears on API 23 and up, but
        // nothing here reacts to the result.
        PermissionHelper helper = new PermissionHelper();
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : AD_PERMISSIONS) {
            if (!helper.hasPermission(activity, permission)) missing.add(permission);
        }
        // When every permission is already granted, no request is made.
        if (!missing.isEmpty()) {
            helper.requestPermissions(activity, missing.toArray(new String[0]), null);
        }
    }

    public PermissionCallback callback;

    /**
     * 请求权限
     *
     * @param activity    Activity
     * @param permissions 权限
     * @param callback    回调
     */
    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;
            // The request code is always 1, and onRequestPermissionsResult does not check it.
            activity.requestPermissions(permissions, 1);
        } else if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 是否已经申请
     */
    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // A null context counts as not granted.
        if (context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * onRequestPermissionsResult
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 返回
     */
    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry decides the outcome. For example, results [0, -1] for two
        // permissions call onGranted. An empty result array, which Android sends when a request is
        // cancelled, calls nothing.
        if (grantResults.length > 0 && callback != null) {
            // PERMISSION_DENIED -1
            // PERMISSION_GRANTED 0
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback.onDenied(permissions[0]);
                return;

            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
                return;

            }
        }
    }
}
