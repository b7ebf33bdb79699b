/*
 * Fetches one piece of text over HTTP, decrypts the response body and passes the result to a
 * StringCallback2 listener. Decryption and onMessage both run inside the response callback itself,
 * with no extra thread.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ContentLoader {
    public HttpClient3 client = new HttpClient3();
    public StringCallback2 listener;

    /**
     * Must be set before load, which calls the listener at once.
     */
    public void setListener(StringCallback2 listener) {
        this.listener = listener;
    }

    public void load(String url, Map<String, Object> params) {
        listener.onRequestStart();
        client.request(url, params, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response response) throws IOException {
                listener.onRequestFinish();
                // Finish has already been reported by this point. If reading or decrypting fails,
                // the stack trace is printed and neither onMessage nor onRequestFailed is called.
                try {
                    String content = ResponseDecryptor.decrypt(response.body().string());
                    listener.onMessage(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Request request, IOException e) {
                listener.onRequestFinish();
                listener.onRequestFailed();
            }
        });
    }
}
