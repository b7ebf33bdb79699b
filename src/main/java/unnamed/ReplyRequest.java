/*
 * Subclasses supply deliver(), which routes the decrypted reply text to the right method of their
 * view type V. attachView must come first, or replies are dropped. A decrypt failure and a
 * transport failure are both only printed, so the view hears nothing in those cases.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One request of a screen: posts the parameters, decrypts the reply and hands its JSON text to
 * the attached view. HttpClient3 calls back on the main thread, so views may be touched there.
 */
public abstract class ReplyRequest<V> {

    public V view;
    /**
     * Each instance builds its own client.
     */
    public HttpClient3 httpClient = new HttpClient3();

    public void attachView(V view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> params) {
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String json;
                try {
                    json = ResponseDecryptor.decrypt(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // The view is read when the reply arrives, so a view attached or replaced after
                // the call still gets it.
                if (view != null) {
                    deliver(view, json);
                }
                return null;
            }

            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Passes the decrypted reply to the view's own callback. */
    protected abstract void deliver(V view, String json);
}
