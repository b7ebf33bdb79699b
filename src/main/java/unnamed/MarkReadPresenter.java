package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks one message read {authorization, msg_uuid}; the decrypted reply goes to showMsgReadData.
 */
public class MarkReadPresenter {
    public MessageView view;
    public HttpClient3 httpHelper = new HttpClient3();

    public void setView(MessageView view) {
        this.view = view;
    }

    public void loadData(String url, Map<String, Object> map) {
        httpHelper.request(url, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                try {
                    view.showMsgReadData(ResponseDecryptor.decrypt(httpResponse.body().string()));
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
