/*
 * Builds the activity popup from a layout resource. The builder collects the image address, an
 * optional separate context for loading it, and the two click listeners. build() then inflates the
 * dialog, loads the image with Glide and wires both views through closeOnClick. Every wired view
 * dismisses the dialog before its own listener runs, so listeners always see the popup already
 * closed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvelio.xiaoshuo.R;

/**
 * The activity popup: one image (tap = the image listener) and a close button; either tap closes
 * the popup, then runs its listener.
 */
public class ActivityDialog extends Dialog {

    public ActivityDialog(Context context) {
        super(context, R.style.CoreDialog);
    }

    public static class ActivityDialogBuilder {
        private final Context context;
        /**
         * Optional; when null, build loads the image with the builder's own context instead.
         */
        private Context imageContext;
        private String imageUrl;
        private View.OnClickListener imageListener;
        private View.OnClickListener closeListener;

        public ActivityDialogBuilder(Context context) {
            this.context = context;
        }

        public ActivityDialogBuilder setImage(Context context, String url) {
            this.imageContext = context;
            this.imageUrl = url;
            return this;
        }

        public ActivityDialogBuilder setOnImageClickListener(View.OnClickListener listener) {
            imageListener = listener;
            return this;
        }

        public ActivityDialogBuilder setOnCloseClickListener(View.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public ActivityDialog build() {
            // The content view must be set before findViewById, or neither the image view nor the
            // close view can be found.
            ActivityDialog dialog = new ActivityDialog(context);
            dialog.setContentView(R.layout.dialog_activity);
            ImageView image = dialog.findViewById(R.id.activity_dialog_image);
            Glide.with(imageContext != null ? imageContext : context).load(imageUrl).into(image);
            closeOnClick(dialog, image, imageListener);
            closeOnClick(dialog, dialog.findViewById(R.id.activity_dialog_close), closeListener);
            return dialog;
        }
    }

    /**
     * Replaces any click listener already on the view. Dismiss always comes first, then the given
     * listener, which may be null so that a tap only closes the dialog.
     */
    static void closeOnClick(final Dialog dialog, View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
