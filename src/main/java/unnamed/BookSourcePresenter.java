/*
 * Posts to a given URL with HttpClient3, then decrypts and parses the reply into a BookThreeBean.
 * It passes the result, with the caller's source tag, to the attached DataCallback. attachView
 * must be set before the reply arrives, or the result is dropped. Failures are only logged or
 * ignored.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The other sites that carry a book (bookSourceList), handed to the view as a BookThreeBean with the
 * caller's source tag.
 */
public class BookSourcePresenter {

    public DataCallback view;
    public final HttpClient3 httpClient = new HttpClient3();

    public void attachView(DataCallback view) {
        this.view = view;
    }

    public void loadBookSources(String url, Map<String, Object> params, final int source) {
        httpClient.post(url, params, new HttpCallback() {
            // Network failures are dropped, and the view is not told.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    // a book with no other site answers data "" (or []): an empty object
                    String json = ResponseDecryptor.decrypt(response.body().string())
                            .replace("\"data\":[]", "\"data\":{}")
                            .replace("\"data\":\"\"", "\"data\":{}");
                    BookThreeBean bean = new Gson().fromJson(json, BookThreeBean.class);
                    // The view is called only when the book list is present, so an empty or
                    // unparsable reply produces no callback at all.
                    if (view != null && bean != null && bean.getData() != null && bean.getData().getBookList() != null) {
                        view.onBookSourceLoaded(bean, source);
                    }
                } catch (Exception e) {
                    LogUtils.log("bookSourceList " + e.getMessage());
                } finally {
                    // The response is closed on every path, including decrypt and parse errors.
                    response.close();
                }
                return null;
            }
        });
    }
}
