/*
 * Adds the user's authorization when the JSON lacks one, posts the JSON through its own
 * HttpClient3, and only logs failures. Replies are returned as null and not read.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports which list items were shown (exposure event, a JSON object) to the given URL. Fire and
 * forget, like ClickReporter (and, like it, with the signed-in user).
 */
public class ViewListReporter {

    private final HttpClient3 httpClient = new HttpClient3();
    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public void report(String url, JSONObject json) {
        // An authorization already in the JSON is kept. put adds the field to the caller's own
        // object, so the caller's JSON keeps it after this call.
        if (!json.has("authorization")) {
            try {
                json.put("authorization", ClickReporter.user());
            } catch (JSONException e) {
                // A failed put is only logged, and the report is still sent without the field.
                LogUtils.log("ViewListReporter", e.getMessage());
            }
        }
        httpClient.postJson(url, json, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.log("ViewListReporter", "report failed: " + request.url() + " " + e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) {
                return null;
            }
        });
    }

    public void cancel() {
        view = null;
        // Clears the view and cancels the client's calls, so reports still in flight may not be
        // sent.
        httpClient.cancel();
    }
}
