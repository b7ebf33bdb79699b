/*
 * Maps a 当代 book to BookCoverAdapter's name, author and cover getters. Binding and tap handling
 * stay in the base class.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.PublishCenter;

import java.util.List;

/** 当代 grid books of the 文学 tab: cover, name, author. */
public class DangdaiAdapter extends BookCoverAdapter<PublishCenter.DataBean.DangdaiBean.ListBeanXX> {

    /**
     * An empty subtype of OnItemClickListener. setOnProductsClickListener stores it in the base
     * listener field, and taps reach it through the base binding.
     */
    public interface OnDangdaiClickListener extends OnItemClickListener {
    }

    public DangdaiAdapter(Context context, List<PublishCenter.DataBean.DangdaiBean.ListBeanXX> items) {
        super(context, items);
    }

    public void setOnProductsClickListener(OnDangdaiClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(PublishCenter.DataBean.DangdaiBean.ListBeanXX item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(PublishCenter.DataBean.DangdaiBean.ListBeanXX item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(PublishCenter.DataBean.DangdaiBean.ListBeanXX item) {
        return item.getCover_img();
    }
}
