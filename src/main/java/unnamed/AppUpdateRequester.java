package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the app update data (popup type 2) for the launcher, which keeps it for the main screen.
 */
public class AppUpdateRequester {
    public HttpClient3 httpClient = new HttpClient3();
    public ReadView3 view;

    public void setView(ReadView3 view) {
        this.view = view;
    }

    public void requestData(String url, Map<String, Object> params) {
        view.onRequestStart();
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.onError(-1, e.getMessage());
                view.onFinish();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    view.showAppUpdateData(ResponseDecryptor.decrypt(response.body().string()));
                    view.onSuccess();
                } catch (Exception e) {
                    view.onError(response.code(), e.getMessage());
                }
                view.onFinish();
                return null;
            }
        });
    }
}
