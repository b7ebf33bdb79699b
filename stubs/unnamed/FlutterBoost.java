package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;

/**
 * Stand-in for FlutterBoost (renamed, 1.x API). There is no Flutter engine here: init() keeps the
 * configuration, and when its start timing comes (the first activity created, or at once) it makes
 * the engine's messenger, on which FlutterBoost's channel ("flutter_boost": {"method":"event",
 * "args":{"name","arguments"}} and {"method":"openPage","args":{"name","params"}}) reaches the event
 * router and the app's OpenPageCallback, and tells the app's callback that the engine is ready.
 */
public class FlutterBoost {
    public static final String CHANNEL = "flutter_boost";
    public static final FlutterBoost instance = new FlutterBoost();
    public FlutterConfig config;
    public Engine engine;
    public EventRouter eventRouter = new EventRouter();

    public static FlutterBoost instance() {
        return instance;
    }

    public void init(final FlutterConfig config) {
        // A new configuration starts a new engine, with its own channels and listeners.
        this.config = config;
        engine = null;
        eventRouter = new EventRouter();
        if (config.engineStartTiming == Builder.IMMEDIATELY) {
            startEngine();
            return;
        }
        config.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                config.application.unregisterActivityLifecycleCallbacks(this);
                startEngine();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void startEngine() {
        if (engine == null) {
            engine = new Engine();
            // FlutterBoost's own channel: the Flutter side's events go to the event router, its
            // page-open requests to the app's OpenPageCallback.
            new MethodChannel(engine.binding, CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    if ("event".equals(call.method)) {
                        eventRouter.sendEvent((String) call.argument("name"), toMap(call.argument("arguments")));
                        result.success(null);
                    } else if ("openPage".equals(call.method)) {
                        Map<String, Object> params = toMap(call.argument("params"));
                        // The page opener always gets request code 0 and an empty ext map here,
                        // and the Flutter side is answered at once; FlutterBoost passes on the
                        // exts the Flutter side sends and answers with the opened page's result.
                        config.openPageCallback.openPage(config.application, (String) call.argument("name"), params, 0, new HashMap<String, Object>());
                        result.success(null);
                    } else {
                        result.notImplemented();
                    }
                }
            });
            if (config.callback != null) {
                config.callback.onEngineCreated();
            }
        }
    }

    public static Map<String, Object> toMap(Object value) {
        if (value instanceof JSONObject) {
            return MethodChannel.toMap((JSONObject) value);
        }
        return new HashMap<>();
    }

    public Engine engine() {
        return engine;
    }

    public EventRouter eventRouter() {
        return eventRouter;
    }

    public static class Engine {
        public final FlutterBinding binding = new FlutterBinding();

        public FlutterBinding getBinding() {
            return binding;
        }
    }

    public interface Callback {
        void onEngineCreated();

        /**
         * Nothing here calls this, as the stub has no teardown; FlutterBoost calls it when it
         * destroys its engine.
         */
        void onEngineDestroyed();
    }

    public static class Builder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;
        public final FlutterConfig config = new FlutterConfig();

        public Builder(Application application, OpenPageCallback openPageCallback) {
            config.application = application;
            config.openPageCallback = openPageCallback;
            config.engineStartTiming = ANY_ACTIVITY_CREATED;
            config.renderMode = FlutterView.RenderMode.texture;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setEngineStartTiming(int timing) {
            config.engineStartTiming = timing;
            return this;
        }

        /**
         * Kept only as a value: no Flutter view renders here, while FlutterBoost uses it to pick
         * texture or surface rendering.
         */
        public Builder setRenderMode(FlutterView.RenderMode renderMode) {
            config.renderMode = renderMode;
            return this;
        }

        public Builder setCallback(Callback callback) {
            config.callback = callback;
            return this;
        }

        public FlutterConfig build() {
            return config;
        }
    }
}
