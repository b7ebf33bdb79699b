/*
 * Posts a request through HttpClient3 and reports progress and the decrypted response body to a
 * BookDataView; setView must be called before loadData, since every callback path dereferences
 * view.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class BookDataLoader {

    public BookDataView view;

    public HttpClient3 httpClient = new HttpClient3();


    public void setView(BookDataView view) {
        this.view = view;
    }

    /**
     * Calls onRequestStart first; on failure the view gets onRequestFinish and then onRequestFailed,
     * and on success onRequestFinish and then the decrypted body.
     */
    public void loadData(String url, Map<String, Object> parameters) {

        view.onRequestStart();

        httpClient.post(url, parameters, new HttpCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                view.onRequestFinish();
                view.onRequestFailed();

            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                view.onRequestFinish();
                // Reading the body here gives the worker thread a plain string it can capture as a
                // final local.
                final String body = response.body().string();

                // Decryption and showBookData run on a new thread, so the view is called off the
                // callback thread; their exceptions are only printed, and the view gets no failure
                // call for them.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                String data = null;
                                try {
                                    data = ResponseDecryptor.decrypt(body);

                                    view.showBookData(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                ).start();


                // Returns null; the data reaches the view only through showBookData.
                return null;
            }
        });
    }
}
