/*
 * Posts a JSON object to ApiUrls.SUBMIT_SORT through the shared HttpClient3 instance. On a
 * response, it decrypts the body with ResponseDecryptor and decodes it with StreamUtils. The
 * decoded text is kept only in local variables, so the caller gets nothing back, and a failed
 * request does nothing.
 */
package unnamed;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public class SortSubmitPresenter {
    public String tag = "SubmitSortPresenter";
    public HttpClient3 httpClient;
    public String url = ApiUrls.SUBMIT_SORT;

    public SortSubmitPresenter() {
        new Gson();
        httpClient =HttpClient3.getInstance();
    }

    public void submitSort(JSONObject numberArray) {
        httpClient.postJson(this.url, numberArray, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String message = null;
                try {
                    // If decryption throws, message stays null and is still passed to
                    // StreamUtils.decode.
                    message = ResponseDecryptor.decrypt(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String  data = StreamUtils.decode(message);
                String log = "onResponse:阅读进度 " + data;
                return null;
            }
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }
}
