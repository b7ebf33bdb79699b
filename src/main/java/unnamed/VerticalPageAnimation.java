/*
 * Gives PageAnimation the vertical axis. The drag offset is touch y minus start y, the page length
 * is the screen height, and drawMove paints the current page and the incoming page one screen
 * height apart.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Vertical mode: the pages slide up (next) or down (previous).
 */
public class VerticalPageAnimation extends PageAnimation {

    public VerticalPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public float axis(float x, float y) {
        return y;
    }

    @Override
    public float offset() {
        // Negative when the finger moves up and positive when it moves down.
        return touchY - startY;
    }

    @Override
    public void setOffset(float off) {
        touchY = startY + off;
    }

    @Override
    public int pageLength() {
        return screenHeight;
    }

    public void reset() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // The scroller is stopped first so that no fling keeps moving the page after the state is
        // cleared.
        running = false;
        cancel = false;
        direction = null;
    }

    @Override
    public void drawMove(Canvas canvas) {
        float off = offset();
        if (direction == Direction.NEXT) {
            // The offset is capped at 0, so a downward drag during a next turn cannot open a gap
            // above the page. For example, an offset of -300 on an 1800 px screen draws the
            // current page at -300 and the next page at 1500.
            float y = Math.min(0, off);
            canvas.drawBitmap(curBitmap, 0, y, null);
            canvas.drawBitmap(nextBitmap, 0, y + screenHeight, null);
        } else {
            // The previous turn is the mirror image: with an offset of 300, the current page is
            // drawn at 300 and the incoming page at 300 - 1800 = -1500.
            float y = Math.max(0, off);
            canvas.drawBitmap(curBitmap, 0, y, null);
            canvas.drawBitmap(nextBitmap, 0, y - screenHeight, null);
        }
    }
}
