/*
 * Binds an author's books into RecyclerView rows. Each row shows the book's name, brief, cover, an
 * optional first label and a status badge, plus one subtitle and one author avatar shared by every
 * row. The constructor keeps the caller's list and strings as given, and every bind reads them
 * again, so later edits to the list show once the adapter is notified. Row taps are sent to the
 * listener field as it stands at tap time, and getBook maps a tapped position back to its book.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.AuthorDetail;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * 作者-列表适配器
 */
public class AuthorBookAdapter extends RecyclerView.Adapter<AuthorBookAdapter.BookViewHolder> {

    /**
     * Used by every bind for the Glide loads and for reading colours, so Glide ties those image
     * requests to this context.
     */
    public Context context;

    /**
     * Assigned from the parent's context in each onCreateViewHolder, so it is null until the first
     * row is created.
     */
    public LayoutInflater inflater;

    public List<AuthorDetail.Author.Book> books;

    /**
     * One text shown in the intro view of every row, not a per-book value.
     */
    public String subtitle;

    /**
     * Avatar image URL that is loaded into the left image of every row.
     */
    public String coverUrl;

    /**
     * Only stores references. The list is not copied, and inflater is left unset here.
     */
    public AuthorBookAdapter(Context context, List<AuthorDetail.Author.Book> books, String subtitle, String coverUrl) {
        this.context = context;
        this.books = books;
        this.subtitle = subtitle;
        this.coverUrl = coverUrl;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // A null root means the inflated row does not take layout params from the parent at
        // inflate time; RecyclerView adds it to the parent later.
        return new BookViewHolder(inflater.inflate(R.layout.view_content, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final BookViewHolder holder, final int position) {
        // The position comes from RecyclerView, which only binds positions below getItemCount, and
        // that count is 0 when books is null.
        AuthorDetail.Author.Book book = books.get(position);
        holder.title.setText(book.getBook_name());
        holder.subtitle.setText(book.getBook_brief());
        holder.intro.setText(subtitle);

        // 封面
        RequestOptions options1 = new RequestOptions().placeholder(R.drawable.book_cover).fallback(R.drawable.book_cover).error(R.drawable.book_cover);
        // book_cover shows while loading, when the URL is null (fallback) and when the load fails.
        // Corners are rounded with a 15-pixel radius.
        Glide.with(context).load(book.getCover_img()).apply(options1).transform(new RoundedCorners(15)).into(holder.cover);

        //  头像
        RequestOptions options2 = new RequestOptions().placeholder(R.drawable.author_info_default).fallback(R.drawable.author_info_default).error(R.drawable.author_info_default);
        // Every row loads the same avatar URL. circleCrop crops it to a circle, and
        // author_info_default covers the loading, null and error cases.
        Glide.with(context).load(coverUrl).apply(options2).circleCrop().into(holder.left);

        // 标签
        if (book.getLabel() == null) {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a label
            // line up.
            holder.myLabel.setVisibility(View.INVISIBLE);
        } else {
            String TAG1 = "onBindViewHolder: " + book.getLabel().size();


            // Only the first label is shown: for ["hot", "new"] the tag reads "hot". An empty list
            // hides it the same way as a null one.
            if (book.getLabel().size() > 0 && null != book.getLabel()) {
                holder.myLabel.setVisibility(View.VISIBLE);
                holder.myLabel.setText(book.getLabel().get(0));
                holder.myLabel.setBackgroundResource(R.drawable.zx_tag_bg);
            } else {
                holder.myLabel.setVisibility(View.INVISIBLE);
            }
        }

        // 更新状态
        switch (book.getIs_finish()) {
            case 1:
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("连载");
                holder.state.setTextColor(context.getResources().getColor(R.color.orange_dark));
                holder.state.setBackgroundResource(R.drawable.text_bar_orange);
                break;
            case 2:
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("完结");
                holder.state.setTextColor(context.getResources().getColor(R.color.blue_dark));
                holder.state.setBackgroundResource(R.drawable.text_bar_blue);
                break;
            default:
                holder.state.setVisibility(View.GONE);
                break;
        }

        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound. With no listener set, a tap
                // does nothing.
                if (null != listener) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (null != books && books.size() > 0) {
            return books.size();
        }
        return 0;
    }

    /**
     * Read inside onClick, so a listener set after rows were bound still receives taps.
     */
    public OnItemClickListener listener = null;

    // 设置监听器的方法
    public void setOnDetailItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Resolves the row's views once per created holder, so later binds reuse them instead of
     * searching the view tree again.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, intro, state, myLabel;

        public ImageView cover, left;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content_book_name);
            subtitle = itemView.findViewById(R.id.content_book_brief);
            intro = itemView.findViewById(R.id.cotent_book_bank2);
            state = itemView.findViewById(R.id.cotent_book_is_finish);
            myLabel = itemView.findViewById(R.id.cotent_author_myLabel);
            TextView down = itemView.findViewById(R.id.content_book_cn);
            cover = itemView.findViewById(R.id.cotent_book_img);
            left = itemView.findViewById(R.id.content_book_left);
            ImageView right = itemView.findViewById(R.id.icon_right);
        }
    }

    /**
     * A position at or past the end returns null instead of throwing. A negative position goes
     * straight to List.get.
     */
    public AuthorDetail.Author.Book getBook(int position) {
        if (position >= books.size()) {
            return null;
        }
        return books.get(position);
    }
}
