/*
 * Positions an inflated view next to an anchor rectangle taken from configurator, on the side
 * named by alignment and separated from it by offset pixels. inflateAndPosition inflates
 * layoutResId, runs the two hooks, and adds the margins from computeMargins to the ones already in
 * the view's layout params. Subclasses override onViewCreated and onPositioned.
 */
package unnamed;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public class MarginPositioner {
    @LayoutRes
    public int layoutResId;
    /**
     * Expected to be Gravity.LEFT, RIGHT, TOP or BOTTOM; any other value gives zero margins and
     * gravity 0.
     */
    public int alignment;
    public int offset;

    /**
     * Must be set before inflateAndPosition or computeMargins runs, since its anchor rectangle is
     * read on every call.
     */
    public AnimationItem configurator;

    public void onViewCreated(View view) {
    }

    /**
     * Runs after the margins are computed and before they are applied, so changes made here to
     * info's fields take effect.
     */
    public void onPositioned(MarginInfo info, ViewGroup parent, View view) {
    }

    public final View inflateAndPosition(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        onViewCreated(view);
        // The cast works only if the parent creates FrameLayout.LayoutParams when inflating with
        // attachToRoot false.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        MarginInfo info = computeMargins(alignment, parent, view);
        LogUtils.log(info.toString());
        onPositioned(info, parent, view);
        lp.gravity = info.gravity;
        // The margins are added, not assigned, so any margins set in the layout file are kept as
        // an extra shift.
        lp.leftMargin += info.leftMargin;
        lp.topMargin += info.topMargin;
        lp.rightMargin += info.rightMargin;
        lp.bottomMargin += info.bottomMargin;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * 根据对齐方向计算提示View相对锚点区域的外边距
     *
     * @param parent    父布局容器
     */
    public final MarginInfo computeMargins(int alignment, ViewGroup parent, View tv) {
        MarginInfo info = new MarginInfo();
        RectF rect = configurator.getAnchorRect(parent);

        switch (alignment) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT;
                // Example: parent width 1080, rect.left 300, offset 20 gives rightMargin 800, so
                // with right gravity the view's right edge sits at 280, 20 px left of the anchor.
                info.rightMargin = (int) (parent.getWidth() - rect.left + offset);
                info.topMargin = (int) (rect.top);
                break;
            case Gravity.RIGHT:
                // Gravity stays 0 here and in the BOTTOM case, so only the left and top margins
                // place the view.
                info.leftMargin = (int) (rect.right + offset);
                info.topMargin = (int) (rect.top);
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                // Example: parent height 1920, rect.top 1500, offset 10 gives bottomMargin 430, so
                // the view's bottom edge sits at 1490, just above the anchor.
                info.bottomMargin = (int) (parent.getHeight() - rect.top + offset);
                info.leftMargin = (int) (rect.left);
                break;
            case Gravity.BOTTOM:
                info.topMargin = (int) (rect.bottom + offset);
                info.leftMargin = (int) (rect.left);
                break;
            default:
        }

        return info;
    }

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;

        @Override
        public String toString() {
            return "MarginInfo{" +
                    "leftMargin=" + leftMargin +
                    ", topMargin=" + topMargin +
                    ", rightMargin=" + rightMargin +
                    ", bottomMargin=" + bottomMargin +
                    ", gravity=" + gravity +
                    '}';
        }
    }
}
