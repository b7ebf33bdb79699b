package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

public class BookDataLoader {

    public BookDataView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(BookDataView view) {
        this.view = view;
    }

    /**
     * Calls onStart first; on failure the view gets onCancel and then onRetry, and on success
     * onCancel and then the decrypted body.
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

                // Decryption and delivery happen on a new thread, so showBookData runs off both
                // the caller's thread and the callback thread.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                String data = null;
                                try {
                                    data = ResponseDecryptor.decrypt(response.getBody().bytes());

                                    view.showBookData(data);
                                } catch (Exception e) {
                                    // Decryption errors are only printed; in that case the view
                                    // receives no data.
                                    e.printStackTrace();
                                }
                            }
                        }
                ).start();


                return null;
            }
        });
    }
}
