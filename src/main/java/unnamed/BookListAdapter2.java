/*
 * Binds a list of BookBean items into a RecyclerView, one row per book showing its name and a
 * Glide-loaded cover. onCreateViewHolder inflates the row layout and BookViewHolder caches its
 * views; onBindViewHolder fills them and attaches a click handler per row. Rows whose book has a
 * non-empty uuid report clicks to the listener set through setDetailBookClickListener, and other
 * rows show a toast instead. getBook lets a listener turn a reported position back into its item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.R;

import java.util.List;

public class BookListAdapter2 extends RecyclerView.Adapter<BookListAdapter2.BookViewHolder> {
    /**
     * Stays null until setDetailBookClickListener is called; it is read at click time, so a
     * listener set after binding still receives clicks.
     */
    public OnBookClickListener clickListener = null;
    public LayoutInflater inflater;
    public Context context;
    public List<BookDetail.DataBean.AuthorBean.BookBean> books;

    public BookListAdapter2(Context mContext, List<BookDetail.DataBean.AuthorBean.BookBean> books) {
        this.context = mContext;
        this.books = books;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the view shows no rows instead of failing.
        if (books != null && books.size() > 0) {
            return books.size();
        } else {
            return 0;
        }
    }

    public void setDetailBookClickListener(OnBookClickListener tv) {
        this.clickListener = tv;
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, final int position) {
        // The click handlers below capture this bind-time position, so the listener receives that
        // value even if rows shift before the click.
        final BookDetail.DataBean.AuthorBean.BookBean book = books.get(position);
        holder.titleView.setText(book.getBook_name());

        // The same drawable is used while loading, when the cover URL is null and when loading
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(2131492865)
                .fallback(2131492865)
                .error(2131492865);

        // into() on a recycled ImageView replaces any earlier request for that view; the corner
        // radius is in pixels.
        Glide.with(context)
                .load(book.getCover_img())
                .apply(options)
                .transform(new RoundedCorners(10)) // 添加圆角
                .into(holder.coverView);

        // Both branches set a handler, and each bind replaces the previous one, so a recycled row
        // never keeps the click behaviour of the book it showed before.
        if(book.getBook_uuid() != null && !TextUtils.isEmpty(book.getBook_uuid())){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBookClick(v, position);
                    }
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "已在当前书籍", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent's context and stored again on every call.
        inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params apply.
        return new BookViewHolder(inflater.inflate(2131427475, parent, false));
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;


        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover_img);
            TextView authorView = itemView.findViewById(R.id.content);
            titleView = itemView.findViewById(R.id.title);

        }
    }

    /**
     * Returns null for an index at or past the end, e.g. 5 on a 5-item list; smaller indexes go
     * straight to books.get.
     */
    public BookDetail.DataBean.AuthorBean.BookBean getBook(int itemPosition) {
        if (itemPosition >= books.size()) {

            return null;

        } else {

            return books.get(itemPosition);
        }
    }

    public interface OnBookClickListener {
        void onBookClick(View view, int position);
    }
}
