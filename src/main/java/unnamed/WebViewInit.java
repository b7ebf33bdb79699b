/*
 * Sets WebView content debugging for the whole process and, if preload is asked for, creates and
 * destroys one throwaway WebView so the engine is loaded right away.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Prepares the app's web pages once at start: whether their content can be inspected by the
 * debugger, and whether the WebView engine is loaded right away (it otherwise loads with the first
 * page that shows one).
 */
public class WebViewInit {
    public static void init(Context context, boolean debuggable, boolean preload) {
        WebView.setWebContentsDebuggingEnabled(debuggable);
        if (preload) {
            // Like any WebView construction, this must run on the main thread.
            new WebView(context).destroy();
        }
    }
}
