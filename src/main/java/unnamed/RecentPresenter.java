/*
 * Sends one request through HttpClient3, decrypts the reply body and hands it to the view.
 * attachView must run first, because request calls the view straight away. On success the order is
 * hideLoading, then deliver, then onComplete. On a network failure it is hideLoading, then
 * showError with the URL.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a page of the recently read books {authorization, start, length}; the decrypted reply goes to showRecentlyData.
 */
public class RecentPresenter {
    public RecentView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void attachView(RecentView view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> map) {
        // Throws if attachView has not run, since view is still null.
        view.showLoading();
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                view.hideLoading();
                try {
                    // Reading the body and decrypting it both happen inside the try.
                    deliver(view, ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    // A read or decrypt failure is only printed: the view still gets onComplete
                    // but receives no data.
                    e.printStackTrace();
                }
                view.onComplete();
                // The callback's return type is ReadBean. null is returned because the reply has
                // already reached the view.
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                view.hideLoading();
                view.showError(url, e.getMessage());
            }
        });
    }

    /** Passes the decrypted reply to the view: a page of the list. */
    protected void deliver(RecentView view, String json) {
        view.showRecentlyData(json);
    }
}
