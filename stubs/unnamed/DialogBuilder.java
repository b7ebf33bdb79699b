// Stand-in for the skeleton-screen loader (com.ethanhua:skeleton, not served): the options of one
// loading screen. See DialogFactory.
package unnamed;

import android.view.View;

public class DialogBuilder {

    /** What the loading screen shows (layout, background colour) and how it pulses (duration, angle). */
    public static class DialogBuilderOptions {
        final View target;
        int layoutRes;
        int colorRes;
        int duration = 1000;
        int angle = 20;

        DialogBuilderOptions(View target) {
            this.target = target;
        }

        public DialogBuilderOptions setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public DialogBuilderOptions setColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public DialogBuilderOptions setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /** The tilt of the shimmer in degrees; kept for the caller, the stand-in pulses without a tilt. */
        public DialogBuilderOptions setAngle(int angle) {
            this.angle = angle;
            return this;
        }

        /** Puts the loading layout in the target view's place and returns the handle that takes it away. */
        public LoadingHelper show() {
            LoadingHelper helper = new LoadingHelper(this);
            helper.show();
            return helper;
        }
    }
}
