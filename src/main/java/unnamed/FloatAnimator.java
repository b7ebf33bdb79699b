/*
 * Drives a time-based progress value from 0 upward by posting a frame callback to the main thread
 * every 10 ms. Each frame computes elapsed time over duration, passes that through the
 * interpolator and notifies the update listener. It stops once the duration has passed. start,
 * updateFrame and cancel share the running flag and the single frameRunnable, which keep at most
 * one frame loop per instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FloatAnimator extends AnimatorWrapper.AnimatorCore {

    /**
     * Shared by all instances. cancel removes only this instance's frameRunnable from it.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public int duration = 200;
    /**
     * The interpolated fraction from the latest frame. It is what getAnimatedValue returns and
     * what the color blend uses.
     */
    public float progress;

    public long startTime;

    public final int[] intValues = new int[2];
    public final float[] floatValues = new float[2];

    public boolean running;

    public Interpolator interpolator;
    public AnimatorListener animatorListener;
    public AnimatorUpdateListener updateListener;

    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            updateFrame();
        }
    };

    @Override
    public float getAnimatedValue() {
        return progress;
    }

    /**
     * Blends the two int values by the current progress through ColorEvaluator.
     */
    @Override
    public int getAnimatedColor() {
        return ColorEvaluator.evaluate(intValues[0], intValues[1], getAnimatedValue());
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * A second start while running is ignored, so the timing and the loop are not restarted.
     */
    @Override
    public void start() {
        if (running) return;
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (animatorListener != null) {
            animatorListener.onAnimationStart();
        }
        // The first frame runs 10 ms after start, so progress stays at its previous value until
        // then.
        uiHandler.postDelayed(frameRunnable, 10);
    }

    public final void updateFrame() {
        if (running) {
            // The fraction is not clamped. With duration 200, a frame at 205 ms gives 1.025, which
            // is interpolated and published before the end check stops the loop.
            float f = (float) (SystemClock.uptimeMillis() - startTime) / duration;
            progress = interpolator != null ? interpolator.getInterpolation(f) : f;
            if (updateListener != null) {
                updateListener.onAnimationUpdate();
            }
            // The end listener runs on the last frame after the update listener. No further frame
            // is posted.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd();
                }
                return;
            }
        }
        if (running) {
            uiHandler.postDelayed(frameRunnable, 10);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAnimatorListener(AnimatorListener listener) {
        this.animatorListener = listener;
    }

    @Override
    public void setUpdateListener(AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void setIntValues(int start, int end) {
        intValues[0] = start;
        intValues[1] = end;
    }

    @Override
    public void setFloatValues(float start, float end) {
        floatValues[0] = start;
        floatValues[1] = end;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Always calls onAnimationCancel, even when the animator was not running.
     */
    @Override
    public void cancel() {
        running = false;
        uiHandler.removeCallbacks(frameRunnable);
        if (animatorListener != null) {
            animatorListener.onAnimationCancel();
        }
    }
}
