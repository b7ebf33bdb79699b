/*
 * Binds each book into item_search_result rows and loads its cover with Glide. Two listeners are
 * kept apart: a tap on the row goes to itemListener, and a tap on the add button goes to
 * childListener, each with the position at tap time. The button's selected state mirrors the
 * bean's clicked flag. The adapter only reads that flag, so the owner must set it and rebind for
 * the grey look to appear.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.SearchResult;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * Search results: cover, name, author, brief and an add-to-shelf button, shown greyed once the book is
 * on the shelf (clicked).
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {

    public Context context;
    /**
     * Held by reference; changes the owner makes show after a notify call.
     */
    public List<SearchResult.Result.BookBean.DataBean> books;
    public OnBookItemClickListener itemListener;
    public OnChildClickListener childListener;

    public SearchResultAdapter(Context context, List<SearchResult.Result.BookBean.DataBean> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        SearchResult.Result.BookBean.DataBean book = books.get(position);
        holder.nameView.setText(book.getBook_name());
        holder.authorView.setText(book.getAuthor_name());
        holder.briefView.setText(book.getBook_brief());
        holder.addButton.setSelected(book.isClicked());
        // The same placeholder covers loading, a failed load and a null cover URL, which is
        // Glide's fallback case.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.cover_placeholder).error(R.mipmap.cover_placeholder).fallback(R.mipmap.cover_placeholder);
        // Loading into a recycled ImageView replaces any earlier request for that view, so a
        // reused row never shows another book's cover.
        Glide.with(context).load(book.getCover_img()).apply(options).into(holder.coverView);
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // The button has its own click listener, so its taps reach childListener and never the
        // row's itemListener.
        holder.addButton.setOnClickListener(v -> {
            if (childListener != null) {
                childListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return books == null ? 0 : books.size();
    }

    public SearchResult.Result.BookBean.DataBean getItem(int position) {
        // No bounds check; positions must come from live rows.
        return books.get(position);
    }

    /**
     * Sets the row-tap listener; passing null turns row taps off.
     */
    public void setOnAutoItemClickListener(OnBookItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setChildClickListener(OnChildClickListener listener) {
        this.childListener = listener;
    }

    public interface OnBookItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnChildClickListener {
        void onItemClick(View view, int position);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView, authorView, briefView, addButton;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.item_search_result_book_img);
            nameView = itemView.findViewById(R.id.item_search_result_book_name);
            authorView = itemView.findViewById(R.id.item_search_result_author_name);
            briefView = itemView.findViewById(R.id.item_search_result_new_chapter);
            addButton = itemView.findViewById(R.id.item_search_result_btn);
        }
    }
}
