package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for FlutterBoost's page opener (renamed): how the app opens the page a Flutter page asks
 * for, by name, with its parameters.
 */
public interface OpenPageCallback {
    void openPage(Context context, String name, Map<String, Object> params, int requestCode, Map<String, Object> exts);
}
