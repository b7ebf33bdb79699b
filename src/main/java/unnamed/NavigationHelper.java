/*
 * Maps a route string onto one of three activities, builds an Intent that carries the url's query
 * values and then the extra parameters, and starts it. The return value tells whether a page was
 * opened.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvelio.xiaoshuo.mvp.view.activity.CollectActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.TopicActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.TopicInfoActivity;

import java.util.Map;

/**
 * The app's router for the pages named by route (from the book-city tabs, the 我的 tab and the
 * Flutter side): the route is the text before "?"; the parameters, and the url's query, go to the
 * page as String extras. An unknown route opens nothing.
 */
public class NavigationHelper {

    public static boolean navigate(Context context, String url, Map<String, ?> params) {
        Uri uri = Uri.parse(url);
        // For "ZTDetails?id=5" the route is "ZTDetails"; with no "?" the whole url is the route.
        String route = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        Class<?> page;
        switch (route) {
            case "ZTDetails":
                page = TopicInfoActivity.class;
                break;
            case "ZTBookList":
                page = TopicActivity.class;
                break;
            case "MyCollect":
                page = CollectActivity.class;
                break;
            default:
                return false;
        }
        Intent intent = new Intent(context, page);
        // Starting an activity from a context that is not an Activity needs the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        // These go in after the query values, so a key present in both ends up with the params'
        // value. Every value is turned into text, so a null becomes "null".
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        context.startActivity(intent);
        return true;
    }
}
