package unnamed;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Describes the clip region, corner radius, optional border and shape for clipping a view.
 */
public interface ClipShape {

    /**
     *<p> 裁切区域
     * @param view 容器 <br />
     */
    RectF getClipRect(View view);
    /**
     * <p> 圆角半径
     */
    float getRadius();

    /**
     * <p> 边框描述，可为空
     */
    @Nullable
    ShapeBorder getBorder();

    /**
     * <p> 描边颜色
     */
    int getStrokeColor();

    /**
     * <p> Shape裁切形状
     */
    ShapeType getShapeType();

    /**
     * The radius is presumably meaningful only for ROUND_RECTANGLE.
     */
    enum ShapeType {
        /**
         * 圆形
         */
        CIRCLE,
        /**
         * 矩形
         */
        RECTANGLE,
        /**
         * 椭圆
         */
        OVAL,
        /**
         * 圆角矩形
         */
        ROUND_RECTANGLE;
    }
}
