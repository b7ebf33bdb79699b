package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts a book on the user's shelf {authorization, book_uuid}; the decrypted reply goes to showAddBookData.
 */
public class BookDetailPresenter {
    public BookListView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void attachView(BookListView view) {
        this.view = view;
    }

    public void request(String url, Map<String, Object> map) {
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                try {
                    view.showAddBookData(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                e.printStackTrace();
            }
        });
    }
}
