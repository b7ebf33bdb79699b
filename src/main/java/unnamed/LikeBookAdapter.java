/*
 * Gives BookCoverAdapter the name, author and cover of each LookBook book, and adds list edits
 * that send matching change notifications.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.LookBook;

import java.util.List;

/** 猜你喜欢 books: cover, name, author. */
public class LikeBookAdapter extends BookCoverAdapter<LookBook.DataBean.BookBean> {

    public interface OnLikeClickListener extends OnItemClickListener {
    }

    public LikeBookAdapter(Context context, List<LookBook.DataBean.BookBean> items) {
        super(context, items);
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        // Stored in the listener field inherited from BookCoverAdapter.
        this.listener = listener;
    }

    @Override
    protected String nameOf(LookBook.DataBean.BookBean item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(LookBook.DataBean.BookBean item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(LookBook.DataBean.BookBean item) {
        return item.getCover_img();
    }

    public void replaceItems(List<LookBook.DataBean.BookBean> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        items = new java.util.ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<LookBook.DataBean.BookBean> more) {
        int start = items.size();
        items.addAll(more);
        // E.g. 10 items plus 5 more notifies an insert of 5 rows from position 10, so existing
        // rows are not rebound.
        notifyItemRangeInserted(start, more.size());
    }
}
