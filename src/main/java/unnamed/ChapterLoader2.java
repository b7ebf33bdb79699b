/*
 * Loads one chapter's text into a reader view. loadChapter shows the loading indicator and sends
 * the request through HttpClient3; the callback hides the indicator, then shows the empty state on
 * transport failure or passes the decrypted body to the view. setView must be called first, since
 * loadChapter uses the view at once.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ChapterLoader2 {
    public ReadView4 view;
    public HttpClient3 requester = new HttpClient3();

    public void setView(ReadView4 readView4) {
        this.view = readView4;
    }

    public void loadChapter(String url, Map<String, Object> map) {
        this.view.showLoading();
        this.requester.request(url, map, new HttpCallback(){

            @Override
            public void onFailure(Request request, IOException iOException) {
                ChapterLoader2.this.view.hideLoading();
                ChapterLoader2.this.view.showEmpty();
            }

            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                ChapterLoader2.this.view.hideLoading();
                // A decrypt or display error only prints a stack trace, and the view then gets
                // neither content nor the empty state.
                try {
                    String content = ResponseDecryptor.decrypt(httpResponse.body().string());
                    ChapterLoader2.this.view.showReadContent(content);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
        });
    }

}
