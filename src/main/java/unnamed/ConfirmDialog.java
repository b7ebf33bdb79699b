/*
 * Builder collects the message and both buttons, then build picks one of two layouts. With no
 * message it inflates the privacy layout and binds its two existing buttons. Otherwise it builds a
 * white rounded card in code, with the message on top and a row of equal-width buttons for those
 * that were set. Either way each button goes through bind, which dismisses the dialog before
 * calling the given listener. build does not show the dialog; the caller calls show() on the
 * result.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

/**
 * Message dialog with a negative and a positive button; a tap on either button closes the dialog,
 * then runs the button's listener. Built with no message, it shows the privacy consent layout.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Colours a button gets when it is set without one; the shorter setters pass them on, and the
     * builder fields start with them.
     */
    private static final int DEFAULT_NEGATIVE_COLOR = Color.parseColor("#999999");
    private static final int DEFAULT_POSITIVE_COLOR = Color.parseColor("#3479D7");

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String negativeText;
        private int negativeColor = DEFAULT_NEGATIVE_COLOR;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private int positiveColor = DEFAULT_POSITIVE_COLOR;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Calling a setter again replaces the text, colour and listener together. A button whose
         * text stays null is left out of the built-in layout.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return setNegativeButton(text, DEFAULT_NEGATIVE_COLOR, listener);
        }

        public Builder setNegativeButton(String text, int color, View.OnClickListener listener) {
            negativeText = text;
            negativeColor = color;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return setPositiveButton(text, DEFAULT_POSITIVE_COLOR, listener);
        }

        public Builder setPositiveButton(String text, int color, View.OnClickListener listener) {
            positiveText = text;
            positiveColor = color;
            positiveListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            if (message == null) {
                // Without a message it is the launcher's consent dialog: its words and buttons are in the layout.
                dialog.setContentView(R.layout.dialog_privacy);
                // Both privacy buttons are bound even when their setters were never called, so a
                // tap on either one still closes the dialog.
                bind(dialog, (TextView) dialog.findViewById(R.id.dialog_privacy_button_negative), negativeText, negativeColor,
                        negativeListener);
                bind(dialog, (TextView) dialog.findViewById(R.id.dialog_privacy_button_positive), positiveText, positiveColor,
                        positiveListener);
                return dialog;
            }
            // Sizes are given in dp and scaled here by density. On a density 3 screen pad is 60 px
            // and the corner radius 24 px.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextColor(Color.parseColor("#333333"));
                text.setTextSize(16);
                text.setGravity(Gravity.CENTER);
                text.setPadding(pad, pad, pad, pad);
                root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                // Width 0 with weight 1 splits the row evenly: two buttons take half each, and a
                // single button takes the full width.
                buttons.addView(button(dialog, negativeText, negativeColor, negativeListener, pad),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveColor, positiveListener, pad),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            // The window gets a transparent background so the card's rounded corners show through;
            // the null check guards getWindow.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private TextView button(final Dialog dialog, String label, int color, final View.OnClickListener listener, int pad) {
            TextView button = new TextView(context);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            // The bottom padding is larger than the top. With pad 60 the top is 30 px and the
            // bottom 30 + 15 = 45 px.
            button.setPadding(pad, pad / 2, pad, pad / 2 + pad / 4);
            return bind(dialog, button, label, color, listener);
        }

        /**
         * Used both for the buttons built in code and for those inflated from the layout. It sets
         * label and colour and replaces any click listener the view already had.
         */
        private TextView bind(final Dialog dialog, TextView button, String label, int color, final View.OnClickListener listener) {
            button.setText(label);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog closes even when the listener is null or
                    // throws.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return button;
        }
    }
}
