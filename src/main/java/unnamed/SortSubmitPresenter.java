package unnamed;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Submits sort data and decrypts the reply. The result is not used and failures are ignored.
 */
public class SortSubmitPresenter {
    public String tag = "SubmitSortPresenter";
    public HttpClient2 httpClient;
    public String url = ApiUrls.SUBMIT_SORT;

    public SortSubmitPresenter() {
        new Gson();
        httpClient =HttpClient2.getInstance();
    }

    public void submitSort(JSONObject numberArray) {
        httpClient.request(this.url, numberArray, new HttpCallback() {
            @Override
            public ReadBean onResponse(HttpResponse response) throws IOException {
                String message = null;
                try {
                    // If decryption fails, message stays null and is still passed to convert.
                    message = ResponseDecryptor.decrypt(response.body().content());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String  data = StreamUtils.convert(message);
                String log = "onResponse:阅读进度 " + data;
                return null;
            }
            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }
        });
    }
}
