package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

public class ReadDataLoader2 {


    public RecommendView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(RecommendView view) {
        this.view = view;
    }

    /**
     * Same order as the other loaders: onStart, then onCancel, then either onRetry or
     * showRecommend with the decrypted body.
     */
    public void loadData(String url, Map<String, Object> parameters) {

        view.onStart();

        httpClient.post(url, parameters, new HttpCallback() {

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                view.onCancel();
                view.onRetry();

            }

            @Override
            public ReadBean onResponse(HttpResponse response) throws IOException {
                view.onCancel();

                String data = null;
                try {
                    data = ResponseDecryptor.decrypt(response.getBody().bytes());

                    view.showRecommend(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return null;
            }
        });
    }
}
