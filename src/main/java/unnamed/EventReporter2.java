/*
 * Uses its own HttpClient3 instance, not the shared one. The event is posted once and never
 * retried. A failure is only logged, and the reply is ignored.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one event ({topic, action, uuid, content}) to the event log (ApiUrls.REPORT) as a JSON body, with the signed-in user.
 */
public class EventReporter2 {

    private final HttpClient3 httpClient = new HttpClient3();

    public void report(JSONObject event) {
        // An authorization already in the event is kept. If the put fails, the error is logged and
        // the event is still sent without the user.
        if (!event.has("authorization")) {
            try {
                event.put("authorization", ClickReporter.user());
            } catch (JSONException e) {
                LogUtils.log("EventReporter2", e.getMessage());
            }
        }
        httpClient.postJson(ApiUrls.REPORT, event, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.log("EventReporter2", "report failed: " + e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) {
                // Nothing is parsed, so no bean is returned.
                return null;
            }
        });
    }
}
