package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's binary messenger (the Dart executor, renamed): messages sent on
 * a channel go to the handler registered for it, and its reply back to the sender, on the main
 * thread. No Dart code runs here; the messenger joins the two sides within the app.
 */
public class FlutterBinding implements ByteMessenger {
    public final Map<String, ByteHandler> handlers = new HashMap<>();
    public final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void send(final String channel, final ByteBuffer message, final ByteReply callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ByteHandler handler = handlers.get(channel);
                if (handler == null) {
                    if (callback != null) {
                        callback.onReply(null);
                    }
                    return;
                }
                handler.onMessage(message, new ByteReply() {
                    @Override
                    public void onReply(ByteBuffer reply) {
                        if (callback != null) {
                            callback.onReply(reply);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, ByteHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
