/*
 * Posts through HttpClient3 and reports to the view that was set when request was called.
 * onLoading comes first. The reply leads either to onHideLoading and onLoadError, or to
 * onHideLoading followed by the two success calls.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the reading-preference choices and hands the decrypted reply to showSexPreferData (main
 * thread), between onLoading and onHideLoading; onLoadError when it fails.
 */
public class PreferencePresenter {

    private final HttpClient3 httpClient = new HttpClient3();
    private PreferenceView view;

    public void setView(PreferenceView view) {
        this.view = view;
    }

    public void request(final String url, Map<String, ?> params) {
        // Captured once, so a later setView does not change who gets this reply; if it is null,
        // the request still runs but reports to no one.
        final PreferenceView target = view;
        if (target != null) {
            target.onLoading();
        }
        httpClient.post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (target != null) {
                    target.onHideLoading();
                    target.onLoadError();
                }
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String json;
                try {
                    // ApiClient.open turns the body into the JSON string; any exception here, a
                    // null body included, goes to onFailure so loading still hides.
                    json = ApiClient.open(response.body().string());
                } catch (Exception e) {
                    onFailure(response.request(), new IOException(e));
                    return null;
                }
                if (target != null) {
                    target.onHideLoading();
                    // onLoadSuccess runs before showSexPreferData, and both get the same JSON.
                    target.onLoadSuccess(json, url);
                    target.showSexPreferData(json);
                }
                // Always returns null; the view receives the data, not the return value.
                return null;
            }
        });
    }
}
