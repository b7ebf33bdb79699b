package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's event channel (renamed), with the JSON codec of MethodChannel: "listen"
 * and "cancel" calls from the Flutter side go to the stream handler; the events it emits are sent
 * back on the same channel.
 */
public class EventChannel {
    public final ByteMessenger messenger;
    public final String name;

    public EventChannel(ByteMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new ByteMessenger.ByteHandler() {
            @Override
            public void onMessage(ByteBuffer message, ByteMessenger.ByteReply reply) {
                try {
                    JSONObject call = new JSONObject(MethodChannel.decode(message));
                    Object args = call.opt("args");
                    if ("listen".equals(call.getString("method"))) {
                        // A repeat listen reaches onListen directly; Flutter's channel cancels the
                        // active stream first.
                        handler.onListen(args, new EventSink() {
                            @Override
                            public void success(Object event) {
                                // Events still go out after a cancel or endOfStream, which
                                // Flutter's event sink would drop.
                                messenger.send(name, MethodChannel.encode(new JSONArray().put(event).toString()), null);
                            }

                            @Override
                            public void error(String code, String msg, Object details) {
                                messenger.send(name, MethodChannel.encode(new JSONArray().put(code).put(msg).put(details).toString()), null);
                            }

                            @Override
                            public void endOfStream() {
                                messenger.send(name, null, null);
                            }
                        });
                    } else if ("cancel".equals(call.getString("method"))) {
                        handler.onCancel(args);
                    }
                    // Unknown methods get a success reply too; Flutter's channel replies null.
                    reply.onReply(MethodChannel.encode("[null]"));
                } catch (JSONException e) {
                    reply.onReply(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String code, String msg, Object details);

        void endOfStream();
    }
}
