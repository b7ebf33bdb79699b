/*
 * Supplies BookCoverAdapter's name, author and cover hooks from a praise-book bean, and adds
 * clearing and appending of the list.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.BookMallDownOpt;

import java.util.List;

/** 好评佳作 books: cover, name, author. */
public class PraiseAdapter extends BookCoverAdapter<BookMallDownOpt.AuthorPraise.Praise.PraiseBook> {

    /**
     * A praise-specific type for callers; setPraiseClickListener stores it in the inherited
     * listener field.
     */
    public interface PraiseClickListener extends OnItemClickListener {
    }

    public PraiseAdapter(Context context, List<BookMallDownOpt.AuthorPraise.Praise.PraiseBook> items) {
        super(context, items);
    }

    public void setPraiseClickListener(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(BookMallDownOpt.AuthorPraise.Praise.PraiseBook item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(BookMallDownOpt.AuthorPraise.Praise.PraiseBook item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(BookMallDownOpt.AuthorPraise.Praise.PraiseBook item) {
        return item.getCover_img();
    }

    public void removeAllItems() {
        // Clears every row at once, so a full data-set change is reported rather than a range.
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<BookMallDownOpt.AuthorPraise.Praise.PraiseBook> more) {
        // start is taken before addAll, so the insert notice covers only the new rows; 10 items
        // plus 5 more gives positions 10 to 14.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }
}
