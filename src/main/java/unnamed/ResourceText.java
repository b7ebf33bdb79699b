/*
 * Resolves string resources through MyApplication's context, so callers need no Context.
 */
package unnamed;

import com.evvelio.xiaoshuo.MyApplication;

/**
 * A string resource of the app, for code that holds no Context.
 */
public class ResourceText {

    public static String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }
}
