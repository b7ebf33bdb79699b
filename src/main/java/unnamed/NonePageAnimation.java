/*
 * Ends every turn as soon as it starts, so the page swaps, or the cancel is undone, with no frames
 * in between.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the page changes at once on release.
 */
public class NonePageAnimation extends BasePageAnimation {

    public NonePageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnimation() {
        // finish does nothing unless running is set, so running has to be set first.
        running = true;
        finish();
        view.postInvalidate();
    }

    @Override
    public void drawMove(Canvas canvas) {
        canvas.drawBitmap(cancel ? curBitmap : nextBitmap, 0, 0, null);
    }
}
