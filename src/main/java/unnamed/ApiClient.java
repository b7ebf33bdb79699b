/*
 * Wraps HttpClient3.post. request captures the current callback and signals onRequestStart at
 * once. On a reply it opens the body with open, then calls onResponse, onSuccess and onFinish in
 * that order. A transport failure or an unreadable body ends with onError(-1, message) and then
 * onFinish, so every request that completes ends with onFinish.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a request and hands the decrypted reply to the ApiCallback as onResponse(url, json), on the
 * main thread (onRequestStart first, onFinish last). cancel() / release() drop the running
 * requests; release() also forgets the callback.
 */
public class ApiClient {

    private final HttpClient3 httpClient = new HttpClient3();
    private ApiCallback callback;

    public ApiCallback getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public void request(final String url, Map<String, ?> params) {
        // Captured so each request reports to the callback set when it started; with no callback,
        // the request still runs and its result is dropped.
        final ApiCallback target = callback;
        if (target != null) {
            target.onRequestStart();
        }
        httpClient.post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (target != null) {
                    target.onError(-1, e.getMessage());
                    target.onFinish();
                }
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String json;
                try {
                    json = open(response.body().string());
                } catch (Exception e) {
                    // Routes decrypt failures into the same onError(-1) path as network errors,
                    // with the url named in the message.
                    onFailure(response.request(), new IOException("unreadable reply of " + url, e));
                    return null;
                }
                if (target != null) {
                    target.onResponse(url, json);
                    target.onSuccess();
                    target.onFinish();
                }
                return null;
            }
        });
    }

    public void cancel() {
        httpClient.cancel();
    }

    public void release() {
        httpClient.cancel();
        callback = null;
    }

    /** A sealed reply ({"encrypt_key", "encrypt_data"}) opened; any other body as it is. */
    static String open(String body) throws Exception {
        // Detected by text prefix after trimming: a body beginning with {"encrypt_key" is
        // decrypted, while anything else, including null or JSON with a different first key,
        // passes through unchanged.
        if (body != null && body.trim().startsWith("{\"encrypt_key\"")) {
            return ResponseDecryptor.decrypt(body);
        }
        return body;
    }
}
