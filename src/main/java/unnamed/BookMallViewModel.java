package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvelio.xiaoshuo.Bean.ContinueReadBean;

import org.json.JSONObject;

/**
 * Feeds of the 精选 page: the upper part (banners, two columns), the lower part (authors, praised
 * books), the paged hot list and the channel ad config; replies are routed by URL in onResponse.
 */
public class BookMallViewModel extends ViewModel implements ApiCallback, AdCallback {
    public ApiClient mallPresenter;
    public AdPresenter adPresenter;
    public ClickReporter mapPresenter;
    public ViewListReporter jsonPresenter;

    public MutableLiveData<String> upOptData = new MutableLiveData<>();
    public MutableLiveData<String> downOptData = new MutableLiveData<>();
    public MutableLiveData<String> hotReadData = new MutableLiveData<>();
    public MutableLiveData<ContinueReadBean> continueReadData = new MutableLiveData<>();

    public LiveData<String> getUpOptData() {
        return upOptData;
    }

    public LiveData<String> getDownOptData() {
        return downOptData;
    }

    public LiveData<String> getHotReadData() {
        return hotReadData;
    }

    public LiveData<ContinueReadBean> getContinueReadData() {
        return continueReadData;
    }

    private ApiClient client() {
        if (mallPresenter == null) {
            mallPresenter = new ApiClient();
        }
        if (mallPresenter.getCallback() == null) {
            mallPresenter.setCallback(this);
        }
        return mallPresenter;
    }

    public void loadMallUpOpt(ArrayMap<String, Object> p) {
        client().request(ApiUrls.MALL_UP, p);
    }

    public void loadMallDownOpt(ArrayMap<String, Object> p) {
        client().request(ApiUrls.MALL_DOWN, p);
    }

    public void loadHotReads(ArrayMap<String, Object> p) {
        client().request(ApiUrls.HOT_LIST, p);
    }

    public void loadChannelData(ArrayMap<String, Object> p) {
        if (adPresenter == null) {
            adPresenter = new AdPresenter();
        }
        if (adPresenter.getCallback() == null) {
            adPresenter.setCallback(this);
        }
        adPresenter.request(AdIdConfig.CONTINUE_READ, p, 4);
    }

    @Override
    public void onResponse(String url, String response) {
        if (url.equals(ApiUrls.MALL_UP)) {
            upOptData.postValue(response.replace("\"data\":" + "[]", "\"data\":" + "{}"));
        } else if (url.equals(ApiUrls.MALL_DOWN)) {
            downOptData.postValue(response);
        } else if (url.equals(ApiUrls.HOT_LIST)) {
            hotReadData.postValue(response.replace("\"data\":" + "[]", "\"data\":" + "{}"));
        }
    }

    @Override
    public void onAd(int type, Object result) {
        if (type == 4) {
            continueReadData.postValue((ContinueReadBean) result);
        }
    }

    private void reportMap(ArrayMap<String, Object> p) {
        if (mapPresenter == null) {
            mapPresenter = new ClickReporter();
        }
        mapPresenter.report(ApiUrls.REPORT, p);
    }

    private void reportJson(JSONObject p) {
        if (jsonPresenter == null) {
            jsonPresenter = new ViewListReporter();
        }
        jsonPresenter.report(ApiUrls.REPORT, p);
    }

    public void reportBannerClick(ArrayMap<String, Object> p) {
        reportMap(p);
    }

    public void reportPopupClick(ArrayMap<String, Object> p) {
        reportMap(p);
    }

    public void reportEvent(JSONObject p) {
        reportJson(p);
    }

    public void reportViewList(JSONObject p) {
        reportJson(p);
    }

    public void cancelRequests() {
        if (mallPresenter != null) {
            mallPresenter.cancel();
        }
        if (adPresenter != null) {
            adPresenter.cancel();
        }
        if (mapPresenter != null) {
            mapPresenter.cancel();
        }
        if (jsonPresenter != null) {
            jsonPresenter.cancel();
        }
    }
}
