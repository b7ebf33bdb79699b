/*
 * Posts the day's active report through HttpClient3.request to ApiUrls.ACTIVE_URL and passes only
 * the outcome to the attached ApiCallback. A transport failure becomes onError with code -1, and
 * any reply becomes onSuccess without its body being read.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server that the user is active today {authorization, first_active_status}. The view
 * only follows the request's lifecycle.
 */
public class ActiveRequester {
    public HttpClient3 httpClient = new HttpClient3();
    /**
     * Must be set through setView before request, because both callbacks call it without a null
     * check.
     */
    public ApiCallback view;

    public void setView(ApiCallback view) {
        this.view = view;
    }

    public void request(Map<String, Object> params) {
        httpClient.request(ApiUrls.ACTIVE_URL, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.onError(-1, e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                view.onSuccess();
                return null;
            }
        });
    }
}
