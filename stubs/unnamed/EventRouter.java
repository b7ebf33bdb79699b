package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for FlutterBoost's event channel (renamed): named events from the Flutter side go to the
 * listeners the app added for that name.
 */
public class EventRouter {
    public final Map<String, List<Handler>> listeners = new HashMap<>();

    public void addEventListener(String name, Handler handler) {
        List<Handler> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        list.add(handler);
    }

    /**
     * An event as the Flutter side sends it.
     */
    public void sendEvent(String name, Map args) {
        List<Handler> list = listeners.get(name);
        if (list != null) {
            for (Handler handler : new ArrayList<>(list)) {
                handler.onEvent(name, args);
            }
        }
    }

    public interface Handler {
        void onEvent(String name, Map args);
    }
}
