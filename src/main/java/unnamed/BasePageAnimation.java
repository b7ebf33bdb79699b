/*
 * reset stops the inherited scroller at once and clears the running, cancel and direction state
 * from PageAnimation, so the next touch starts a fresh turn.
 */
package unnamed;

import android.view.View;

/**
 * The horizontal page turns (cover, slide, none, simulation): reset() drops a turn in progress
 * when the loader redraws the page.
 */
public abstract class BasePageAnimation extends PageAnimation {

    public BasePageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    public void reset() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        running = false;
        cancel = false;
        direction = null;
    }
}
