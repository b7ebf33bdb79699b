/*
 * Posts a request through HttpClient3 and passes the decrypted body to a ContinueReadView; the
 * view must be set before loadData is called.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class BookInfoLoader {


    public ContinueReadView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(ContinueReadView view) {
        this.view = view;
    }

    /**
     * Calls onRequestStart, then onFinish on both paths; failure adds onError, and success passes the
     * decrypted body to showContinueRead on the callback thread.
     */
    public void loadData(String url, Map<String, Object> parameters) {

        view.onRequestStart();

        httpClient.post(url, parameters, new HttpCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                view.onFinish();
                // Failure reports code -1 with the IOException's message, after onFinish.
                view.onError(-1, e.getMessage());

            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                view.onFinish();

                String data = null;
                try {
                    data = ResponseDecryptor.decrypt(response.body().string());

                    view.showContinueRead(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returns null on every path; data reaches the view only through showContinueRead.
                return null;
            }
        });
    }
}
