/*
 * Holds the bookshelf screen's data as LiveData and routes requests to lazily created helpers.
 * Banner, recommend and shelf list requests share one ApiClient whose callback is this model, and
 * onResponse tells them apart by callback point URL, patches empty JSON values and posts the
 * result. Continue-reading content arrives through AdPresenter and onAd. The report methods only
 * send data to ApiUrls.REPORT and post nothing. cancelRequests cancels each helper that has been
 * created.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvelio.xiaoshuo.Bean.BookShelf;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BookShelfViewModel extends ViewModel implements ApiCallback, AdCallback  {
    public ApiClient shelfPresenter;
    public AdPresenter adPresenter;
    public MutableLiveData<String> bannerData = new MutableLiveData<>();
    public MutableLiveData<String> recommendData = new MutableLiveData<>();


    public ViewListReporter jsonPresenter;
    public ClickReporter mapPresenter;

    public MutableLiveData<ContinueReadBean> continueReadData = new MutableLiveData<>();
    public MutableLiveData<BookShelf> shelfData = new MutableLiveData<>();

    /**
     * The field is set at construction, so the null branch only matters if it is nulled from
     * outside; the banner and recommend getters work the same way.
     */
    public LiveData<ContinueReadBean> getContinueReadData() {
        if (continueReadData == null) {
            continueReadData = new MutableLiveData<>();
        }
        return continueReadData;
    }

    /**
     * The AdPresenter is created and given this model as callback only when missing; request type
     * 4 is the value onAd checks to spot the continue-reading reply.
     */
    public void loadAd(ArrayMap<String, Object> p) {
        if (adPresenter == null) {
            adPresenter = new AdPresenter();
        }
        if (adPresenter.getCallback() == null) {
            adPresenter.setCallback(this);
        }
        adPresenter.request(AdIdConfig.CONTINUE_READ, p, 4);
    }

    public void onStart() {

    }
    @Override
    public void onFinish() {

    }
    @Override
    public void onError(int requestCode, String errMsg) {

    }

    /**
     * Each callback point is matched separately, so an unknown point is ignored; postValue can be
     * called from any thread.
     */
    @Override
    public void onResponse(String callbackPoint, String response) {
        if (callbackPoint.equals(ApiUrls.BANNER)) {
            // Empty arrays under "data" and empty strings under the two banner keys become empty
            // objects; for example "jingpin_banner":"" turns into "jingpin_banner":{}.
            response = response.replace("\"data\":" + "[]","\"data\":" + "{}");
            response = response.replace("\"zhongbang_banner\":" + "\"\"","\"zhongbang_banner\":" + "{}");
            response = response.replace("\"jingpin_banner\":" + "\"\"","\"jingpin_banner\":" + "{}");
            bannerData.postValue(response);
        }
        if (callbackPoint.equals(ApiUrls.RECOMMEND)) {
            response = response.replace("\"data\":" + "[]","\"data\":" + "{}");
            recommendData.postValue(response);
        }
        if (callbackPoint.equals(ApiUrls.SHELF_LIST)) {
            response = response.replace("\"data\":" + "[]","\"data\":" + "{}");
            // Unlike banner and recommend, the shelf list is parsed here with Gson and posted as a
            // BookShelf object rather than raw text.
            shelfData.postValue(new Gson().fromJson(response, BookShelf.class));
        }
    }

    public LiveData<String> getBannerData() {
        if (bannerData == null) {
            bannerData = new MutableLiveData<>();
        }
        return bannerData;
    }

    public LiveData<String> getRecommendData() {
        if (recommendData == null) {
            recommendData = new MutableLiveData<>();
        }
        return recommendData;
    }

    public void onScroll(int scroll) {

    }


    @Override
    public void onAd(int type, Object result) {
        // After the continue-reading result is posted, the ad presenter is cancelled, released and
        // dropped, so the next loadAd builds a fresh one; other types are ignored.
        if (type == 4) {  // 续读
            ContinueReadBean r = (ContinueReadBean) result;
            continueReadData.postValue(r);
            if (adPresenter != null) {
                adPresenter.cancel();
                adPresenter.release();
                adPresenter = null;
            }
        }
    }

    public void onCancel() {

    }

    /**
     * loadBanner, loadRecommend and requestShelf share one shelfPresenter and one callback
     * registration; only the URL differs.
     */
    public void loadBanner(ArrayMap<String, Object> p) {
        if (shelfPresenter == null) {
            shelfPresenter = new ApiClient();
        }
        if (shelfPresenter.getCallback() == null) {
            shelfPresenter.setCallback(this);
        }
        shelfPresenter.request(ApiUrls.BANNER, p);
    }
    public void loadRecommend(ArrayMap<String, Object> p) {
        if (shelfPresenter == null) {
            shelfPresenter = new ApiClient();
        }
        if (shelfPresenter.getCallback() == null) {
            shelfPresenter.setCallback(this);
        }
        shelfPresenter.request(ApiUrls.RECOMMEND, p);
    }

    public LiveData<BookShelf> getShelfData() {
        return shelfData;
    }

    public void requestShelf(ArrayMap<String, Object> p) {
        if (shelfPresenter == null) {
            shelfPresenter = new ApiClient();
        }
        if (shelfPresenter.getCallback() == null) {
            shelfPresenter.setCallback(this);
        }
        shelfPresenter.request(ApiUrls.SHELF_LIST, p);
    }

    /**
     * Only reports the JSON object to the report URL; nothing comes back into LiveData.
     * loadShelfAd and loadPersonalized work the same way.
     */
    public void loadContinueRead(JSONObject p) {
        if (jsonPresenter == null) {
            jsonPresenter = new ViewListReporter();
        }
        jsonPresenter.report(ApiUrls.REPORT,p);
    }

    public void loadShelfAd(ArrayMap<String, Object> p) {
        if (mapPresenter == null) {
            mapPresenter = new ClickReporter();
        }
        mapPresenter.report(ApiUrls.REPORT,p);
    }
    public void loadPersonalized(JSONObject p) {
        if (jsonPresenter == null) {
            jsonPresenter = new ViewListReporter();
        }
        jsonPresenter.report(ApiUrls.REPORT,p);
    }

    /**
     * Reporters are only cancelled, not released, and no field is cleared here, so later loads
     * reuse the same helper objects.
     */
    public void cancelRequests() {
        if (shelfPresenter != null) {
            shelfPresenter.cancel();
            shelfPresenter.release();
        }
        if (adPresenter != null) {
            adPresenter.cancel();
            adPresenter.release();
        }
        if (mapPresenter != null) {
            mapPresenter.cancel();
        }
        if (jsonPresenter != null) {
            jsonPresenter.cancel();
        }
    }

}
