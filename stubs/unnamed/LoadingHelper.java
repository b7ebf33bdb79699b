// Stand-in for the skeleton-screen loader (com.ethanhua:skeleton, not served): the shown loading
// screen. See DialogFactory.
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows the loading layout in place of the target view (same parent, position and layout params),
 * pulsing, until hide() puts the target view back.
 */
public class LoadingHelper {
    private final DialogBuilder.DialogBuilderOptions options;
    private View loadingView;

    LoadingHelper(DialogBuilder.DialogBuilderOptions options) {
        this.options = options;
    }

    void show() {
        View target = options.target;
        if (target == null || !(target.getParent() instanceof ViewGroup) || options.layoutRes == 0) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        loadingView = LayoutInflater.from(target.getContext()).inflate(options.layoutRes, parent, false);
        if (options.colorRes != 0) {
            // The colour becomes the loading layout's background here; in the skeleton library it
            // is the shimmer's colour.
            loadingView.setBackgroundColor(target.getContext().getResources().getColor(options.colorRes));
        }
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        parent.addView(loadingView, index, target.getLayoutParams());
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(options.duration);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(pulse);
    }

    /** Takes the loading layout away and puts the target view back; calling it again does nothing. */
    public void hide() {
        if (loadingView == null || !(loadingView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) loadingView.getParent();
        int index = parent.indexOfChild(loadingView);
        loadingView.clearAnimation();
        parent.removeView(loadingView);
        parent.addView(options.target, index, loadingView.getLayoutParams());
        loadingView = null;
    }
}
