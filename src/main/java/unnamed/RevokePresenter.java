/*
 * Sends the request through HttpClient3 and drives a RevokeView. Loading is dismissed first on
 * either path. A reply is decrypted and passed on, and a failure reports the url together with the
 * exception message.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Revokes a pending account cancellation {authorization}; the decrypted reply goes to showRevokeData,
 * then onComplete.
 */
public class RevokePresenter {
    public RevokeView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void attach(RevokeView view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> map) {
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                // view is used without a null check, so attach must run before the reply arrives.
                view.dismissLoading();
                try {
                    view.showRevokeData(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when decrypting fails, so the view always hears of completion after
                // a reply.
                view.onComplete();
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                view.dismissLoading();
                view.onError(url, e.getMessage());
            }
        });
    }
}
