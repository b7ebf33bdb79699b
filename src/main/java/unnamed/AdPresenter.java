/*
 * Posts an ad request with HttpClient3 and routes the reply to the AdCallback captured when the
 * request began. The body is opened with ApiClient.open, and parse then turns it into the shape
 * the type code asks for. A parse exception is reported as a failure. A null result becomes
 * onFailure with a fixed message.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server which ad to show for a slot (url + params) and hands the reply to the AdCallback
 * with the caller's type code, parsed as that type's callers read it (see parse).
 */
public class AdPresenter {

    private final HttpClient3 httpClient = new HttpClient3();
    private AdCallback callback;

    public AdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void request(String url, Map<String, ?> params, final int type) {
        // Captured once, so a later setCallback or release does not redirect this request; if no
        // callback was set when the call started, the reply is dropped silently.
        final AdCallback target = callback;
        httpClient.post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (target != null) {
                    target.onFailure(type, e.getMessage());
                }
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                Object result;
                try {
                    result = parse(ApiClient.open(response.body().string()), type);
                } catch (Exception e) {
                    // Reuses the failure path, so a malformed reply reaches the caller the same
                    // way a network error does, wrapped in an IOException.
                    onFailure(response.request(), new IOException(e));
                    return null;
                }
                if (target != null) {
                    if (result != null) {
                        target.onAd(type, result);
                    } else {
                        target.onFailure(type, "no ad in the reply");
                    }
                }
                return null;
            }
        });
    }

    /**
     * The reply in the form the callers of each type read: 2 the JSON itself (the ad config),
     * 3 a ChapterAdBean (the in-page ad queue), any other type a ContinueReadBean (one ad slot);
     * null when a bean reply carries no data.
     */
    static Object parse(String json, int type) {
        // For example, type 2 returns the opened JSON unchanged even when it has no data, while
        // type 3 with {"data":null} yields null and therefore a failure.
        if (type == 2) {
            return json;
        }
        if (type == 3) {
            ChapterAdBean queue = new Gson().fromJson(json, ChapterAdBean.class);
            return queue != null && queue.getData() != null ? queue : null;
        }
        // Gson returns null for an empty body, and this check turns that into the no-ad failure.
        ContinueReadBean slot = new Gson().fromJson(json, ContinueReadBean.class);
        return slot != null && slot.getData() != null ? slot : null;
    }

    public void cancel() {
        httpClient.cancel();
    }

    /**
     * Cancels running requests and drops the callback for future requests; a request already
     * started still holds the target it captured.
     */
    public void release() {
        httpClient.cancel();
        callback = null;
    }
}
