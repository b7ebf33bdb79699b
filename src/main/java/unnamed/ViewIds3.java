/*
 * Gathers view id constants from the app's generated R class under names that code can reach
 * through this one class.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

public final class ViewIds3 {

    public static final int BLOCK = R.id.block;
    /**
     * Casing does not follow a single pattern: BOTH, SELECT and TRIANGLE map to upper-case ids,
     * while BOTTOM, LEFT and TOP map to lower-case ones.
     */
    public static final int BOTH = R.id.BOTH;
    public static final int BOTTOM = R.id.bottom;
    public static final int LEFT = R.id.left;
    public static final int NONE = R.id.none;
    public static final int NORMAL = R.id.normal;
    public static final int RIGHT = R.id.right;
    public static final int SELECT = R.id.SELECT;
    public static final int TOP = R.id.top;
    public static final int TRIANGLE = R.id.TRIANGLE;
    public static final int iv_tab_icon =
        R.id.iv_tab_icon;
    public static final int ll_tap = R.id.ll_tap;
    public static final int rtv_msg_tip =
        R.id.rtv_msg_tip;
    public static final int tv_tab_title =
        R.id.tv_tab_title;
}
