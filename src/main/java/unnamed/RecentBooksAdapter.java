/*
 * Lists recently read books in a RecyclerView. Each row shows a cover, title, author, read time
 * and an add-to-shelf action whose look depends on the book's is_read code. The list given to the
 * constructor is kept and changed in place by clearBooks and insertBooks, which announce each
 * removal and each range insertion instead of reloading the whole list. Row taps and action taps
 * go to two optional listeners along with the adapter position. An action tap on a code-2 book
 * calls the child listener and at once shows the added state, while the clicked flag that binding
 * reads is left to others.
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
import com.evvelio.xiaoshuo.Bean.RecentlyBean;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentBooksAdapter extends RecyclerView.Adapter<RecentBooksAdapter.BookViewHolder> {

    public Context context;
    public List<RecentlyBean.DataBean.ListBean> books;
    public LayoutInflater inflater;
    public ChildClickListener childClickListener=null;
    public RecentlyClickListener recentlyClickListener=null;
    // 构造函数
    public RecentBooksAdapter(Context context, List<RecentlyBean.DataBean.ListBean> books) {
        this.context = context;
        this.books = books;
        new ArrayList<>();
    }

    // ViewHolder 类，持有条目中的各个 view
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView authorText;
        public TextView timeText;
        public TextView actionButton;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.book_cover);
            titleText = itemView.findViewById(R.id.book_title);
            authorText = itemView.findViewById(R.id.book_desc);
            timeText = itemView.findViewById(R.id.book_time);
            actionButton = itemView.findViewById(R.id.book_action);
        }
    }

    public void clearBooks() {
        if (books != null && books.size() > 0) {
            // Items are removed from the front, one per step. The current book is always the head
            // when it is looked up, so the position is 0 each time: with 3 books this sends
            // notifyItemRemoved(0) three times, each matching the list shrinking by one.
            Iterator<RecentlyBean.DataBean.ListBean> iterator = books.iterator();
            while (iterator.hasNext()){
                RecentlyBean.DataBean.ListBean book = iterator.next();
                String message = "clearData---: " + book.getBook_name();
                int position = books.indexOf(book);
                String message1 = "clearData---: " + position;
                iterator.remove();
                notifyItemRemoved(position);
            }
        }
    }

    public List<RecentlyBean.DataBean.ListBean> getBooks() {
        // Returns the adapter's own list, so changes made through it bypass the notify calls.
        return books;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return books!=null&&books.size()>0?books.size():0;
    }

    public void setChildClickListener(RecentBooksAdapter.ChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void setRecentlyClickListener(RecentBooksAdapter.RecentlyClickListener listener) {
        this.recentlyClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // 获取当前书籍数据
        RecentlyBean.DataBean.ListBean book = books.get(position);

        // 设置书籍标题和作者
        holder.titleText.setText(book.getBook_name());
        holder.authorText.setText(book.getAuthor_name());
        holder.timeText.setText(book.getRead_time());

        // 设置操作按钮状态
        holder.actionButton.setVisibility(View.VISIBLE);
        // Code 1 shows a disabled added state, and code 2 shows either that state or an enabled
        // add button, chosen by isClicked. Any other code hides the button. Visibility is reset to
        // visible just before this because a recycled row may have been hidden.
        switch (book.getIs_read()) {
            case 1:
                holder.actionButton.setText("已添加");
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.blackTextHint));
                holder.actionButton.setBackgroundResource(R.drawable.bg_flexbox_item);
                holder.actionButton.setEnabled(false);
                break;
            case 2:
                // The added state survives a rebind only if the book's clicked flag has been set;
                // the tap handler changes only the view.
                if (book.isClicked()) {
                    holder.actionButton.setText("已添加");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.blackTextHint));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_flexbox_item);
                    holder.actionButton.setEnabled(false);
                } else {
                    holder.actionButton.setText("加书架");
                    holder.actionButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_flexbox_item);
                    holder.actionButton.setEnabled(true);
                }
                break;
            default:
                holder.actionButton.setVisibility(View.GONE);
        }

        // 设置操作按钮点击事件
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read again at tap time. For code 2 the listener is told first, and
                // then the button is switched to the disabled added state on this holder only.
                switch (book.getIs_read()) {
                    case 1:
                        break;
                    case 2:
                        if (childClickListener!=null)
                            childClickListener.onChildClick(view,position);
                        holder.actionButton.setText("已添加");
                        holder.actionButton.setTextColor(context.getResources().getColor(R.color.blackTextHint));
                        holder.actionButton.setBackgroundResource(R.drawable.bg_flexbox_item);
                        holder.actionButton.setEnabled(false);
                        break;
                    default:
                        holder.actionButton.setVisibility(View.GONE);
                }
            }
        });

        // 加载封面图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_cover)
                .fallback(R.mipmap.default_cover)
                .error(R.mipmap.default_cover);
        // The default cover shows while loading, when the cover address is null (fallback) and
        // when the load fails (error).
        Glide.with(context)
                .load(book.getCover_img())
                .apply(options)
                .transform(new RoundedCorners(10))// 10是像素单位
                .into(holder.coverImage);

        // The whole row reports taps apart from the action button, which has its own handler
        // above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentlyClickListener!=null){
                    recentlyClickListener.onRecentlyClick(v,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局
        inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View itemView = inflater.inflate(R.layout.item_recentreadbooks, parent, false);
        return new BookViewHolder(itemView);
    }

    // 获取书籍列表中的某一个书籍
    public RecentlyBean.DataBean.ListBean getBook(int position) {
        // Only the upper bound is checked: with 5 books, position 5 gives null, but a negative
        // position still throws from get.
        if (position >= books.size()) {
            return null; // 位置超出列表范围时返回 null
        } else {
            return books.get(position);
        }
    }

    public void addBooks(List<RecentlyBean.DataBean.ListBean> newBooks) {
        // New books are appended at the end; the 0 passed does not decide where they go.
        insertBooks(0, newBooks); // 追加新的书籍列表
    }

    /**
     * The position argument is not used. A null or empty newBooks leaves the list and the view
     * unchanged.
     */
    public void insertBooks(int position, List<RecentlyBean.DataBean.ListBean> newBooks) {
        if (newBooks != null && newBooks.size() > 0) {
            if (newBooks != null && newBooks.size() > 0) {
                // Items are appended at the end and announced as inserted there.
                int start = books.size();
                books.addAll(newBooks);
                // With 4 books and 3 new ones, start is 4 and the insert is announced for
                // positions 4 to 6.
                notifyItemRangeInserted(start, newBooks.size());
            } else {
                // 处理空列表的情况
                newBooks.clear();
            }
        }
    }

    // 设置Item的接口监听
    public interface ChildClickListener{
        /**
         * Receives the tapped action view and the row's adapter position as it was at bind time.
         */
        public void onChildClick(View v, int position);
    }

    public interface RecentlyClickListener{
        /**
         * Receives the tapped row view and its adapter position as it was at bind time.
         */
        void onRecentlyClick(View v, int position);
    }
}
