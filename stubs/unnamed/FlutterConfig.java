package unnamed;

import android.app.Application;

import io.flutter.embedding.android.FlutterView;

/**
 * Stand-in for FlutterBoost's platform configuration (renamed): what FlutterBoost.Builder set.
 */
public class FlutterConfig {
    public Application application;
    public OpenPageCallback openPageCallback;
    public boolean debug;
    public int engineStartTiming;
    public FlutterView.RenderMode renderMode;
    public FlutterBoost.Callback callback;
}
