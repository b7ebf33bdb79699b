/*
 * Adapts the platform ValueAnimator to the AnimatorCore contract by forwarding each call to one
 * ValueAnimator that the object owns for its whole life. The two listener methods wrap the
 * caller's callbacks in platform listener objects, so each call adds another platform listener and
 * none is ever replaced or removed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import unnamed.AnimatorCompat.AnimatorCore;

public class AnimatorWrapper extends AnimatorCore{
    /**
     * Public and final: callers may reach the platform animator directly, but the reference itself
     * is never swapped, so listeners added earlier stay attached to it.
     */
    public final ValueAnimator mValueAnimator = new ValueAnimator();


    @Override
    public void setInterpolator(Interpolator interpolator) {
        mValueAnimator.setInterpolator(interpolator);
    }

    @Override
    public float getAnimatedFraction() {
        return mValueAnimator.getAnimatedFraction();
    }

    @Override
    public int getAnimatedValue() {
        // The platform value is an Object unboxed through Integer, so this holds only after
        // setIntValues; values set with setFloatValues give a Float, and the cast throws
        // ClassCastException.
        return (int) mValueAnimator.getAnimatedValue();
    }

    @Override
    public long getDuration() {
        return mValueAnimator.getDuration();
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator.isRunning();
    }

    @Override
    public void start() {
        mValueAnimator.start();
    }

    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        // The platform animator calls the wrapper on every frame and the wrapper drops the
        // animator argument, so the callback has to read progress back through getAnimatedFraction
        // or getAnimatedValue.
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate();
            }
        });
    }

    @Override
    public void addListener(AnimatorListener listener) {
        // Only cancel, end and start are forwarded; repeat is left to the adapter's empty default.
        // A cancel on the platform animator reports cancel and then end, so the listener sees
        // onCancel followed by onEnd.
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }
        });
    }

    @Override
    public void setIntValues(int from_x, int to_x) {
        mValueAnimator.setIntValues(from_x, to_x);
    }

    @Override
    public void setFloatValues(float from_x, float to_x) {
        mValueAnimator.setFloatValues(from_x, to_x);
    }

    @Override
    public void setDuration(int i) {
        // The int is widened to milliseconds as a long; a negative value makes ValueAnimator throw
        // IllegalArgumentException.
        mValueAnimator.setDuration(i);
    }

    @Override
    public void cancel() {
        mValueAnimator.cancel();
    }
}
