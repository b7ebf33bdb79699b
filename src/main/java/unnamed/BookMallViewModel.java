/*
 * Holds three LiveData feeds for the mall page, each filled by one request URL. The load methods
 * send requests through the shared ChannelViewModel client, and onResponse posts each reply into
 * the feed that matches its URL. Reporting, the channel ad and cancellation are passed on to the
 * base class.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/**
 * Feeds of the 精选 page: the upper part (banners, two columns), the lower part (authors, praised
 * books), the paged hot list and the channel ad config; replies are routed by URL in onResponse.
 */
public class BookMallViewModel extends ChannelViewModel {
    public MutableLiveData<String> upOptData = new MutableLiveData<>();
    public MutableLiveData<String> downOptData = new MutableLiveData<>();
    public MutableLiveData<String> hotReadData = new MutableLiveData<>();

    public LiveData<String> getUpOptData() {
        return upOptData;
    }

    public LiveData<String> getDownOptData() {
        return downOptData;
    }

    public LiveData<String> getHotReadData() {
        return hotReadData;
    }

    public void loadMallUpOpt(ArrayMap<String, Object> p) {
        request(ApiUrls.MALL_UP, p);
    }

    public void loadMallDownOpt(ArrayMap<String, Object> p) {
        request(ApiUrls.MALL_DOWN, p);
    }

    public void loadHotReads(ArrayMap<String, Object> p) {
        request(ApiUrls.HOT_LIST, p);
    }

    public void loadChannelData(ArrayMap<String, Object> p) {
        requestChannelAd(p);
    }

    /**
     * A URL other than these three is ignored.
     */
    @Override
    public void onResponse(String url, String response) {
        if (url.equals(ApiUrls.MALL_UP)) {
            // An empty data array is rewritten as an empty object so that an object parser does
            // not fail. For example, {"data":[]} becomes {"data":{}}. postValue may be called from
            // any thread.
            upOptData.postValue(response.replace("\"data\":" + "[]", "\"data\":" + "{}"));
        } else if (url.equals(ApiUrls.MALL_DOWN)) {
            // The lower part's reply is posted unchanged, so an empty data there stays an array.
            downOptData.postValue(response);
        } else if (url.equals(ApiUrls.HOT_LIST)) {
            hotReadData.postValue(response.replace("\"data\":" + "[]", "\"data\":" + "{}"));
        }
    }

    public void reportBannerClick(ArrayMap<String, Object> p) {
        report(p);
    }

    public void reportPopupClick(ArrayMap<String, Object> p) {
        report(p);
    }

    public void reportEvent(JSONObject p) {
        report(p);
    }

    public void reportViewList(JSONObject p) {
        report(p);
    }

    public void cancelRequests() {
        pause();
    }
}
