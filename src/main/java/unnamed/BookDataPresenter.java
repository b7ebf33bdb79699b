/*
 * Loads one encrypted payload for a read screen and hands the decrypted text to the view. Loading
 * is shown first and hidden on either outcome; a transport failure calls showError instead.
 * setView must run before loadData.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class BookDataPresenter {
    public ReadView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void setView(ReadView view) {
        this.view = view;
    }

    public void loadData(String url, Map<String, Object> map) {
        view.showLoading();
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                view.hideLoading();
                // A failed body read or decryption is only printed, so the view gets neither data
                // nor an error after loading is hidden.
                try {
                    view.showMsgData(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Request httpRequest, IOException e) {
                view.hideLoading();
                view.showError();
            }
        });
    }
}
