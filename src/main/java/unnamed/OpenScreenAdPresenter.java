/*
 * Posts ad params to OPEN_SCREEN_AD, decrypts the reply and reports to the ProgressListener.
 * setView must be called before loadAd, because every callback uses view directly. A network
 * failure calls onFinish. When data is an object, code "2000" calls onData if data is present and
 * any other code calls onMessage2 with the bean's msg; data that is not an object calls onMessage2
 * with the top-level msg.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public class OpenScreenAdPresenter {

    public String tag = "OpenScreenADPresenter";

    public ProgressListener view;
    public HttpClient3 repository = new HttpClient3();
    public String url = AdIdConfig.OPEN_SCREEN_AD;
    public Gson gson = new Gson();


    public void setView(ProgressListener view) {
        this.view = view;
    }


    public void loadAd(Map<String, Object> params, int adType) {

        repository.post(url, params, new HttpCallback() {


            @Override
            public void onFailure(Request request, IOException e) {
                view.onFinish();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                try {
                    String deData = ResponseDecryptor.decrypt(response.body().string());
                    if (!TextUtils.isEmpty(deData)) {
                        String logMessage = "onResponse: video" + deData;
                        JSONObject jsonObject = new JSONObject(deData);
                        // getString throws when "msg" is missing; the catch below prints the error
                        // and the view gets no call.
                        String msg = jsonObject.getString("msg");
                        Object item = jsonObject.get("data");
                        if (item instanceof JSONObject) {
                            ContinueReadBean continueReadBean = gson.fromJson(deData, ContinueReadBean.class);
                            // The code is compared as the string "2000", not as a number.
                            if ("2000".equals(continueReadBean.getCode())) {
                                if (continueReadBean.getData() != null) {
                                    view.onData(continueReadBean);
                                }
                            } else {
                                view.onMessage2(continueReadBean.getMsg());
                            }
                        } else {
                            view.onMessage2(msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

}
