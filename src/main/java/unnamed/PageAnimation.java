/*
 * Drives a page turn from touch input. onTouch picks a direction from the first movement or from
 * the tapped half, tracks whether the finger moves back, and on release starts a Scroller that
 * carries the offset to a full page or back to zero. computeScroll must run on every frame to
 * advance the offset and end the turn, and drawPage then shows either the subclass's drawMove
 * frame or the page on screen. The running, cancel, noNext and moved flags are shared by these
 * steps and reset on each ACTION_DOWN.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page-turn animation of the reader view. It holds two page bitmaps: the page on screen
 * (getBgBitmap) and the page the loader draws the turn's target into (getNextBitmap). A finished
 * turn swaps them; a cancelled one gives the page back through AnimationListener.cancelPage.
 */
public abstract class PageAnimation {

    public interface AnimationListener {
        boolean hasPrePage();

        boolean hasNext();

        void cancelPage();
    }

    public enum Direction {
        NEXT, PRE
    }

    public final View view;
    public final AnimationListener listener;
    public final Scroller scroller;
    public final int screenWidth;
    public final int screenHeight;
    public Bitmap curBitmap;
    public Bitmap nextBitmap;
    public Direction direction;
    public boolean running;
    public boolean cancel;
    public boolean noNext;
    public boolean moved;
    /**
     * Set only while the Scroller carries a released turn. It keeps computeScroll from ending a
     * turn the finger is still dragging, when running is already true but the Scroller sits idle.
     */
    private boolean animating;
    public float startX, startY, touchX, touchY, lastX, lastY;

    public PageAnimation(int w, int h, View view, AnimationListener listener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.view = view;
        this.listener = listener;
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
        // RGB_565 has no alpha channel and uses two bytes per pixel for each full-screen buffer.
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    public Bitmap getBgBitmap() {
        return curBitmap;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public boolean isRunning() {
        return running;
    }

    public void setStartPoint(int x, int y) {
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    public void setTouchPoint(int x, int y) {
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** The distance the turn has gone along its axis (negative towards the next page). */
    public float offset() {
        return touchX - startX;
    }

    /** The axis length of one page. */
    public int pageLength() {
        return screenWidth;
    }

    public void startAnimation() {
        running = true;
        animating = true;
        float target;
        // A cancelled turn goes back to offset 0; otherwise it goes a full page left for the next
        // page or right for the previous one.
        if (cancel) {
            target = 0;
        } else {
            target = direction == Direction.NEXT ? -pageLength() : pageLength();
        }
        int from = (int) offset();
        int dx = (int) target - from;
        // Scales with the distance left to travel, never below 100 ms. On a 1080-wide page, going
        // from -270 to -1080 gives dx -810 and 400 * 810 / 1080 = 300 ms; cancelling from -270
        // gives dx 270 and 100 ms.
        int duration = Math.max(100, 400 * Math.abs(dx) / Math.max(1, pageLength()));
        scroller.startScroll(from, 0, dx, 0, duration);
        view.postInvalidate();
    }

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            // Reaching the final position ends the turn on the same frame.
            if (scroller.getFinalX() == scroller.getCurrX()) {
                finish();
            }
            view.postInvalidate();
        } else if (running && animating && scroller.isFinished()) {
            finish();
            view.postInvalidate();
        }
    }

    public void setOffset(float off) {
        // Stores the offset as a touch position, because offset() is touchX - startX.
        touchX = startX + off;
    }

    /** Ends the turn: the target page becomes the page on screen, or a cancelled turn is undone. */
    public void finish() {
        // A second call, such as abort after the Scroller has already ended the turn, does
        // nothing.
        if (!running) return;
        running = false;
        animating = false;
        if (cancel) {
            // Hands the cancel back to the loader, and the bitmaps stay as they are.
            listener.cancelPage();
        } else {
            // Swaps the buffers, so the drawn target becomes the page on screen and the old page's
            // buffer is reused for the next target.
            Bitmap t = curBitmap;
            curBitmap = nextBitmap;
            nextBitmap = t;
        }
        cancel = false;
    }

    public void abort() {
        if (!scroller.isFinished()) {
            // Jumping the Scroller to its end and then finishing completes any turn still in
            // flight.
            scroller.abortAnimation();
        }
        finish();
    }

    public void release() {
        // A recycled bitmap can no longer be drawn into or drawn, so nothing else may be called on
        // this animation afterwards.
        curBitmap.recycle();
        nextBitmap.recycle();
    }

    public boolean onTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a running turn first completes that turn, so the new gesture
                // starts from a settled page.
                abort();
                setStartPoint(x, y);
                touchX = x;
                touchY = y;
                moved = false;
                noNext = false;
                cancel = false;
                direction = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the chosen direction has no page, the rest of the gesture is ignored until
                // the next ACTION_DOWN.
                if (noNext) break;
                if (direction == null) {
                    float d = axis(x, y) - axis(startX, startY);
                    if (d == 0) break;
                    // Movement towards smaller x means the next page: a start at 800 and a touch
                    // now at 790 give d = -10, so NEXT.
                    direction = d < 0 ? Direction.NEXT : Direction.PRE;
                    noNext = direction == Direction.NEXT ? !listener.hasNext() : !listener.hasPrePage();
                    if (noNext) break;
                    // Setting running here switches drawPage to drawMove while the finger drags.
                    running = true;
                    moved = true;
                }
                // moving back against the turn cancels it on release
                float step = axis(x, y) - axis(touchX, touchY);
                if (step != 0) {
                    // Only the latest step counts. In a NEXT drag from 800 to 500 and then to 520,
                    // the step +20 sets cancel; a further move left clears it again.
                    cancel = direction == Direction.NEXT ? step > 0 : step < 0;
                }
                setTouchPoint(x, y);
                view.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    if (noNext) break;
                    // a tap: the right (or lower) half turns forward, the other half back
                    boolean next = axis(x, y) > pageLength() / 2f;
                    // On a 1080-wide page a tap at x = 700 is past 540 and turns forward.
                    direction = next ? Direction.NEXT : Direction.PRE;
                    noNext = next ? !listener.hasNext() : !listener.hasPrePage();
                    if (noNext) break;
                    // The offset starts at zero, so a tap animates a whole page.
                    touchX = startX;
                    touchY = startY;
                    cancel = false;
                }
                if (noNext) break;
                startAnimation();
                break;
        }
        // Every event is consumed, including the ones that were ignored.
        return true;
    }

    /**
     * The axis of the turn; a subclass can return y here and the height from pageLength for
     * vertical turns.
     */
    public float axis(float x, float y) {
        return x;
    }

    public void drawPage(Canvas canvas) {
        // While a turn is being dragged or animated the subclass draws the frame; otherwise only
        // the page on screen is drawn.
        if (running) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(curBitmap, 0, 0, null);
        }
    }

    public abstract void drawMove(Canvas canvas);
}
