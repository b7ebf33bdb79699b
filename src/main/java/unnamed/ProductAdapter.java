/*
 * Supplies BookCoverAdapter's name, author and cover hooks from a column list bean, plus a typed
 * listener setter.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.BookMallUpOpt;

import java.util.List;

/** Books of the second 精选 column: cover, name, author. */
public class ProductAdapter extends BookCoverAdapter<BookMallUpOpt.MallUpOpt.Column.ListBean> {

    /**
     * Adds nothing to OnItemClickListener; setProductsClickListener stores it in the inherited
     * listener field.
     */
    public interface ProductClickListener extends OnItemClickListener {
    }

    public ProductAdapter(Context context, List<BookMallUpOpt.MallUpOpt.Column.ListBean> items) {
        super(context, items);
    }

    public void setProductsClickListener(ProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(BookMallUpOpt.MallUpOpt.Column.ListBean item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(BookMallUpOpt.MallUpOpt.Column.ListBean item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(BookMallUpOpt.MallUpOpt.Column.ListBean item) {
        return item.getCover_img();
    }
}
