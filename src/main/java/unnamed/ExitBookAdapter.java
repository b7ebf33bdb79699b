/*
 * Supplies the name and cover of DialogExitBean books to PopupBookAdapter, which does the binding.
 * Taps go through the listener field it inherits.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.DialogExitBean;

import java.util.List;

/**
 * Books of the exit popup: cover and name; a tap goes to the ExitClickListener with its position.
 */
public class ExitBookAdapter extends PopupBookAdapter<DialogExitBean.DataBean.BookBean> {

    /**
     * A marker subtype of OnItemClickListener, so that the exit popup's setter has its own type.
     */
    public interface ExitClickListener extends OnItemClickListener {
    }

    public ExitBookAdapter(Context context, List<DialogExitBean.DataBean.BookBean> books) {
        super(context, books);
    }

    /**
     * Replaces the base class's listener. ExitDialog passes whatever was set on its builder, which
     * is null if nothing was set.
     */
    public void setOnItemClickListener(ExitClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(DialogExitBean.DataBean.BookBean book) {
        return book.getBook_name();
    }

    @Override
    protected String coverOf(DialogExitBean.DataBean.BookBean book) {
        return book.getCover_img();
    }
}
