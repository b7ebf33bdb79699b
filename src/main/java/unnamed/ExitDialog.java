/*
 * The setters of ExitDialogBuilder only record values. build() then inflates dialog_exit, fills
 * the views, attaches the book grid and wires both buttons. Fields are read only when build()
 * runs, so setters called afterwards do not change a dialog already built. The dialog class itself
 * holds no state beyond its CoreDialog style.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvelio.xiaoshuo.Bean.DialogExitBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The popup shown on Back from the main screen: title, details, image, books to read instead, and
 * the exit and cancel buttons. Each button closes the popup, then runs its listener.
 */
public class ExitDialog extends Dialog {

    /**
     * Gets the CoreDialog theme; its content is set only by the builder.
     */
    public ExitDialog(Context context) {
        super(context, R.style.CoreDialog);
    }

    /**
     * The public fields mirror the setters. Unset strings stay null, and unset colors stay 0,
     * which setTextColor treats as fully transparent text.
     */
    public static class ExitDialogBuilder {
        public Context context;
        public String title;
        public String details;
        public String imageUrl;
        public List<DialogExitBean.DataBean.BookBean> books;
        public String exitText;
        public int exitColor;
        public View.OnClickListener exitListener;
        public String cancelText;
        public int cancelColor;
        public View.OnClickListener cancelListener;
        public ExitBookAdapter.ExitClickListener itemListener;

        public ExitDialogBuilder(Context context) {
            this.context = context;
        }

        public ExitDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ExitDialogBuilder setDetails(String details) {
            this.details = details;
            return this;
        }

        /**
         * Only stores the URL; Glide loads it when build() runs.
         */
        public ExitDialogBuilder setImage(Context context, String url) {
            this.imageUrl = url;
            return this;
        }

        /**
         * Keeps this list reference, and build() hands that same list to the ExitBookAdapter.
         */
        public ExitDialogBuilder setBooks(Context context, List<DialogExitBean.DataBean.BookBean> books) {
            this.books = books;
            return this;
        }

        public ExitDialogBuilder setExitButton(String text, int color, View.OnClickListener listener) {
            exitText = text;
            exitColor = color;
            exitListener = listener;
            return this;
        }

        public ExitDialogBuilder setCancelButton(String text, int color, View.OnClickListener listener) {
            cancelText = text;
            cancelColor = color;
            cancelListener = listener;
            return this;
        }

        public ExitDialogBuilder setOnItemClickListener(ExitBookAdapter.ExitClickListener listener) {
            itemListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, so one builder can produce several popups with the same
         * content.
         */
        public ExitDialog build() {
            final ExitDialog dialog = new ExitDialog(context);
            dialog.setContentView(R.layout.dialog_exit);
            ((TextView) dialog.findViewById(R.id.exit_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.exit_details)).setText(details);
            // Glide.with(context) ties the image load to the builder's context.
            Glide.with(context).load(imageUrl).into((ImageView) dialog.findViewById(R.id.exit_image));
            RecyclerView list = dialog.findViewById(R.id.exit_books);
            // Three books per row.
            list.setLayoutManager(new GridLayoutManager(context, 3));
            ExitBookAdapter adapter = new ExitBookAdapter(context, books);
            // Passes null when no item listener was set on the builder.
            adapter.setOnItemClickListener(itemListener);
            list.setAdapter(adapter);
            // Both buttons get the dismiss wiring even with a null listener, so a button without
            // one still closes the popup.
            bindButton(dialog, (TextView) dialog.findViewById(R.id.exit_exit), exitText, exitColor, exitListener);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.exit_cancel), cancelText, cancelColor, cancelListener);
            return dialog;
        }

        public void bindButton(final Dialog dialog, TextView button, String text, int color, final View.OnClickListener listener) {
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means that whatever the listener does next happens with the
                    // popup already closed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
