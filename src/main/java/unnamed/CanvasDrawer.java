package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Strategy for drawing content into a region of a canvas chosen by the caller.
 */
public interface CanvasDrawer {
    /**
     * 在指定区域绘制
     *
     * @param canvas 画布
     * @param rect   绘制区域
     */
    void draw(Canvas canvas, RectF rect);
}
