/*
 * Non-instantiable holder of an abstract animator API. The API covers start and cancel, int or
 * float value ranges, duration and interpolator, state queries, and update and lifecycle
 * listeners. Subclasses supply every behaviour.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Holds AnimatorCore, the animator shape that AnimatorWrapper puts over a platform ValueAnimator.
 */
public final class AnimatorCompat {
    /**
     * Private constructor: only the nested type is meant to be used.
     */
    private AnimatorCompat() {
    }

    public abstract static class AnimatorCore {
        public interface AnimatorUpdateListener {
            void onUpdate();
        }

        public interface AnimatorListener {
            void onStart();

            void onEnd();

            void onCancel();
        }

        /**
         * Abstract methods only; how setIntValues and setFloatValues relate to getAnimatedValue is
         * decided by the subclass.
         */
        public abstract void setInterpolator(Interpolator interpolator);

        public abstract float getAnimatedFraction();

        public abstract int getAnimatedValue();

        public abstract long getDuration();

        public abstract boolean isRunning();

        public abstract void start();

        public abstract void addUpdateListener(AnimatorUpdateListener listener);

        public abstract void addListener(AnimatorListener listener);

        public abstract void setIntValues(int from, int to);

        public abstract void setFloatValues(float from, float to);

        public abstract void setDuration(int duration);

        public abstract void cancel();
    }
}
