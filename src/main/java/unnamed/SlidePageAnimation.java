/*
 * Draws both bitmaps side by side, shifted by the drag offset after it is clamped to the turn
 * direction.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Slide mode: both pages move together.
 */
public class SlidePageAnimation extends BasePageAnimation {

    public SlidePageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float off = offset();
        if (direction == Direction.NEXT) {
            // With width 1080 and offset -300, the current page sits at -300 and the next at 780;
            // a rightward offset is clamped to 0.
            float x = Math.min(0, off);
            canvas.drawBitmap(curBitmap, x, 0, null);
            canvas.drawBitmap(nextBitmap, x + screenWidth, 0, null);
        } else {
            float x = Math.max(0, off);
            canvas.drawBitmap(curBitmap, x, 0, null);
            canvas.drawBitmap(nextBitmap, x - screenWidth, 0, null);
        }
    }
}
