/*
 * A single-method callback interface that receives the exposed positions together with a list of
 * views.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * Told which adapter positions (and their item views) became visible in a list.
 */
public interface OnExposeListener {
    void onExpose(List<Integer> positions, List<View> views);
}
