/*
 * Creates one presenter per kind of request on first use: an ApiClient for the feed, whose replies
 * come back through onResponse and are published to lookBookData, and two reporters for click and
 * view events. cancelRequest stops whichever of them exist.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONObject;

/** Feed of the 看点 tab (banner, 猜你喜欢, 主编精选, paged 更多好书) and its reports. */
public class LookBookViewModel extends ViewModel implements ApiCallback {
    public ApiClient lookBookPresenter;
    public ClickReporter mapPresenter;
    public ViewListReporter jsonPresenter;
    public MutableLiveData<String> lookBookData = new MutableLiveData<>();

    public LiveData<String> getLookBookData() {
        return lookBookData;
    }

    public void loadLookBook(ArrayMap<String, Object> p) {
        if (lookBookPresenter == null) {
            lookBookPresenter = new ApiClient();
        }
        // Registers this view model as the callback only once, however many times the feed is
        // loaded.
        if (lookBookPresenter.getCallback() == null) {
            lookBookPresenter.setCallback(this);
        }
        lookBookPresenter.request(ApiUrls.LOOK_BOOK, p);
    }

    @Override
    public void onResponse(String url, String response) {
        if (url.equals(ApiUrls.LOOK_BOOK)) {
            // postValue works from any thread. An empty data array becomes an empty object, so the
            // feed always parses as an object: {"code":0,"data":[]} becomes {"code":0,"data":{}}.
            // Spaced text such as "data": [] is not matched.
            lookBookData.postValue(response.replace("\"data\":" + "[]", "\"data\":" + "{}"));
        }
    }

    public void postViewList(JSONObject p) {
        if (jsonPresenter == null) {
            jsonPresenter = new ViewListReporter();
        }
        jsonPresenter.report(ApiUrls.REPORT, p);
    }

    /**
     * Popup clicks and banner clicks share this one ClickReporter, created on first use.
     */
    private void postClick(ArrayMap<String, Object> p) {
        if (mapPresenter == null) {
            mapPresenter = new ClickReporter();
        }
        mapPresenter.report(ApiUrls.REPORT, p);
    }

    public void postPopupClick(ArrayMap<String, Object> p) {
        postClick(p);
    }

    public void postBannerClick(ArrayMap<String, Object> p) {
        postClick(p);
    }

    public void cancelRequest() {
        if (lookBookPresenter != null) {
            lookBookPresenter.cancel();
        }
        if (mapPresenter != null) {
            mapPresenter.cancel();
        }
        if (jsonPresenter != null) {
            jsonPresenter.cancel();
        }
    }
}
