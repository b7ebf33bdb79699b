/*
 * Binds the EasyPermissions helper to an Activity host, so the library's permission flow asks for
 * permissions, checks rationale and shows dialogs through that Activity. Requests and rationale
 * checks go straight to ActivityCompat with the host, and the host also serves as the Context.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class ActivityPermissionRequester extends PermissionHelper<Activity> {
   public ActivityPermissionRequester(Activity activity) {
      super(activity);
   }

   @Override
   public void directRequestPermissions(int requestCode, @NonNull String... permissions) {
      // The framework hands the requestCode back with the result, so callers match results on it.
      ActivityCompat.requestPermissions(this.getHost(), permissions, requestCode);
   }

   @Override
   public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
      return ActivityCompat.shouldShowRequestPermissionRationale(this.getHost(), permission);
   }

   @Override
   public Context getContext() {
      return this.getHost();
   }

   @Override
   public void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... permissions) {
      FragmentManager fragmentManager = this.getHost().getFragmentManager();
      // Looks up an existing rationale dialog by tag first, so a repeated call while one is
      // showing adds no second dialog.
      Fragment existing = fragmentManager.findFragmentByTag("RationaleDialogFragment");
      if(!(existing instanceof RationaleDialogFragment)) {
         // Showing with state loss allowed lets the dialog appear even after the Activity has
         // saved its state, instead of throwing.
         RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, permissions).showAllowingStateLoss(fragmentManager, "RationaleDialogFragment");
      }
   }
}
