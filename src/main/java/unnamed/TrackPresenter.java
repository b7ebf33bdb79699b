package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one event of the event log and tells the TrackView how it went (main thread).
 */
public class TrackPresenter {

    private final HttpClient3 httpClient = new HttpClient3();
    private TrackView view;

    public void attachView(TrackView view) {
        this.view = view;
    }

    public void request(final String url, Map<String, ?> params) {
        final TrackView target = view;
        if (target != null) {
            target.onRequestStart();
        }
        httpClient.post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (target != null) {
                    target.onError();
                    target.onFinish();
                }
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String json;
                try {
                    json = ApiClient.open(response.body().string());
                } catch (Exception e) {
                    onFailure(response.request(), new IOException(e));
                    return null;
                }
                if (target != null) {
                    target.onResponse(url, json);
                    target.onFinish();
                }
                return null;
            }
        });
    }
}
