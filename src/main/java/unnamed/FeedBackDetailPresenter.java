package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one feedback entry with its reply {authorization, feedback_uuid}; the decrypted reply goes to showHistoryDetailData.
 */
public class FeedBackDetailPresenter {
    public FeedBackDetailView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void attachView(FeedBackDetailView view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> map) {
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                try {
                    view.showHistoryDetailData(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                e.printStackTrace();
            }
        });
    }
}
