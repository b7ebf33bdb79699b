/*
 * Sends one request through HttpClient3 and turns its outcome into view callbacks. A transport
 * failure reports code -1 with the exception's message. A response is decrypted and, for a
 * DialogView, shown before onSuccess runs for every view.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Pulls the messages waiting for the user {authorization, channel_id}. A view that shows them (the
 * main screen's DialogView) gets the decrypted reply; any other view only follows the lifecycle.
 */
public class MsgPullPresenter {
    public HttpClient3 httpClient = new HttpClient3();
    public ApiCallback view;

    public void setView(ApiCallback view) {
        this.view = view;
    }

    public void requestData(String url, Map<String, Object> params) {
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.onError(-1, e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    // Reading or decrypting the body can throw; that and any exception from the
                    // callbacks land in the catch and are reported with the HTTP status code.
                    String data = ResponseDecryptor.decrypt(response.body().string());
                    if (view instanceof DialogView) {
                        ((DialogView) view).showMsgPullData(data);
                    }
                    view.onSuccess();
                } catch (Exception e) {
                    view.onError(response.code(), e.getMessage());
                }
                // The callback always returns null, since no parsed ReadBean is built here.
                return null;
            }
        });
    }
}
