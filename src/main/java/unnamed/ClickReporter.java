/*
 * report copies the caller's params, adds authorization when it is absent, and posts the event
 * through HttpClient3. Its callback only logs failures and returns null from onResponse. cancel
 * and release both cancel the running calls on this reporter's single client; release also drops
 * the view set by attachView.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.evvelio.xiaoshuo.MyApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one event of the event log ({topic, action, uuid, content}, form fields) to the given URL.
 * Fire and forget: the reply is not handed on. release() drops the view and the running reports.
 * An event that names no user is sent with the stored authorization of the signed-in one.
 */
public class ClickReporter {

    private final HttpClient3 httpClient = new HttpClient3();
    private Object view;

    /** The screen that reports; kept until release(). */
    public void attachView(Object view) {
        this.view = view;
    }

    public void report(String url, Map<String, ?> params) {
        // Copied, so adding authorization never changes the caller's map.
        Map<String, Object> event = new HashMap<>(params);
        // Keyed on the key's presence, so an explicit authorization is sent as given, even when it
        // is empty or null.
        if (!event.containsKey("authorization")) {
            event.put("authorization", user());
        }
        httpClient.post(url, event, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.log("ClickReporter", "report failed: " + request.url() + " " + e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) {
                return null;
            }
        });
    }

    /** The stored authorization of the signed-in user ("" before registration). */
    static String user() {
        Context context = MyApplication.getContext();
        // Without an application context the user is "". String.valueOf turns whatever PrefsHelper
        // returns into text.
        return context == null ? "" : String.valueOf(new PrefsHelper(context).get("authorization", ""));
    }

    public void cancel() {
        httpClient.cancel();
    }

    public void release() {
        view = null;
        httpClient.cancel();
    }
}
