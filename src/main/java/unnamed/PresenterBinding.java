/*
 * Ties BasePresenter to a RecyclerView host: setPresenter stores the presenter, and onResume calls
 * reset first, then recomputes position from the current position and pages with a step argument
 * of 1.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PresenterBinding extends BasePresenter {

    public PresenterBinding(@NonNull RecyclerView host) {
        super(host);

    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        reset();//重置
        this.position = computePosition(position, pages, 1);//获取下一个位置;
    }
}
