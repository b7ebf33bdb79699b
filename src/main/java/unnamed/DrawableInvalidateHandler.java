/*
 * Main-looper Handler that reaches its AnimatedDrawable through a weak reference, so queued
 * messages do not keep the drawable alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DrawableInvalidateHandler extends Handler {

    public final WeakReference<AnimatedDrawable> drawableRef;

    public DrawableInvalidateHandler(AnimatedDrawable drawable) {
        super(Looper.getMainLooper());
        this.drawableRef = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(final Message message) {
        AnimatedDrawable drawable = drawableRef.get();
        if (drawable == null) {
            return;
        }
        // what == -1 means redraw; any other value is passed as an event code to every listener of
        // the drawable.
        if (message.what == -1) {
            drawable.invalidateSelf();
            return;
        }

        for (DrawableListener listener : drawable.listeners) {
            listener.onEvent(message.what);
        }
    }
}
