/*
 * Loads data for the view: shows loading, requests path with map through httpClient, decrypts the
 * response body with ResponseDecryptor and passes the text to view.showMsgData. setView must be
 * called first, since view is used at once.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import java.util.Map;

public class ReadPresenter{

    public ReadView view;
    public ReadPresenter() {
    }
    public HttpClient3 httpClient = new HttpClient3();

    public void setView(ReadView view) {
        this.view = view;
    }

    public void loadData(String path,Map<String , Object> map){
        view.showLoading();
        httpClient.request(path, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(final Response response) throws IOException {
                // Loading is hidden before the body is read; if reading or decrypting throws, the
                // error is only printed and showError is not called.
                view.hideLoading();
                try {
                    String encryptedData = response.body().string();
                    String decryptData = null;
                    decryptData = ResponseDecryptor.decrypt(encryptedData);
                    view.showMsgData(decryptData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always null; results reach the caller only through view.
                return null;
            }

            @Override
            public void onFailure(Request call, IOException e) {
                view.hideLoading();
                view.showError();
            }

        });
    }

}
