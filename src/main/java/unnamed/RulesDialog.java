/*
 * Builder collects a context and a message. create() then inflates dialog_rules into a
 * CoreDialog-styled dialog, fills in the text and wires the OK button to dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

/**
 * The welfare activity's rules: the rule text and a button that closes the dialog.
 */
public class RulesDialog extends Dialog {

    public RulesDialog(Context context) {
        super(context, R.style.CoreDialog);
    }

    public static class Builder {
        public Context context;
        /**
         * Optional; set through setMessage, which returns the builder for chaining.
         */
        public String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Returns the dialog unshown, so the caller must call show(). A message that was never set
         * stays null, which a TextView shows as empty text.
         */
        public RulesDialog create() {
            final RulesDialog dialog = new RulesDialog(context);
            dialog.setContentView(R.layout.dialog_rules);
            ((TextView) dialog.findViewById(R.id.rules_message)).setText(message);
            dialog.findViewById(R.id.rules_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
