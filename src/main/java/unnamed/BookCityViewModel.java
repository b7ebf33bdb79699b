/*
 * Each requestX method sends one fixed endpoint through the parent's request. Every reply comes
 * back to onResponse together with its URL, and the URL picks the LiveData to update; fragments
 * observe the getters. Routing uses equals against the same constants the requests used, so a
 * request and its reply always match. postValue is used, which may be called from any thread. A
 * reply to a URL not listed, such as the channel ad config, posts nothing here.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvelio.xiaoshuo.Bean.ContinueReadBean;

import org.json.JSONObject;

/**
 * Feeds of two book-city tabs: the 女生 channel (banner, 众榜/精品 and the 猜你爱看 list) and the
 * 文学 channel (upper, centre and lower parts), plus the channel ad config and their reports.
 * Replies are routed by URL in onResponse.
 */
public class BookCityViewModel extends ChannelViewModel {
    // 女生
    public MutableLiveData<String> boysGirlsData = new MutableLiveData<>();
    public MutableLiveData<String> watchingData = new MutableLiveData<>();
    // 文学
    public MutableLiveData<String> publishUpData = new MutableLiveData<>();
    public MutableLiveData<String> publishCenterData = new MutableLiveData<>();
    public MutableLiveData<String> publishDownData = new MutableLiveData<>();

    public LiveData<String> getBoysGirlsLiveData() {
        return boysGirlsData;
    }

    public LiveData<String> getWatchingLiveData() {
        return watchingData;
    }

    public LiveData<ContinueReadBean> getContinueReadLiveData() {
        return continueReadData;
    }

    public LiveData<String> getPublishUpData() {
        return publishUpData;
    }

    public LiveData<String> getPublishCenterData() {
        return publishCenterData;
    }

    public LiveData<String> getPublishDownData() {
        return publishDownData;
    }

    public void requestBoysGirls(ArrayMap<String, Object> p) {
        request(ApiUrls.GIRLS_BANNER, p);
    }

    public void requestWatching(ArrayMap<String, Object> p) {
        request(ApiUrls.GIRLS_RECOMMEND, p);
    }

    public void requestPublishUp(ArrayMap<String, Object> p) {
        request(ApiUrls.PUBLISH_UP, p);
    }

    public void requestPublishCenter(ArrayMap<String, Object> p) {
        request(ApiUrls.PUBLISH_CENTER, p);
    }

    public void requestPublishDown(ArrayMap<String, Object> p) {
        request(ApiUrls.PUBLISH_DOWN, p);
    }

    public void requestAd(ArrayMap<String, Object> p) {
        requestChannelAd(p);
    }

    public void requestContinueRead(ArrayMap<String, Object> p) {
        // Sends the same request as requestAd, since both go through requestChannelAd.
        requestChannelAd(p);
    }

    @Override
    public void onResponse(String url, String response) {
        // An empty array or empty string where an object is expected is rewritten to "{}".
        response = response.replace("\"data\":" + "[]", "\"data\":" + "{}");
        if (url.equals(ApiUrls.GIRLS_BANNER)) {
            // Either banner may come as an empty string, and turning it into {} keeps the field an
            // object for the parser.
            response = response.replace("\"zhongbang_banner\":" + "\"\"", "\"zhongbang_banner\":" + "{}");
            response = response.replace("\"jingpin_banner\":" + "\"\"", "\"jingpin_banner\":" + "{}");
            boysGirlsData.postValue(response);
        } else if (url.equals(ApiUrls.GIRLS_RECOMMEND)) {
            watchingData.postValue(response);
        } else if (url.equals(ApiUrls.PUBLISH_UP)) {
            response = response.replace("\"zhongbang_banner\":" + "\"\"", "\"zhongbang_banner\":" + "{}");
            publishUpData.postValue(response);
        } else if (url.equals(ApiUrls.PUBLISH_CENTER)) {
            publishCenterData.postValue(response);
        } else if (url.equals(ApiUrls.PUBLISH_DOWN)) {
            publishDownData.postValue(response);
        }
    }

    /**
     * All four report variants end in the parent's report, differing only in whether the
     * parameters are a map or a JSONObject.
     */
    public void reportClick(ArrayMap<String, Object> p) {
        report(p);
    }

    public void reportEvent(JSONObject p) {
        report(p);
    }

    public void reportViewList(JSONObject p) {
        report(p);
    }

    public void reportAdEvent(JSONObject p) {
        report(p);
    }
}
