/*
 * Binds 众榜 block beans through BookCoverAdapter by naming their book name, author name and cover
 * fields. OnBlockClickListener adds nothing to OnItemClickListener. Its setter stores the listener
 * in the inherited field, so taps arrive with the row position as in every BookCoverAdapter.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.BoysGirls;

import java.util.List;

/** 众榜 grid books (after the large card): cover, name, author. */
public class BlockAdapter extends BookCoverAdapter<BoysGirls.DataBean.ZhongbangBean.BlockList> {

    public interface OnBlockClickListener extends OnItemClickListener {
    }

    public BlockAdapter(Context context, List<BoysGirls.DataBean.ZhongbangBean.BlockList> items) {
        super(context, items);
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(BoysGirls.DataBean.ZhongbangBean.BlockList item) {
        return item.getBook_name();
    }

    @Override
    protected String authorOf(BoysGirls.DataBean.ZhongbangBean.BlockList item) {
        return item.getAuthor_name();
    }

    @Override
    protected String coverOf(BoysGirls.DataBean.ZhongbangBean.BlockList item) {
        return item.getCover_img();
    }
}
