/*
 * Fits the generic popup adapter to recommend-popup books by supplying which fields give each
 * book's name and cover. The parent calls nameOf and coverOf; this class adds only a narrower
 * listener type.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;

import java.util.List;

/**
 * Books of the recommend popup: cover and name; a tap goes to the RecommendClickListener with its position.
 */
public class RecommendBookAdapter extends PopupBookAdapter<DialogRecommendBean.DataBean.BookBean> {

    /**
     * Adds no methods; the named subtype lets setOnItemClickListener accept only listeners meant
     * for this popup.
     */
    public interface RecommendClickListener extends OnItemClickListener {
    }

    public RecommendBookAdapter(Context context, List<DialogRecommendBean.DataBean.BookBean> books) {
        super(context, books);
    }

    public void setOnItemClickListener(RecommendClickListener listener) {
        // Stores into the listener field inherited from PopupBookAdapter.
        this.listener = listener;
    }

    @Override
    protected String nameOf(DialogRecommendBean.DataBean.BookBean book) {
        return book.getBook_name();
    }

    @Override
    protected String coverOf(DialogRecommendBean.DataBean.BookBean book) {
        return book.getCover_img();
    }
}
