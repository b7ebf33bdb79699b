/*
 * Binds author beans to item_author_cell rows, showing each name and loading each head image
 * through Glide as a circle. The constructor keeps the caller's list by reference. removeAllItems
 * and addItems therefore change that same list and notify the RecyclerView themselves, while an
 * edit made elsewhere needs its own notify call. A row tap goes to the optional listener with the
 * holder's position read at click time. getItem accepts the -1 that getAdapterPosition can return
 * and answers null.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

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
import com.evvelio.xiaoshuo.Bean.BookMallDownOpt;

import java.util.List;

/** 大神作家 row: the author's head image and name. */
public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.ViewHolder> {
    public Context context;
    public List<BookMallDownOpt.AuthorPraise.Author> items;
    public AuthorClickListener listener;

    public interface AuthorClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cell_cover);
            name = itemView.findViewById(R.id.book_cell_name);
        }
    }

    public AuthorAdapter(Context context, List<BookMallDownOpt.AuthorPraise.Author> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        BookMallDownOpt.AuthorPraise.Author item = items.get(position);
        holder.name.setText(item.getAuthor_name());
        // One image serves as placeholder while loading, as fallback when the head image URL is
        // null, and as error image after a failed load, so the cell never stays blank.
        RequestOptions options = new RequestOptions()
                .placeholder(2131492905)
                .fallback(2131492905)
                .error(2131492905);
        Glide.with(context).load(item.getAuthor_head_img()).apply(options).circleCrop().into(holder.cover);
        // A fresh listener is set on every bind. Reading getAdapterPosition at click time, instead
        // of capturing position, keeps the index right after rows have moved.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows. removeAllItems and addItems, however, need a non-null
        // list.
        return items == null ? 0 : items.size();
    }

    public void setAuthorClickListener(AuthorClickListener listener) {
        this.listener = listener;
    }

    /** The item at the position, or null outside the list. */
    public BookMallDownOpt.AuthorPraise.Author getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<BookMallDownOpt.AuthorPraise.Author> more) {
        // start is read before addAll so that only the new rows are notified. For example, 5
        // existing items plus 3 more notifies positions 5 to 7.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }
}
