package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

public class BookInfoLoader {


    public ContinueReadView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(ContinueReadView view) {
        this.view = view;
    }

    /**
     * Calls onStart, then onCancel on both paths; failure adds onRetry, and success passes the
     * decrypted body to showContinueRead on the callback thread.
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

                    view.showContinueRead(data);
                } catch (Exception e) {
                    // If decryption fails the exception is only printed and the view gets nothing.
                    e.printStackTrace();
                }

                return null;
            }
        });
    }
}
