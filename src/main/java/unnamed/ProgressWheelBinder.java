/*
 * Holds the wanted ProgressWheel settings and pushes them onto an attached wheel. The constructor
 * sets defaults, two of them read from resources. attachWheel stores the wheel and applies the
 * settings at once, and syncWheel can be called again after any field changes. It calls a setter
 * only where the wheel's current value differs from the field.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressWheelBinder {

    public boolean spinning;

    public float spinSpeed;

    public int barWidth;

    public int barColor;

    public int rimWidth;

    public int rimColor;

    public boolean instantProgress;

    public float progress;

    public int circleRadius;

    public ProgressWheel wheel;

    public ProgressWheelBinder(Context context) {
        spinning = true;
        spinSpeed = 0.75f;
        // The bar is one pixel wider than the common_circle_width dimension.
        barWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width) + 1;
        barColor = context.getResources().getColor(R.color.success_stroke_color);
        rimWidth = 0;
        rimColor = 0;
        instantProgress = false;
        progress = -1f;
        circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
    }

    public void attachWheel(ProgressWheel wheel) {
        this.wheel = wheel;
        syncWheel();
    }

    public final void syncWheel() {
        // Does nothing before a wheel is attached, so field changes made earlier take effect when
        // attachWheel calls this.
        if (wheel != null) {
            if (!spinning && wheel.isSpinning()) {
                wheel.stopSpinning();
            } else if (spinning && !wheel.isSpinning()) {
                wheel.spin();
            }

            if (spinSpeed != wheel.getSpinSpeed()) {
                wheel.setSpinSpeed(spinSpeed);
            }

            if (barWidth != wheel.getBarWidth()) {
                wheel.setBarWidth(barWidth);
            }

            if (barColor != wheel.getBarColor()) {
                wheel.setBarColor(barColor);
            }

            if (rimWidth != wheel.getRimWidth()) {
                wheel.setRimWidth(rimWidth);
            }

            if (rimColor != wheel.getRimColor()) {
                wheel.setRimColor(rimColor);
            }

            // Compares exact float values. instantProgress decides whether setInstantProgress or
            // setProgress is used to apply the new value.
            if (progress != wheel.getProgress()) {
                if (instantProgress) {
                    wheel.setInstantProgress(progress);
                } else {
                    wheel.setProgress(progress);
                }
            }

            if (circleRadius != wheel.getCircleRadius()) {
                wheel.setCircleRadius(circleRadius);
            }
        }
    }
}
