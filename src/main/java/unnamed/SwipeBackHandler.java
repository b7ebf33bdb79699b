/*
 * Swipe-back handling that moves the previous activity's window along with the current page.
 * onSwipeRelease finds the previous activity, stores its decor view and sets a starting offset.
 * onSwipeScroll then slides that view back toward zero as progress grows, and translates the
 * current content. The swipe helper must be ready first: until then the range and maximum swipe
 * are 0 and scrolling does nothing. onPause, onStop and onDetach restore the helper and clear the
 * stored decor view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.List;

/**
 * 侧滑返回：滑动时同时移动前一个 activity 的界面。
 */

public class SwipeBackHandler extends SwipeBase {
    //是否为水平方向
    public boolean horizontal;
    //可处理滑动的activity
    public Activity activity;
    public View decorView;
    //偏移量
    public int offset = 0;
    public final SwipeHelper swipeHelper;
    public SwipeBackHandler(Activity activity) {
        super();
        // Edge-only swiping is turned off.
        edgeEnabled = false;
        this.activity = activity;
        swipeHelper = new SwipeHelper(activity);
        initDefaults();
        setShadowColor(Integer.MIN_VALUE);
        // The shadow is 10 dp wide, converted to pixels for this activity's screen.
        setShadowSize(DisplayUtil.dp2px(10, activity));
    }
    @Override
    public void layoutView(View view) {
        if (view != null) {
            view.layout(0, 0, width, height);
        }
    }

    @Override
    public boolean onSwipeCheck(int direction, float distance, float velocity) {
        // Always refuses the swipe check.
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPause() {
        super.onPause();
        swipeHelper.restore();
        resetTranslation();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With no listeners registered, detaching finishes the activity with no exit animation.
        if (listeners == null || listeners.isEmpty()) {
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(AnimRes.anim_none, AnimRes.anim_none);
            }
        }
        resetTranslation();
    }
    /**
     * Puts the previous window back at zero offset and drops the reference, so later offsets do
     * nothing until onSwipeRelease stores a new view.
     */
    public final void resetTranslation() {
        if (decorView != null) {
            decorView.setTranslationX(0);
            decorView.setTranslationY(0);
            decorView = null;
        }
    }

    @Override
    public void onSwipeBegin(SmartSwipeWrapper wrapper, SwipeDirection direction) {
        super.onSwipeBegin(wrapper, direction);
        SwipeHelper.prepareWindow(activity);
    }


    @Override
    public boolean onSwipeMove(int distanceX, float distanceY, float percent, float rawX, float rawY) {
        boolean consumed = super.onSwipeMove(distanceX, distanceY, percent, rawX, rawY);
        return consumed;
    }

    @Override
    public void onStop() {
        super.onStop();
        swipeHelper.restore();
        resetTranslation();
    }

    @Override
    public void onSwipeRelease(int velocityX, boolean targetUpperBound, float velocityY, float percent) {
        if (!swipeHelper.isReady()) {
            swipeHelper.prepare();
        }
        if (moveFactor > 0) {
            // Directions 1 and 2 (bits 0 and 1) count as horizontal; 4 and 8 count as vertical.
            horizontal = (currentDirection & 3) > 0;
            Activity previousActivity = ActivityUtil.getPreviousActivity(activity);
            if (previousActivity != null) {
                decorView = previousActivity.getWindow().getDecorView();
                //根据滑动的方向设置初始偏移
                switch (currentDirection) {
                    case 1:
                        // With a width of 1080 and moveFactor 0.5, a direction-1 swipe starts the
                        // previous window at -540. Any other direction value keeps the previous
                        // offset.
                        offset = -(int) (width * moveFactor);
                        break;
                    case 2:
                        offset = (int) (width * moveFactor);
                        break;
                    case 4:
                        offset = -(int) (height * moveFactor);
                        break;
                    case 8:
                        offset = (int) (height * moveFactor);
                        break;
                }
                applyOffset(offset);
            }
        }

        super.onSwipeRelease(velocityX, targetUpperBound, velocityY, percent);
    }

    @Override
    public void onSwipeScroll(int distanceX, int distanceY, int pixelX, int pixelY) {
        if (!swipeHelper.isReady()) {
            return;
        }
        //移动前一个页面
        if (decorView != null) {
            // The target moves from the start offset toward zero: with offset -540, width 1080,
            // moveFactor 0.5 and progress 0.5, the target is -540 + 270 = -270, and at progress 1
            // it reaches 0.
            int offsetStart = offset;
            int offsetTarget;
            //根据滑动的方向设置偏移，随进度逐渐减到清零
            switch (currentDirection) {
                case 1:
                    offsetTarget = offsetStart + (int) (width * progress * moveFactor);
                    break;
                case 2:
                    offsetTarget = offsetStart - (int) (width * progress * moveFactor);
                    break;
                case 4:
                    offsetTarget = offsetStart + (int) (height * progress * moveFactor);
                    break;
                case 8:
                    offsetTarget = offsetStart - (int) (height * progress * moveFactor);
                    break;
                default:
                    offsetTarget = 0;
                    break;
            }
            applyOffset(offsetTarget);
        }
        //移动当前内容
        boolean horizontal = (currentDirection & 3) > 0;
        View contentView = swipeWrapper.getContentView();
        if (contentView != null) {
            if (horizontal) {
                contentView.setTranslationX(distanceX);
            } else {
                contentView.setTranslationY(distanceY);
            }
        }

        // Redraws after both views have moved.
        refresh();
    }
    //偏移的设置
    public final void applyOffset(int distanceX) {
        if (decorView != null && swipeHelper.isReady()) {
            if (horizontal) {
                decorView.setTranslationX(distanceX);
            } else {
                decorView.setTranslationY(distanceX);
            }
        }
    }

    @Override
    public int getSwipeRange(int direction, int position) {
        // Returns 0 until the helper is ready, which blocks any swipe before prepare has run.
        if (swipeHelper.isReady()) {
            return super.getSwipeRange(direction, position);
        }
        return 0;
    }

    @Override
    public int getMaxSwipe(int direction, int orientation) {
        if (swipeHelper.isReady()) {
            return super.getMaxSwipe(direction, orientation);
        }
        return 0;
    }

}
