package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server to send an SMS code to {mobile}; the decrypted reply goes to showCodeResult.
 */
public class SendCodePresenter {
    public SendCodeView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void setView(SendCodeView view) {
        this.view = view;
    }

    public void loadData(String url, Map<String, Object> map) {
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                try {
                    view.showCodeResult(ResponseDecryptor.decrypt(httpResponse.body().string()));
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
