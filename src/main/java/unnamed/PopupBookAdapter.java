/*
 * A generic adapter for popup book lists. Subclasses say how to read a bean's name and cover URL.
 * The adapter inflates one row layout per item and binds the text, and the image through Glide.
 * The listener is a public field that is read only when a tap happens, so it can be set before or
 * after rows are bound.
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
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * Books of a popup (item_popup_book): cover and name; a tap goes to the listener with its position.
 * Subclasses name the bean's two fields and keep their own listener type and setter.
 */
public abstract class PopupBookAdapter<T> extends RecyclerView.Adapter<PopupBookAdapter.BookHolder> {
    public Context context;
    public List<T> books;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PopupBookAdapter(Context context, List<T> books) {
        this.context = context;
        this.books = books;
    }

    protected abstract String nameOf(T book);

    protected abstract String coverOf(T book);

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BookHolder holder, int position) {
        // books is never null here, because getItemCount returns 0 for a null list and no row is
        // bound.
        T book = books.get(position);
        holder.name.setText(nameOf(book));
        Glide.with(context).load(coverOf(book)).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays right after inserts or moves;
                    // it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;

        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.popup_book_cover);
            name = itemView.findViewById(R.id.popup_book_name);
        }
    }
}
