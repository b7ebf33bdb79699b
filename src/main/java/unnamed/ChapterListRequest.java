/*
 * Posts through HttpClient3, decrypts the reply, parses it into a ChapterBean and reports to the
 * LoaderCallback. onStart comes before sending, onChapterResult on success, onRetry on a network
 * or parse failure, and onCancel after cancel.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests a book's chapter list (ApiUrls.CHAPTER_LIST {authorization, book_uuid}) and hands it back
 * as a ChapterBean through LoaderCallback.onChapterResult, with the channel the caller gave.
 */
public class ChapterListRequest {

    public LoaderCallback callback;
    public final HttpClient3 httpClient = new HttpClient3();
    public final Gson gson = new Gson();

    public LoaderCallback getCallback() {
        return callback;
    }

    public void setCallback(LoaderCallback callback) {
        this.callback = callback;
    }

    public void request(String url, ArrayMap<String, Object> params, final int channel) {
        // onStart runs on the caller's thread before the post is made.
        if (callback != null) callback.onStart();
        httpClient.post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) callback.onRetry();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    // An empty data array becomes an empty object, so {"data":[]} is read as
                    // {"data":{}} and an object field still parses.
                    String json = ResponseDecryptor.decrypt(response.body().string()).replace("\"data\":[]", "\"data\":{}");
                    ChapterBean bean = gson.fromJson(json, ChapterBean.class);
                    // The bean can be null, since Gson returns null for an empty string, and it is
                    // passed on as is.
                    if (callback != null) callback.onChapterResult(bean, channel);
                } catch (Exception e) {
                    // Any exception in decrypting, parsing or the callback itself leads to
                    // onRetry.
                    if (callback != null) callback.onRetry();
                } finally {
                    response.close();
                }
                return null;
            }
        });
    }

    public void cancel() {
        httpClient.cancel();
        // onCancel is called even when no request was in flight.
        if (callback != null) callback.onCancel();
    }
}
