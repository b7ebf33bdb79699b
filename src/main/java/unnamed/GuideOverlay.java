/*
 * onDraw fills the whole view with the dim paint. It then cuts each item's anchor area out with a
 * CLEAR paint shaped by the item's type, and the inflated page layout draws on top. Taps are
 * handed to onTap, which GuideBuilder sets.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The view of a guide page over the activity's content: a dim layer with a cut-out around each
 * highlighted view, the page's layout on top, dismissed by a tap.
 */
@SuppressLint("ViewConstructor")
public class GuideOverlay extends FrameLayout {

    public final AnimationSetBuilder page;
    public final Paint dim = new Paint();
    public final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Runnable onTap;

    public GuideOverlay(Context context, AnimationSetBuilder page) {
        super(context);
        this.page = page;
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        // A software layer makes CLEAR erase to transparency inside this view's own layer, so the
        // content below shows through the cut-outs.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // An alpha of 0xB3 is about 70% opaque black.
        dim.setColor(0xB3000000);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clear.setColor(Color.TRANSPARENT);
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutRes(), this, true);
        }
        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        for (AnimationItem item : page.getItems()) {
            // The item's rectangle, expressed in this overlay's coordinates.
            RectF rect = item.getAnchorRect(this);
            switch (item.getType()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(), item.getRadius(), clear);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clear);
                    break;
                case ROUND_RECTANGLE:
                    // A 16px corner radius that is not scaled for screen density.
                    canvas.drawRoundRect(rect, 16, 16, clear);
                    break;
                default:
                    canvas.drawRect(rect, clear);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires when the finger lifts, not on press. Returning true consumes the whole gesture, so
        // touches never reach the content below.
        if (event.getAction() == MotionEvent.ACTION_UP && onTap != null) {
            onTap.run();
        }
        return true;
    }
}
