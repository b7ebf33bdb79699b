/*
 * Callback contract for moving one RecyclerView item onto another's place and for dismissing an
 * item.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchAdapter {

    /**
     * item移动时调用
     */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * item删除时调用
     */
    void onItemDismiss(RecyclerView.ViewHolder viewHolder);

}
