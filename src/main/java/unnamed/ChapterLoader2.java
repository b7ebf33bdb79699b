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

    public void loadChapter(String string2, Map<String, Object> map) {
        this.view.showLoading();
        this.requester.request(string2, map, new HttpCallback(){

            @Override
            public void onFailure(Request request, IOException iOException) {
                ChapterLoader2.this.view.hideLoading();
                ChapterLoader2.this.view.showEmpty();
            }

            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                // Loading is hidden before decoding, so it is dismissed even when decryption
                // fails. In that case the stack trace is printed and neither content nor the empty
                // state is shown.
                ChapterLoader2.this.view.hideLoading();
                try {
                    String string2 = ResponseDecryptor.decrypt(httpResponse.body().string());
                    ChapterLoader2.this.view.showReadContent(string2);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The result is always null.
                return null;
            }
        });
    }

}
