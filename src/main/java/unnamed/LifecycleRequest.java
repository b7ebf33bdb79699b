/*
 * Subclasses supply only deliver. The base class sends the request through its own HttpClient3 and
 * calls the attached view's hooks in a fixed order, so onFinish always follows either success or
 * error.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One request whose view follows the whole ApiCallback lifecycle: onRequestStart, then the
 * decrypted reply and onSuccess (or onError), then onFinish; HttpClient3 calls back on the main
 * thread.
 */
public abstract class LifecycleRequest<V extends ApiCallback> {
    public HttpClient3 httpClient = new HttpClient3();
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> params) {
        // attachView must be called first, because the view is used before the request is sent.
        view.onRequestStart();
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.onError(-1, e.getMessage());
                view.onFinish();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    // If decryption or deliver throws, onSuccess is skipped and onError gets the
                    // HTTP status code; transport failures pass -1 instead.
                    deliver(view, ResponseDecryptor.decrypt(response.body().string()));
                    view.onSuccess();
                } catch (Exception e) {
                    view.onError(response.code(), e.getMessage());
                }
                view.onFinish();
                return null;
            }
        });
    }

    /** Passes the decrypted reply to the view's own callback. */
    protected abstract void deliver(V view, String json);
}
