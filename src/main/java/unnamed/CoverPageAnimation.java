/*
 * drawMove paints the two page bitmaps from the offset() and direction kept by BasePageAnimation.
 * It also draws a 30 px gradient strip at the right edge of the moving page, which darkens the
 * page beneath.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Cover mode: the page on top slides off to the left (next) or the previous page slides in over
 * it from the left, with a shadow along its edge.
 */
public class CoverPageAnimation extends BasePageAnimation {

    public final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float off = offset();
        if (direction == Direction.NEXT) {
            // The current page follows the drag to the left only; clamping at 0 keeps it from
            // moving right. Example: offset -300 on a 1080 px wide screen puts the page at x -300
            // and the shadow at 780.
            float x = Math.min(0, off);
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, x, 0, null);
            drawShadow(canvas, (int) (screenWidth + x));
        } else {
            // The incoming page starts one screen width to the left. Offset 300 gives x -780, so
            // 300 px of it show and the shadow starts at 300.
            float x = Math.min(0, off - screenWidth);
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, x, 0, null);
            drawShadow(canvas, (int) (screenWidth + x));
        }
    }

    public void drawShadow(Canvas canvas, int left) {
        shadow.setBounds(left, 0, left + 30, screenHeight);
        shadow.draw(canvas);
    }
}
