/*
 * Positions a drawer that moves only part of the open distance, scaled by elasticRatio, while the
 * content view fills the whole layout. computeOffsets sets the drawer's four edges for the given
 * direction, and layoutContent resets each drawer view's scroll and lays the content view over the
 * full width and height.
 */
package unnamed;

import android.view.View;

public class BounceLayout extends xa {

    /**
     * When true, the drawer's outer edge is never moved inside the layout edge it slides in from.
     */
    public boolean clampToBounds;
    public float elasticRatio = 0.5f;

    @Override
    public void layoutContent() {
        super.layoutContent();

        for (View v : drawerViews) {
            if (v != null) {
                v.scrollTo(0, 0);
            }
        }
        View mContentView = wrapper.getContentView();
        if (mContentView != null) {
            mContentView.layout(0,
                    0,
                    width,
                    height);
        }
    }

    @Override
    public void bringViewsToFront() {

        View mContentView = wrapper.getContentView();
        if (mContentView != null) {
            mContentView.bringToFront();
        }
        if (scrimView != null) {
            scrimView.bringToFront();
        }
    }

    @Override
    public void computeOffsets(int direction,
                               int drawerWidth,
                               int drawerHeight) {
        // deltaT is how far the drawer shows, rounded half up; e.g. openDistance 200 and ratio 0.5
        // give (int)(100 + 0.5) = 100, while ratio 1 gives 0 and ratio 0 follows openDistance
        // fully.
        int deltaT = (int) (openDistance * (1 - elasticRatio) + 0.5f);
        switch (direction) {
            // Directions 1, 2, 4 and 8 slide in from the left, right, top and bottom; any other
            // value leaves the edges unchanged.
            case 1:
                // E.g. drawerWidth 300 and deltaT 100 give left -200 and right 100; with deltaT
                // 350 and clamping on, left becomes 0 and right 300.
                drawerLeft = -drawerWidth + deltaT;
                if (clampToBounds && drawerLeft > 0) {
                    drawerLeft = 0;
                }
                drawerRight = drawerLeft + drawerWidth;
                drawerTop = 0;
                drawerBottom = drawerHeight;
                break;
            case 2:
                drawerLeft = width - deltaT;
                drawerRight = drawerLeft + drawerWidth;
                drawerTop = 0;
                drawerBottom = drawerHeight;
                if (clampToBounds && drawerRight < width) {
                    drawerRight = width;
                    drawerLeft = drawerRight - drawerWidth;
                }
                break;
            case 4:
                drawerLeft = 0;
                drawerRight = width;
                drawerTop = -drawerHeight + deltaT;
                if (clampToBounds && drawerTop > 0) {
                    drawerTop = 0;
                }
                drawerBottom = drawerTop + drawerHeight;
                break;
            case 8:
                drawerLeft = 0;
                drawerRight = width;
                drawerTop = height - deltaT;
                drawerBottom = drawerTop + drawerHeight;
                if (clampToBounds && drawerBottom < height) {
                    drawerBottom = height;
                    drawerTop = drawerBottom - drawerHeight;
                }
                break;

            default:
                break;
        }
    }


    public BounceLayout setElasticRatio(float elasticRatio) {
        this.elasticRatio = MathUtils.clamp(elasticRatio, 0f, 1f);
        return this;
    }
}
