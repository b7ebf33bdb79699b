/*
 * Feeds LookBook book beans to BookCoverAdapter by supplying the three fields it displays. Taps go
 * through the listener field the base class holds.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.LookBook;

import java.util.List;

/** 主编精选 books: cover, name, author. */
public class EditorBookAdapter extends BookCoverAdapter<LookBook.DataBean.BookBean> {

    /**
     * Adds nothing to OnItemClickListener; it gives this adapter's setter a type of its own.
     */
    public interface OnEditorClickListener extends OnItemClickListener {
    }

    public EditorBookAdapter(Context context, List<LookBook.DataBean.BookBean> items) {
        super(context, items);
    }

    /**
     * Writes the base class's listener field and replaces any listener set before.
     */
    public void setOnEditorClickListener(OnEditorClickListener listener) {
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
}
