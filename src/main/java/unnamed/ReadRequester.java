/*
 * Fetches read data through HttpClient3 and drives a ReadView3. It shows loading first. On failure
 * it hides loading and shows an error. On a response it hides loading, decrypts the body with
 * ResponseDecryptor and passes the text to showContent. setView must be called before requestData,
 * because the first step uses view.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ReadRequester {

    public HttpClient3 httpClient;
    public ReadView3 view;

    public ReadRequester() {
        httpClient = new HttpClient3();
    }

    public void setView(ReadView3 view) {
        this.view = view;
    }

    public void requestData(String url, Map<String, Object> params) {
        view.showLoading();
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.hideLoading();

                view.showError();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                view.hideLoading();
                // A decrypt or body-read exception is only printed, which leaves loading hidden
                // and shows neither content nor error. The callback always returns null.
                try {
                    String data = ResponseDecryptor.decrypt(response.body().string());
                    view.showContent(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

}
