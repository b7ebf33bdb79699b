/*
 * Fetches the bookshelf ad from the fixed AdIdConfig.SHELF_AD URL and reports one of three
 * outcomes to an AdView. The reply is decrypted, passed through StreamUtils.decode and parsed
 * twice, once as a continue-reading bean and once as a shelf ad bean. Whether the continue-reading
 * data carries an ad type decides which shape applies. Decryption failure and transport errors
 * both end in onLoadFailed. setView must be called before loadAd.
 */
package unnamed;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BookShalfADbean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class BookShelfAdPresenter {
    public String tag = "BookSholfAdPresenter";
    public String adUrl = AdIdConfig.SHELF_AD;
    public AdView view;
    public HttpClient3 httpHelper = new HttpClient3();
    public Gson gson = new Gson();

    public void setView(AdView v) {
        this.view = v;
    }

    public void loadAd(Map<String, Object> map) {
        httpHelper.request(adUrl, map, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response httpResponse) throws IOException {
                String recommend = null;
                try {
                    // If decryption fails, the view is told the load failed and nothing is parsed.
                    recommend = StreamUtils.decode(ResponseDecryptor.decrypt(httpResponse.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (recommend == null) {
                    view.onLoadFailed();
                    return null;
                }
                String message = "onResponse: recommend" + recommend;
                // An empty JSON array under "data" is rewritten as an empty object so Gson can map
                // it onto an object-typed data field; for example "data":[] becomes "data":{}.
                recommend = recommend.replace("\"data\":" + "[]", "\"data\":" + "{}");
                // The same text is parsed into both beans up front, and only one of them is used
                // below.
                ContinueReadBean continueReadBean = gson.fromJson(recommend, ContinueReadBean.class);
                BookShalfADbean shalfADbean = gson.fromJson(recommend, BookShalfADbean.class);
                // A null bean or null data falls through to the shelf ad branch.
                if (continueReadBean != null && continueReadBean.getData() != null
                        && continueReadBean.getData().getAd_type() != null) {
                    if (continueReadBean != null) {
                        // 对返回的数据进行处理
                        if ("2000".equals(continueReadBean.getCode())) {
                            view.showAd(1, continueReadBean);
                        } else {
                            view.showMessage(continueReadBean.getMsg());
                        }
                    }
                } else if (shalfADbean != null) {
                    // Type 2 tells the view this is a shelf ad; a code other than "2000" again
                    // shows msg.
                    if ("2000".equals(shalfADbean.getCode())) {
                    view.showAd(2, shalfADbean);
                } else {
                    view.showMessage(shalfADbean.getMsg());
                }
            } else {
                view.onLoadFailed();
            }
            return null;
        }

            @Override
            public void onFailure(Request httpRequest, IOException e) {

                view.onLoadFailed();
            }
        });
    }
}
