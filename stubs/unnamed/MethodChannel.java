package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Flutter's method channel (renamed), with a JSON codec: a call arrives on the
 * messenger as {"method": name, "args": {...}}; the reply is [result], or [code, message, details]
 * for an error, or empty when the method is not implemented.
 */
public class MethodChannel {
    public final ByteMessenger messenger;
    public final String name;

    public MethodChannel(ByteMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new ByteMessenger.ByteHandler() {
            @Override
            public void onMessage(ByteBuffer message, final ByteMessenger.ByteReply reply) {
                try {
                    JSONObject json = new JSONObject(decode(message));
                    Object args = json.opt("args");
                    MethodCall call = new MethodCall(json.getString("method"),
                            args instanceof JSONObject ? toMap((JSONObject) args) : args);
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            JSONArray out = new JSONArray();
                            // Only a top-level Map becomes JSON; Flutter's JSON codec also wraps
                            // nested maps, lists and arrays.
                            out.put(result instanceof Map ? new JSONObject((Map) result) : result);
                            reply.onReply(encode(out.toString()));
                        }

                        @Override
                        public void error(String code, String msg, Object details) {
                            reply.onReply(encode(new JSONArray().put(code).put(msg).put(details).toString()));
                        }

                        @Override
                        public void notImplemented() {
                            reply.onReply(null);
                        }
                    });
                } catch (JSONException e) {
                    // Only JSON errors are caught; Flutter's channel also turns a handler's
                    // exception into an error reply.
                    reply.onReply(null);
                }
            }
        });
    }

    public static String decode(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static ByteBuffer encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String msg, Object details);

        void notImplemented();
    }
}
