/*
 * Posts the recommend request, shows and hides loading around it, and parses the decrypted reply
 * into a ReadRecommendBean with Gson. A reply whose code is "2000" and whose data is present
 * reaches onSuccess. Anything else, including a decrypt or parse exception, reaches onError.
 * onComplete follows every reply that gets this far, while a transport failure ends with onFailure
 * alone.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.evvelio.xiaoshuo.Bean.ReadRecommendBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The end-of-book recommendations (AdIdConfig.RECOMMEND_URL {authorization, book_uuid}): the book's
 * copyright and finish state and the recommended books, as a ReadRecommendBean to the view.
 */
public class RecommendPresenter {

    /**
     * Null until attachView; every callback checks it, so a presenter with no view drops its
     * replies.
     */
    public ViewCallback view;
    public final HttpClient3 httpClient = new HttpClient3();

    public void attachView(ViewCallback view) {
        this.view = view;
    }

    public void loadRecommend(Map<String, Object> params) {
        if (view != null) view.showLoading();
        httpClient.post(AdIdConfig.RECOMMEND_URL, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (view == null) return;
                view.hideLoading();
                view.onFailure();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                if (view == null) return null;
                view.hideLoading();
                try {
                    // An empty array under data is rewritten as an empty object before parsing, so
                    // both shapes map onto the same bean field.
                    String json = ResponseDecryptor.decrypt(response.body().string()).replace("\"data\":[]", "\"data\":{}");
                    ReadRecommendBean bean = new Gson().fromJson(json, ReadRecommendBean.class);
                    if (bean != null && "2000".equals(bean.getCode()) && bean.getData() != null) {
                        view.onSuccess(bean);
                    } else {
                        view.onError(bean == null ? "" : bean.getMsg());
                    }
                } catch (Exception e) {
                    view.onError(e.getMessage());
                } finally {
                    response.close();
                    view.onComplete();
                }
                return null;
            }
        });
    }
}
