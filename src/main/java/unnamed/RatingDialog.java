/*
 * Shows a star-rating dialog with no title bar. The builder only collects values (title, rating
 * listener, and text, colour and listener for each of two buttons); build() then creates the
 * dialog and wires every view in one pass. Nothing reaches the dialog before build(), so builder
 * setters called after build() leave an already built dialog unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

/**
 * The rate-the-app dialog: a title, a star bar and two buttons. A button closes the dialog, then runs its listener.
 */
public class RatingDialog extends Dialog {

    public RatingDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views exist from here on, so build() can find them right after the constructor
        // returns.
        setContentView(R.layout.dialog_rating);
    }

    public static class RatingDialogBuilder {
        public Context context;
        public String title;
        public String negativeText;
        /**
         * An ARGB int passed as is to setTextColor; when the button is never set it stays 0.
         */
        public int negativeColor;
        public View.OnClickListener negativeListener;
        public String positiveText;
        public int positiveColor;
        public View.OnClickListener positiveListener;
        public RatingBar.OnRatingBarChangeListener ratingListener;

        public RatingDialogBuilder(Context context) {
            this.context = context;
        }

        public RatingDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RatingDialogBuilder setNegativeButton(String text, int color, View.OnClickListener listener) {
            negativeText = text;
            negativeColor = color;
            negativeListener = listener;
            return this;
        }

        public RatingDialogBuilder setPositiveButton(String text, int color, View.OnClickListener listener) {
            positiveText = text;
            positiveColor = color;
            positiveListener = listener;
            return this;
        }

        public RatingDialogBuilder setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener) {
            ratingListener = listener;
            return this;
        }

        public RatingDialog build() {
            RatingDialog dialog = new RatingDialog(context);
            ((TextView) dialog.findViewById(R.id.dialog_rating_message)).setText(title);
            ((RatingBar) dialog.findViewById(R.id.dialog_rating_bar)).setOnRatingBarChangeListener(ratingListener);
            // Both buttons go through bindButton, so they close the dialog the same way.
            bindButton(dialog, R.id.dialog_rating_button_negative, negativeText, negativeColor, negativeListener);
            bindButton(dialog, R.id.dialog_rating_button_positive, positiveText, positiveColor, positiveListener);
            return dialog;
        }

        /**
         * Sets text and colour on the button view with this id, then installs a click handler that
         * wraps the caller's listener.
         */
        public void bindButton(RatingDialog dialog, int id, String text, int color, View.OnClickListener listener) {
            TextView button = dialog.findViewById(id);
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(v -> {
                // The dialog is dismissed first, so the caller's listener runs after it is gone;
                // with a null listener the button only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}
