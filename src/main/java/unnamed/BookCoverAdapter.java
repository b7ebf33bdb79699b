/*
 * A template for book grids. onBindViewHolder asks the subclass for the item's name, author and
 * cover URL, sets the two texts and loads the cover through Glide with rounded corners. Every
 * subclass shares the static ViewHolder and the item_book_cell layout. The constructor keeps the
 * caller's list by reference and this class never edits it, so a caller that changes the list must
 * notify the adapter.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A grid or row of books, each a cover, name and author (item_book_cell); a tap goes to the listener with
 * the row's position. Subclasses name the bean's three fields and keep their own listener type and setter.
 */
public abstract class BookCoverAdapter<T> extends RecyclerView.Adapter<BookCoverAdapter.ViewHolder> {
    public Context context;
    public List<T> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name, author;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cell_cover);
            name = itemView.findViewById(R.id.book_cell_name);
            author = itemView.findViewById(R.id.book_cell_author);
        }
    }

    public BookCoverAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String nameOf(T item);

    protected abstract String authorOf(T item);

    protected abstract String coverOf(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        T item = items.get(position);
        holder.name.setText(nameOf(item));
        holder.author.setText(authorOf(item));
        // default_list shows while loading, when coverOf returns null, and after a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_list)
                .fallback(R.mipmap.default_list)
                .error(R.mipmap.default_list);
        // RoundedCorners takes its radius in pixels, so 10 looks smaller on denser screens.
        Glide.with(context).load(coverOf(item)).apply(options).transform(new RoundedCorners(10)).into(holder.cover);
        // The position is read at click time, so it stays right after rows move. For a row being
        // removed it can be -1.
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
        return items == null ? 0 : items.size();
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        // getItem answers null for -1 or any stale index, so a listener can check the item before
        // using it.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }
}
