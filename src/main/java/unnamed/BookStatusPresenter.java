package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Drops a book from the reading history {authorization, book_uuid}, or every book when book_uuid is ""; the decrypted
 * reply goes to showRecentlyDelData.
 */
public class BookStatusPresenter {
    public RecentView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void attachView(RecentView view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> map) {
        view.showLoading();
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                view.hideLoading();
                try {
                    view.showRecentlyDelData(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.onComplete();
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                view.hideLoading();
                view.showError(url, e.getMessage());
            }
        });
    }
}
