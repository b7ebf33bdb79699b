/*
 * Base for channel view models that creates its clients lazily. There is an ApiClient for page
 * data, an AdPresenter for the ad config, and two reporters, one for click maps and one for JSON
 * list events. Subclasses call request or report. Replies call back into this object, and pause
 * cancels whatever has been created.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvelio.xiaoshuo.Bean.ContinueReadBean;

import org.json.JSONObject;

/**
 * What the book-city channel view models share: one ApiClient whose replies come back to each
 * model's onResponse (routed by URL), the channel ad config (posted to continueReadData), the
 * click and list reporters, and stopping them all when the page is left.
 */
public abstract class ChannelViewModel extends ViewModel implements ApiCallback, AdCallback {
    private ApiClient client;
    private AdPresenter adPresenter;
    private ClickReporter clickReporter;
    private ViewListReporter listReporter;

    public MutableLiveData<ContinueReadBean> continueReadData = new MutableLiveData<>();

    public LiveData<ContinueReadBean> getContinueReadData() {
        return continueReadData;
    }

    protected void request(String url, ArrayMap<String, Object> p) {
        // Nothing is built until the first request. The callback is set only if empty, so any
        // existing one is kept.
        if (client == null) {
            client = new ApiClient();
        }
        if (client.getCallback() == null) {
            client.setCallback(this);
        }
        client.request(url, p);
    }

    /** The channel ad config; request code 4 is the one onAd posts. */
    protected void requestChannelAd(ArrayMap<String, Object> p) {
        if (adPresenter == null) {
            adPresenter = new AdPresenter();
        }
        if (adPresenter.getCallback() == null) {
            adPresenter.setCallback(this);
        }
        // The code 4 tags this reply so that onAd can pick it out.
        adPresenter.request(AdIdConfig.CONTINUE_READ, p, 4);
    }

    @Override
    public void onAd(int type, Object result) {
        // Other ad types are ignored. The result is cast, so a type-4 result that is not a
        // ContinueReadBean throws ClassCastException.
        if (type == 4) {
            continueReadData.postValue((ContinueReadBean) result);
        }
    }

    public void report(ArrayMap<String, Object> p) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        // Map reports and JSON reports both go to ApiUrls.REPORT, but through different reporters.
        clickReporter.report(ApiUrls.REPORT, p);
    }

    public void report(JSONObject p) {
        if (listReporter == null) {
            listReporter = new ViewListReporter();
        }
        listReporter.report(ApiUrls.REPORT, p);
    }

    /** Stops the requests in flight (the page was left). */
    public void pause() {
        // The null checks skip clients that were never created.
        if (client != null) {
            client.cancel();
        }
        if (adPresenter != null) {
            adPresenter.cancel();
        }
        if (clickReporter != null) {
            clickReporter.cancel();
        }
        if (listReporter != null) {
            listReporter.cancel();
        }
    }
}
