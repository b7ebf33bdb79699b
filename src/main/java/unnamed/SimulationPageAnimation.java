/*
 * Draws a page-curl frame. The page underneath is drawn whole, the turning page is clipped to the
 * left of a slanted fold, a plain strip shows its back, and a soft shadow edges the strip. One
 * path is reset and reused for both shapes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Simulation mode (the default): the page is turned over from the bottom corner; the turned part
 * is cut off along the fold and the back of the page shows as a shaded strip.
 */
public class SimulationPageAnimation extends BasePageAnimation {

    public final Path path = new Path();
    public final Paint backPaint = new Paint();
    public final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x55000000, 0x00000000});

    public SimulationPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
        backPaint.setColor(0xFFE8E0D0);
    }

    @Override
    public void drawMove(Canvas canvas) {
        // fold position: the page edge has moved from the right edge to x
        float x;
        Canvas c = canvas;
        if (direction == Direction.NEXT) {
            // Only a leftward drag moves the fold, and a positive offset leaves x at the right
            // edge. For example, a width of 1080 and an offset of -280 give x = 800.
            x = screenWidth + Math.min(0, offset());
            c.drawBitmap(nextBitmap, 0, 0, null);
            drawTurned(c, curBitmap, x);
        } else {
            // Backward turns clamp the offset into 0..screenWidth.
            x = Math.max(0, Math.min(screenWidth, offset()));
            c.drawBitmap(curBitmap, 0, 0, null);
            drawTurned(c, nextBitmap, x);
        }
    }

    /** Draws page as cut at the fold x (slanted towards the bottom corner) and the page back. */
    public void drawTurned(Canvas canvas, android.graphics.Bitmap page, float x) {
        // Slant and back width grow as the fold moves left. With width 1080 and x = 800, slant =
        // 70, so the cut runs from 870 at the top to 730 at the bottom. back = 140 puts the strip
        // at 730..870 on top and 590..730 below, and the 20-pixel shadow covers 570..590.
        float slant = (screenWidth - x) / 4f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(x + slant, 0);
        path.lineTo(x - slant, screenHeight);
        path.lineTo(0, screenHeight);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(page, 0, 0, null);
        canvas.restore();
        float back = (screenWidth - x) / 2f;
        path.reset();
        path.moveTo(x + slant, 0);
        path.lineTo(x + slant - back, 0);
        path.lineTo(x - slant - back, screenHeight);
        path.lineTo(x - slant, screenHeight);
        path.close();
        canvas.drawPath(path, backPaint);
        foldShadow.setBounds((int) (x - slant - back - 20), 0, (int) (x - slant - back), screenHeight);
        foldShadow.draw(canvas);
    }
}
