/*
 * Builds the recommend popup with the CoreDialog style. The builder only stores values. build()
 * sets the layout, loads the header image with Glide, fills a three-column grid with a
 * RecommendBookAdapter, and wraps the caller's item listener so every tap first dismisses the
 * popup. The close button is wired through ActivityDialog.closeOnClick.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The book-recommend popup: a header image, the recommended books (tap = the item listener, the
 * popup closes) and a close button.
 */
public class RecommendDialog extends Dialog {

    public RecommendDialog(Context context) {
        super(context, R.style.CoreDialog);
    }

    public static class RecommendDialogBuilder {
        private final Context context;
        /**
         * Used only for the Glide image load; when null, the builder's context is used instead.
         */
        private Context imageContext;
        private String imageUrl;
        private List<DialogRecommendBean.DataBean.BookBean> books;
        private RecommendBookAdapter.RecommendClickListener itemListener;

        public RecommendDialogBuilder(Context context) {
            this.context = context;
        }

        public RecommendDialogBuilder setImage(Context context, String url) {
            this.imageContext = context;
            this.imageUrl = url;
            return this;
        }

        /**
         * The context argument is not used; only the list is kept.
         */
        public RecommendDialogBuilder setBooks(Context context, List<DialogRecommendBean.DataBean.BookBean> books) {
            this.books = books;
            return this;
        }

        public RecommendDialogBuilder setOnItemClickListener(RecommendBookAdapter.RecommendClickListener listener) {
            itemListener = listener;
            return this;
        }

        public RecommendDialog build() {
            final RecommendDialog dialog = new RecommendDialog(context);
            // The content must be set before any findViewById call below, or those calls return
            // null.
            dialog.setContentView(R.layout.dialog_recommend);
            // When setImage gave no context, Glide is given the builder's context instead.
            Glide.with(imageContext != null ? imageContext : context).load(imageUrl)
                    .into((ImageView) dialog.findViewById(R.id.recommend_dialog_image));
            RecyclerView list = dialog.findViewById(R.id.recommend_dialog_books);
            // Lays the books out three to a row.
            list.setLayoutManager(new GridLayoutManager(context, 3));
            RecommendBookAdapter adapter = new RecommendBookAdapter(context, books);
            // Copied into a final local, so the popup keeps the listener it had at build time and
            // later builder changes don't reach it.
            final RecommendBookAdapter.RecommendClickListener listener = itemListener;
            adapter.setOnItemClickListener(new RecommendBookAdapter.RecommendClickListener() {
                @Override
                public void onItemClick(android.view.View view, int position) {
                    // Dismissed before the caller's listener runs, so anything that listener opens
                    // appears after the popup has closed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            list.setAdapter(adapter);
            // The close button goes through ActivityDialog.closeOnClick, with null as the third
            // argument.
            ActivityDialog.closeOnClick(dialog, dialog.findViewById(R.id.recommend_dialog_close), null);
            return dialog;
        }
    }
}
