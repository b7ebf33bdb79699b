/*
 * Posts to the read-progress endpoint and decrypts the reply with ResponseDecryptor. It then
 * builds a ReadProgressBean from the reply's data object. When fields are missing, it falls back
 * to the requested uuid and to an empty progress. Errors from decrypting or parsing go to
 * onMessage, the same way network failures do.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.evvelio.xiaoshuo.Bean.ReadProgressBean;

import org.json.JSONObject;

import java.io.IOException;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the reading position the server keeps for a book (AdIdConfig.READ_PROGRESS
 * {authorization, book_uuid}) and hands it to the callback as a ReadProgressBean whose progress is
 * the JSON saved by saveReadProgress ("" when the server has none).
 */
public class AdRequestClient {

    public ChapterCallback callback;
    public final HttpClient3 httpClient = new HttpClient3();

    public ChapterCallback getCallback() {
        return callback;
    }

    public void setCallback(ChapterCallback callback) {
        this.callback = callback;
    }

    public void request(ArrayMap<String, Object> params) {
        // Read before the post, so the bean can name the book even when the reply has no data; a
        // missing key gives the string "null".
        final String bookUuid = String.valueOf(params.get("book_uuid"));
        httpClient.post(AdIdConfig.READ_PROGRESS, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Unlike AdPresenter, the callback field is read when the reply arrives, so a
                // callback set after the request still receives it.
                if (callback != null) callback.onMessage(e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(ResponseDecryptor.decrypt(response.body().string()));
                    JSONObject data = json.optJSONObject("data");
                    ReadProgressBean bean = new ReadProgressBean();
                    // For example, a reply whose data has a progress but no book_uuid keeps the
                    // requested uuid.
                    bean.setBook_id(data == null ? bookUuid : data.optString("book_uuid", bookUuid));
                    bean.setProgress(data == null ? "" : data.optString("progress", ""));
                    if (callback != null) callback.onSuccess(bean);
                } catch (Exception e) {
                    if (callback != null) callback.onMessage(e.getMessage());
                } finally {
                    // Closes the response on every path, including decrypt and JSON failures.
                    response.close();
                }
                return null;
            }
        });
    }

    public void cancel() {
        httpClient.cancel();
    }
}
