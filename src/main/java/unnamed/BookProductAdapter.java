/*
 * Adapts 精品 list entries to the shared BookCoverAdapter rows by giving the name, author and cover
 * URL of each entry; the base class draws the rows.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.BoysGirls;

import java.util.List;

/** 精品 grid books: cover, name, author. */
public class BookProductAdapter extends BookCoverAdapter<BoysGirls.DataBean.JingpinBean.JingpinList> {

    public interface OnProductsClickListener extends OnItemClickListener {
    }

    public BookProductAdapter(Context context, List<BoysGirls.DataBean.JingpinBean.JingpinList> items) {
        super(context, items);
    }

    /**
     * Stores the listener in the base class's listener field; OnProductsClickListener adds nothing
     * to OnItemClickListener.
     */
    public void setOnProductsClickListener(OnProductsClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(BoysGirls.DataBean.JingpinBean.JingpinList item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(BoysGirls.DataBean.JingpinBean.JingpinList item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(BoysGirls.DataBean.JingpinBean.JingpinList item) {
        return item.getCover_img();
    }
}
