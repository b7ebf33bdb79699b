/*
 * Sets horizontal offsets so items in a grid of spanCount columns get equal gaps; top and bottom
 * are left unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网宫格布局
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    public boolean includeEdge;
    public int spacing;
    public int spanCount;

    public GridSpaceDecoration(int col, int spacing, boolean includeEdge){
        this.spanCount = col;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int col = position % spanCount;

        // Example with 3 columns and spacing 30: with edges the left/right offsets are 30/10,
        // 20/20, 10/30, giving 30 between columns and at both sides; without edges they are 0/20,
        // 10/10, 20/0.
        if(includeEdge){
            outRect.left = spacing - col* spacing /spanCount;
            outRect.right = (col+1)* spacing /spanCount;
        } else {
            outRect.left = col * spacing / spanCount;
            outRect.right = spacing - (col+1)* spacing /spanCount;
        }
    }
}
