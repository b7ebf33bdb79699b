/*
 * Posts a request through HttpClient3 and passes the decrypted body to a RecommendView; setView
 * must be called before loadData.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ReadDataLoader2 {


    public RecommendView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(RecommendView view) {
        this.view = view;
    }

    /**
     * Same order as the other loaders: onRequestStart, then onFinish, then either onError or
     * showRecommend with the decrypted body.
     */
    public void loadData(String url, Map<String, Object> parameters) {

        view.onRequestStart();

        httpClient.post(url, parameters, new HttpCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                view.onFinish();
                // A network failure reports code -1 with the IOException's message.
                view.onError(-1, e.getMessage());

            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                view.onFinish();

                String data = null;
                try {
                    data = ResponseDecryptor.decrypt(response.body().string());

                    view.showRecommend(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(-1, e.getMessage());
                }


                return null;
            }
        });
    }
}
