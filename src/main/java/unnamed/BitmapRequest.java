/*
 * A holder for the Callback interface only, with no state or methods of its own.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A picture fetched by BitmapLoader, answered through its Callback on the main thread.
 */
public final class BitmapRequest {
    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(int code, String msg);
    }
}
