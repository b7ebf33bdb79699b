/*
 * Posts through one HttpClient3 and passes the decrypted reply to the attached view's onResult.
 * Errors from either the network or decryption reach onError with code 0.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a book-list request (the "都在看" lists) and hands the decrypted reply to the view's
 * onResult; failures go to onError. (onStart/onFinish are not called: the fragments that listen
 * are Fragments, whose lifecycle methods have those names.)
 */
public class WatchingRequest {
    public HttpClient3 repository = new HttpClient3();
    public ResultCallback2 view;

    public void attachView(ResultCallback2 view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> params) {
        repository.post(url, params, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response response) throws IOException {
                // The body is read before the view is checked, so it is consumed even when no view
                // is attached.
                String body = response.body().string();
                // The view is read when the reply arrives, so a view attached or cleared after the
                // request was sent decides who gets the reply.
                if (view == null) {
                    return null;
                }
                try {
                    // A decrypt failure and a network failure look the same to the view: code 0
                    // with the exception's message.
                    view.onResult(ResponseDecryptor.decrypt(body));
                } catch (Exception e) {
                    view.onError(0, e.getMessage());
                }
                return null;
            }

            @Override
            public void onFailure(Request request, IOException e) {
                if (view != null) {
                    view.onError(0, e.getMessage());
                }
            }
        });
    }
}
