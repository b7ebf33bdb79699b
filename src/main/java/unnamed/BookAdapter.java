/*
 * Binds each source bean to an item_read_source row with three texts, and forwards taps with the
 * holder's position read at click time. The constructor keeps the caller's list by reference in a
 * final field. What is shown is that same list, and any change to it needs a notify call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The other sites of a book on the end-of-book page: site name, the book there and its latest
 * chapter.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final List<BookThreeBean.BookList> books;
    public final Context context;
    public OnItemClickListener listener;

    public BookAdapter(List<BookThreeBean.BookList> books, Context context) {
        this.books = books;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_read_source, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BookThreeBean.BookList book = books.get(position);
        holder.site.setText(book.getWeb_name());
        // A book without a name shows its site URL instead, so the middle text is not left empty
        // for want of a name.
        holder.book.setText(book.getBook_name() == null ? book.getWeb_url() : book.getBook_name());
        // A null latest chapter clears the text instead of showing the bare prefix. A row recycled
        // from another book therefore keeps no stale chapter.
        holder.latest.setText(book.getNew_chapter() == null ? "" : "最新：" + book.getNew_chapter());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return books == null ? 0 : books.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView site;
        public final TextView book;
        public final TextView latest;

        public Holder(View itemView) {
            super(itemView);
            site = itemView.findViewById(R.id.item_read_source_site);
            book = itemView.findViewById(R.id.item_read_source_book);
            latest = itemView.findViewById(R.id.item_read_source_latest);
        }
    }
}
