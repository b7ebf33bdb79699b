/*
 * Reads the offsets from the map on every layout pass, so changes to the shared map apply at the
 * next layout.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same offsets, read from the map keys left_decoration, right_decoration,
 * top_decoration and bottom_decoration (px; a missing key is 0).
 */
public class MapSpaceDecoration extends RecyclerView.ItemDecoration {

    private final ArrayMap<String, Integer> spaces;

    public MapSpaceDecoration(ArrayMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space("left_decoration");
        outRect.right = space("right_decoration");
        outRect.top = space("top_decoration");
        // Equal top and bottom offsets add up between rows: 4 and 4 leave 8 px between neighbours.
        outRect.bottom = space("bottom_decoration");
    }

    private int space(String key) {
        // E.g. a map holding only left_decoration 8 gives left 8 and right, top and bottom 0.
        Integer value = spaces.get(key);
        return value != null ? value : 0;
    }
}
