/*
 * Holds server data for observers as LiveData streams. The load methods send requests through a
 * shared ApiClient, an AdRequestClient or an AdPresenter, and the callbacks from those clients
 * post parsed beans into the matching stream. onResponse tells replies apart by comparing remoteId
 * with the exact URL each load method requested, so a new endpoint needs both a request method and
 * a matching branch there. type and sourceType are set when a request is sent and read when its
 * reply arrives. videoListLiveData is created only by getVideoListData, so that getter has to run
 * before a video-list reply arrives.
 */
package unnamed;

import androidx.collection.ArrayMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.BookThreeOneBean;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.BottomGDBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.LuckDrawBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookViewModel extends ViewModel
        implements ApiCallback, ChapterCallback, AdCallback {
    /**
     * The Gson instance shared by every parsing branch in onResponse.
     */
    public Gson gson;
    public MutableLiveData<BookThreeOneBean> bookSourceLiveData;
    public MutableLiveData<BookThreeBean> bookListLiveData;
    public MutableLiveData<BottomGDBean> bottomLiveData;
    public MutableLiveData<String> failureLiveData;
    public MutableLiveData<String> textLiveData;
    public MutableLiveData<LuckDrawBean> luckDrawLiveData;
    public MutableLiveData<BookVideoListBean> videoListLiveData;
    public MutableLiveData<ContinueReadBean> continueReadLiveData;
    public MutableLiveData<String> addOpfLiveData;
    public MutableLiveData<ChapterAdBean> chapterAdLiveData;
    public MutableLiveData<String> messageLiveData;
    /**
     * One client serves every ApiClient request. The load methods that check getCallback install
     * this ViewModel as its callback, and the others reuse whatever callback is already set.
     */
    public ApiClient requestClient;
    /**
     * The client for loadAdConfig. It is kept apart from requestClient and has its own callback.
     */
    public AdRequestClient bookRequest;

    /**
     * Created on the first loadRewardVideo call and reused after that.
     */
    public AdPresenter videoAdRequest;
    public MutableLiveData<ReadProgressBean> progressLiveData;
    /**
     * Set by loadBookSourceList and stamped onto the parsed BookThreeBean. Because it is a single
     * field, it holds the type of the most recent call.
     */
    public int type;
    /**
     * Set by loadSourceDetail. onResponse parses the source-detail reply only when this is 1.
     */
    public int sourceType;


    /**
     * Creates the streams up front, except videoListLiveData, so network callbacks can post to
     * them before any getter runs.
     */
    public BookViewModel() {
        gson = new Gson();
        bookSourceLiveData = new MutableLiveData<>();
        bookListLiveData = new MutableLiveData<>();
        bottomLiveData = new MutableLiveData<>();
        textLiveData = new MutableLiveData<>();
        luckDrawLiveData = new MutableLiveData<>();
        videoListLiveData = new MutableLiveData<>();
        addOpfLiveData = new MutableLiveData<>();
        progressLiveData = new MutableLiveData<>();
        failureLiveData = new MutableLiveData<>();
        continueReadLiveData = new MutableLiveData<>();
        chapterAdLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();

    }

    public LiveData<ContinueReadBean> getContinueReadData() {
        if (continueReadLiveData == null) {
            chapterAdLiveData = new MutableLiveData<>();
        }
        return continueReadLiveData;
    }

    /**
     * Fields are public, so each getter recreates its stream if outside code set it to null.
     * Otherwise it returns the instance the constructor made.
     */
    public LiveData<String> getFailureData() {
        if (failureLiveData == null) {
            failureLiveData = new MutableLiveData<>();
        }
        return failureLiveData;
    }

    public LiveData<ChapterAdBean> getChapterAdData() {
        if (chapterAdLiveData == null) {
            chapterAdLiveData = new MutableLiveData<>();
        }
        return chapterAdLiveData;
    }

    public LiveData<BookThreeOneBean> getBookSourceData() {
        if (bookSourceLiveData == null) {
            bookSourceLiveData = new MutableLiveData<>();
        }
        return bookSourceLiveData;
    }

    public LiveData<BookVideoListBean> getVideoListData() {
        if (videoListLiveData == null) {
            videoListLiveData = new MutableLiveData<>();
        }
        return videoListLiveData;
    }

    public LiveData<BookThreeBean> getBookListData() {
        if (bookListLiveData == null) {
            bookListLiveData = new MutableLiveData<>();
        }
        return bookListLiveData;
    }

    public LiveData<BottomGDBean> getBottomData() {
        if (bottomLiveData == null) {
            bottomLiveData = new MutableLiveData<>();
        }
        return bottomLiveData;
    }

    public LiveData<String> getTextData() {
        if (textLiveData == null) {
            textLiveData = new MutableLiveData<>();
        }
        return textLiveData;
    }

    /****************  抽奖数据 *******************/
    public LiveData<LuckDrawBean> getLuckDrawData() {
        if (luckDrawLiveData == null) {
            luckDrawLiveData = new MutableLiveData<>();
        }
        return luckDrawLiveData;
    }

    public LiveData<String> getAddOpfData() {
        if (addOpfLiveData == null) {
            addOpfLiveData = new MutableLiveData<>();
        }
        return addOpfLiveData;
    }

    public LiveData<ReadProgressBean> getProgressData() {
        if (progressLiveData == null) {
            progressLiveData = new MutableLiveData<>();
        }
        return progressLiveData;
    }

    public LiveData<String> getMessageData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }

    @Override
    public void onMessage(String message) {
        // Callback messages go to the failure stream, the same one onFailure fills, so observers
        // of getFailureData see both.
        failureLiveData.postValue(message);
    }

    @Override
    public void onStart() {

    }

    /**
     * Every if below tests remoteId on its own, and a reply whose URL matches none of them is
     * dropped. postValue hands each value to the main thread. If several posts land before the
     * main thread runs, only the last one reaches observers.
     */
    @Override
    public void onResponse(String remoteId, String responseData) {
        // The detail reply is parsed only when the last loadSourceDetail call passed type 1.
        // Otherwise nothing is posted.
        if (remoteId.equals(AdIdConfig.SOURCE_DETAIL_URL) && sourceType == 1) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // getString and get throw JSONException when a key is missing. That lands in the
                // catch below and posts nothing, whereas a value of the wrong type posts null.
                String msg = jsonObject.getString("msg");
                Object object = jsonObject.get("data");
                // Stays null unless the nested check passes, and it is posted either way.
                // Observers of getBookSourceData therefore receive null for a reply of any other
                // shape.
                BookThreeOneBean boothree = null;
                // 只有 data.source.web_rule.tags 是数组时才解析
                if (object instanceof JSONObject) {
                    Object source = ((JSONObject) object).get("source");
                    if (source instanceof JSONObject) {
                        Object webRule = ((JSONObject) source).get("web_rule");
                        if (webRule instanceof JSONObject) {
                            Object tag = ((JSONObject) webRule).get("tags");
                            if (tag instanceof JSONArray) {
                                String log = "run: " + object;
                                if (null == gson) {
                                    gson = new Gson();
                                }
                                // The whole response, not just data, is mapped onto
                                // BookThreeOneBean.
                                boothree = gson.fromJson(responseData, BookThreeOneBean.class);
                            }
                        }
                    }
                }
                bookSourceLiveData.postValue(boothree);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (remoteId.equals(ApiUrls.BASE_URL + "bookSourceList")) {
            LogUtils.log("第三方书籍源列表的json = +" + StreamUtils.format(responseData));
            // 把空的 data、tags 换成 Gson 能解析的类型
            responseData = responseData.replace("\"data\":[]", "\"data\":{}");
            responseData = responseData.replace("\"data\":\"\"", "\"data\":{}");
            responseData = responseData.replace("\"tags\":\"\"", "\"tags\":[]");

            if (null == gson) {
                gson = new Gson();
            }
            BookThreeBean boothree = gson.fromJson(responseData, BookThreeBean.class);
            // Copies the type from the most recent loadBookSourceList call onto the bean before
            // posting it.
            boothree.setType(type);
            bookListLiveData.postValue(boothree);

        }
        if (remoteId.equals(AdIdConfig.BOTTOM_URL)) {
            // Applies the same empty-data rewrite as the book list, without the tags case.
            responseData = responseData.replace("\"data\":[]", "\"data\":{}");
            responseData = responseData.replace("\"data\":\"\"", "\"data\":{}");

            BottomGDBean bottomGDBean = gson.fromJson(responseData, BottomGDBean.class);
            bottomLiveData.postValue(bottomGDBean);
        }
        if (remoteId.equals(AdIdConfig.TEXT_URL)) {
            textLiveData.postValue(responseData);
        }
        if (remoteId.equals(AdIdConfig.LUCK_DRAW_URL)) {//抽奖数据
            // Only the empty-array form of data is rewritten here. An empty-string data value
            // reaches Gson unchanged.
            responseData = responseData.replace("\"data\":[]", "\"data\":{}");

            LuckDrawBean luckDrawBean = gson.fromJson(responseData, LuckDrawBean.class);
            luckDrawLiveData.postValue(luckDrawBean);
        }

        if (remoteId.equals(AdIdConfig.VIDEO_LIST_URL)) {
            // Parsed without any text rewriting, so the body must already match the field types of
            // BookVideoListBean.
            BookVideoListBean videoListBean = gson.fromJson(responseData, BookVideoListBean.class);
            videoListLiveData.postValue(videoListBean);
        }
        // Matches the URL that addBookOpf requests. The raw body is posted without parsing.
        if (remoteId.equals(AdIdConfig.BASE_URL + "addBookOpf")) {
            addOpfLiveData.postValue(responseData);
        }


    }


    @Override
    public void onFailure() {
        // Posts a fixed marker string rather than error detail, so observers cannot tell which
        // request failed.
        failureLiveData.postValue("failue");
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onSuccess(Object o) {
        // Assumes every success payload is a ReadProgressBean. An object of any other class throws
        // ClassCastException here.
        ReadProgressBean progressData = (ReadProgressBean) o;
        progressLiveData.postValue(progressData);

    }

    @Override
    public void onStateChanged(int i) {

    }


    @Override
    public void onStop() {

    }

    @Override
    public void onDetach() {

    }

    /*******************  以下是   加载书籍  相关的   接口      ***********************/
    public void loadBookSourceList(ArrayMap<String, Object> params, int type) {
        // type must be stored before the request is sent, because the bookSourceList branch of
        // onResponse stamps it onto the bean.
        this.type = type;
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        // The callback is set only when none exists, so a callback already installed on this
        // shared client stays in place.
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(ApiUrls.BASE_URL + "bookSourceList", params);
    }

    public void loadBookChapters(ArrayMap<String, Object> params) {
        // Sets no callback, so replies reach this ViewModel only if an earlier call already did
        // so. onResponse has no branch for BOOK_DATA_URL.
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(ApiUrls.BOOK_DATA_URL, params);
    }

    public void loadBookContent(ArrayMap<String, Object> params) {
        // Sends the same request as loadBookChapters and loadBookData, so only params tell them
        // apart.
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(ApiUrls.BOOK_DATA_URL, params);
    }

    public void loadBookData(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(ApiUrls.BOOK_DATA_URL, params);
    }

    public void loadSourceDetail(ArrayMap<String, Object> params, int type) {
        // sourceType must be set before the request is sent, because onResponse reads it when the
        // reply arrives.
        this.sourceType = type;
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }

        requestClient.request(AdIdConfig.SOURCE_DETAIL_URL, params);

    }

    public void loadAdConfig(ArrayMap<String, Object> params) {
        // Uses the separate bookRequest client, so its callback is independent of the one on
        // requestClient.
        if (bookRequest == null) {
            bookRequest = new AdRequestClient();
        }
        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }
        bookRequest.request(params);
    }

    public void loadBottomData(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(AdIdConfig.BOTTOM_URL, params);
    }

    public void loadTextData(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(AdIdConfig.TEXT_URL, params);
    }

    public void loadRecommend(ArrayMap<String, Object> params) {
        // Like loadBookChapters, this leaves the callback as it is, and onResponse has no branch
        // for RECOMMEND_URL.
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(AdIdConfig.RECOMMEND_URL, params);
    }

    public void requestRecord(ArrayMap<String, Object> params) {
        // Leaves the callback unchanged, and onResponse has no branch for RECORD_URL.
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(AdIdConfig.RECORD_URL, params);
    }

    //抽奖请求参数
    public void loadLuckDraw(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(AdIdConfig.LUCK_DRAW_URL, params);
    }

    public void loadVideoList(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(AdIdConfig.VIDEO_LIST_URL, params);
    }

    //阅读进度
    public void saveReadProgress(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }

        // No onResponse branch matches this URL, and the same holds for saveBookOpf below.
        requestClient.request(AdIdConfig.BASE_URL + "saveReadProgress", params);
    }

    public void addBookOpf(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        // Installs the callback so the reply reaches the addBookOpf branch in onResponse, which
        // posts the raw body.
        if (requestClient.getCallback() == null) {
            requestClient.setCallback(this);
        }
        requestClient.request(AdIdConfig.BASE_URL + "addBookOpf", params);
    }

    public void saveBookOpf(ArrayMap<String, Object> params) {
        if (requestClient == null) {
            requestClient = new ApiClient();
        }
        requestClient.request(AdIdConfig.BASE_URL + "saveBookOpf", params);
    }


    /*******************    把举报类型、书籍id、章节id 传送至后台
     * *****************/
    public void submitFeedback(int[] arr, String book_uuid, String str, String str_token) {
        // Bypasses requestClient and sends a JSON POST through a new OkHttpClient. For example,
        // arr {2, 5} becomes "feedback_type":[2,5]. str is sent as chapter_uuid, and the token
        // travels in the body as authorization.
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (int id : arr) {
                array.put(id);
            }
            json.put("feedback_type", array);
            json.put("authorization", str_token);
            json.put("book_uuid", book_uuid);
            json.put("chapter_uuid", str);
            String jsonStr = json.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    jsonStr);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiUrls.FEEDBACK_URL);
            requestBuilder.post(body);
            Request getRequest = requestBuilder.build();
            // enqueue runs asynchronously and both callbacks only log, so the caller never learns
            // the outcome. OkHttp calls onResponse for any HTTP status, including error codes.
            new OkHttpClient().newCall(getRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    String log = "举报失败，为啥失败 " + e.toString();
                    LogUtils.log(log);
                }

                @Override
                public void onResponse(Call request, Response response)
                        throws IOException {

                    LogUtils.log("举报失败，成功");
                }
            });


        } catch (JSONException e) {
            // Only building the JSON can throw here, and when it does, no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onAd(int type, Object obj) {
        // type decides how obj is cast: 1 to ContinueReadBean, 2 to String, 3 to ChapterAdBean. An
        // obj of another class throws ClassCastException, and unknown types are ignored.
        switch (type) {
            case 1:
                ContinueReadBean continueReadBean = (ContinueReadBean) obj;
                // A null bean is not posted, unlike case 3, which posts whatever it receives.
                if (continueReadBean != null) {
                    continueReadLiveData.postValue(continueReadBean);
                    LogUtils.log("无版权过渡页 激励视频 请求返回");
                }

                break;
            case 2:
                String videoAdCfg = (String) obj;
                // The video ad config is stored in the ReadConfig singleton instead of a stream,
                // so readers fetch it from there.
                ReadConfig.getInstance().setAdConfig(videoAdCfg);

                break;
            case 3:
                ChapterAdBean chapterAdBean = (ChapterAdBean) obj;
                chapterAdLiveData.postValue(chapterAdBean);

                break;
            default:
                break;
        }
    }

    public void loadRewardVideo(String adsenseId, ArrayMap<String, Object> params, int index) {
        // Creates the presenter once and sets this ViewModel as its callback only when none is
        // set. adsenseId, params and index are passed through unchanged.
        if (videoAdRequest == null) {
            videoAdRequest = new AdPresenter();
        }
        if (videoAdRequest.getCallback() == null) {
            videoAdRequest.setCallback(this);
        }
        LogUtils.log("无版权过渡页 激励视频 请求");
        videoAdRequest.request(adsenseId, params, index);
    }


}
