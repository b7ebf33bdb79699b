/*
 * Both methods have empty defaults, so an implementer overrides only the one its presenter calls.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.BookThreeBean;

/**
 * Receives the third-party book sources that BookSourcePresenter loads (source = which site), or a
 * keyed reply string.
 */
public interface DataCallback {

    default void onBookSourceLoaded(BookThreeBean bookThreeBean, int source) {
    }

    default void showData(String key, String value) {
    }
}
