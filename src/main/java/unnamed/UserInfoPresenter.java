/*
 * Posts through its own HttpClient3 and decrypts the reply body with ApiClient.open. It then
 * reports start, the data or an error, and finish to the view that was set when the request began.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the user info ({authorization}) and hands the decrypted reply to showUserInfoData on the
 * main thread.
 */
public class UserInfoPresenter {

    private final HttpClient3 httpClient = new HttpClient3();
    private UserInfoView view;

    public void setView(UserInfoView view) {
        this.view = view;
    }

    public void request(final String url, Map<String, ?> params) {
        // The view is captured once, so a later setView does not redirect this request's
        // callbacks, and a null view silences every callback of this request.
        final UserInfoView target = view;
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
                    // A failure to read or decrypt the body goes through onFailure, so the view
                    // sees error code -1 followed by onFinish, just as for a network failure.
                    json = ApiClient.open(response.body().string());
                } catch (Exception e) {
                    onFailure(response.request(), new IOException(e));
                    return null;
                }
                if (target != null) {
                    target.showUserInfoData(json);
                    target.onFinish();
                }
                // The data has already gone straight to the view, so null is returned.
                return null;
            }
        });
    }
}
