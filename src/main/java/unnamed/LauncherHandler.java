/*
 * Bound to the main looper whichever thread constructs it, the handler forwards each message to a
 * Callback held through a WeakReference.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the launcher's timers. It holds its callback weakly, so a delayed message
 * never keeps a finished screen alive; messages that arrive after the screen is gone are dropped.
 */
public class LauncherHandler extends Handler {
    public final WeakReference<Callback> callback;

    public LauncherHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local, so the reference cannot be cleared between the null check and
        // the call.
        Callback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    public interface Callback {
        void handleMessage(Message msg);
    }
}
