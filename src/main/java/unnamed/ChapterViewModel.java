/*
 * Backs the reader screen. Each request method hands its params to one of three lazily built
 * clients (ApiClient, AdRequestClient, AdPresenter), and each client calls back into this object.
 * Replies come back through onResponse, matched by exact URL, through onAd by type number, or
 * through onSuccess, onMessage and onFailure. Each handler parses with Gson and passes results to
 * the UI with postValue, so these callbacks can run off the main thread. Chapter text returned
 * with code 2000 is cleaned of backslash escapes and stored in ChapterCache, which PreloadTask and
 * preloadChapter also fill ahead of reading. The mode and type fields are set when a request is
 * sent and read when its reply arrives.
 */
package unnamed;

import android.os.AsyncTask;

import androidx.collection.ArrayMap;

import okhttp3.Request;
import okhttp3.Response;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.BottomGDBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.LuckDrawBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节ViewModel
 */
public class ChapterViewModel extends ViewModel implements ApiCallback, AdCallback, ChapterCallback {

    /**
     * Shared by onResponse, PreloadTask's background thread and preloadChapter's callback.
     */
    public Gson gson = new Gson();

    /**
     * Saves chapter text from onResponse, PreloadTask and preloadChapter; lookups go through the
     * static ChapterCache.isChapterCached instead of this instance.
     */
    public ChapterCache chapterCache = new ChapterCache();
    public MutableLiveData<ChapterBean> chapterData = new MutableLiveData<>(); //章节目录数据
    /**
     * Receives chapter lists requested with mode 1, while chapterData receives those requested
     * with mode 0.
     */
    public MutableLiveData<ChapterBean> chapterUpdateData = new MutableLiveData<>();

    public MutableLiveData<ReadBean> readData = new MutableLiveData<>();
    public MutableLiveData<BottomGDBean> bottomAdData = new MutableLiveData<>();
    public MutableLiveData<String> openChapterMsg = new MutableLiveData<>();
    /**
     * PreloadTask reassigns this to HttpClient3.getInstance(), so PreloadTask.onCancelled cancels
     * that instance rather than the one created here.
     */
    public HttpClient3 mRepository = new HttpClient3();
    /**
     * Rebuilt for every chapter inside PreloadTask's background loop and cleared after each post;
     * the public request methods take their own params and do not read this.
     */
    public ArrayMap<String, Object> params = new ArrayMap<>();
    /**
     * Created on first use by any request method; only some of them call setCallback, and the rest
     * keep whatever callback an earlier call set.
     */
    public ApiClient apiClient;
    public MutableLiveData<String> saveOpfData = new MutableLiveData<>();
    public MutableLiveData<LuckDrawBean> luckDrawData = new MutableLiveData<>();
    public MutableLiveData<BookVideoListBean> videoListData = new MutableLiveData<>();
    public MutableLiveData<String> addBookOpfData = new MutableLiveData<>();
    public MutableLiveData<ReadProgressBean> readProgressData = new MutableLiveData<>();
    public MutableLiveData<String> failureMessage = new MutableLiveData<>();
    public MutableLiveData<ContinueReadBean> continueReadData = new MutableLiveData<>();
    public MutableLiveData<ChapterAdBean> chapterAdData = new MutableLiveData<>();
    public MutableLiveData<String> chapterTitleData = new MutableLiveData<>();
    /**
     * Set by loadReadInfo and copied onto the ReadBean of each READ_CHAPTER reply in onResponse.
     */
    public int type;
    public AdRequestClient adRequestClient; //授权接口
    /**
     * authorization and recommend are saved by startPreload and sent with every preload request,
     * including preloadChapter; until startPreload runs they are null and 0.
     */
    public String authorization;
    public int recommend;
    /**
     * Holds at most one task, because startPreload cancels the previous one before replacing it.
     */
    public PreloadTask preloadTask;
    /**
     * Set by loadChapterList and read by onResponse when the chapter list arrives, so a second
     * loadChapterList sent before the first reply decides where both replies go.
     */
    public int mode;

    @Override
    public void onMessage(String message) {
        // postValue queues the message for the main thread, so this may be called from a network
        // thread.
        failureMessage.postValue(message);
    }

    /**
     * 章节目录
     */
    public LiveData<ChapterBean> getChapterData() {
        // Fields are initialized where declared, so this branch runs only if a field was set to
        // null; most getters below use the same guard.
        if (chapterData == null) {
            chapterData = new MutableLiveData<>();
        }
        return chapterData;
    }

    public LiveData<ChapterBean> getChapterUpdateData() {
        if (chapterUpdateData == null) {
            chapterUpdateData = new MutableLiveData<>();
        }
        return chapterUpdateData;
    }

    public LiveData<ReadProgressBean> getReadProgressData() {
        if (readProgressData == null) {
            readProgressData = new MutableLiveData<>();
        }
        return readProgressData;
    }

    public LiveData<BookVideoListBean> getVideoListData() {
        if (videoListData == null) {
            videoListData = new MutableLiveData<>();
        }
        return videoListData;
    }

    public LiveData<String> getOpenChapterMsgData() {
        if (openChapterMsg == null) {
            openChapterMsg = new MutableLiveData<>();
        }
        return openChapterMsg;
    }

    /**
     * 章节内容
     */
    public LiveData<ReadBean> getReadData() {
        if (readData == null) {
            readData = new MutableLiveData<>();
        }
        return readData;
    }

    public LiveData<BottomGDBean> getBottomAdData() {
        if (bottomAdData == null) {
            bottomAdData = new MutableLiveData<>();
        }
        return bottomAdData;
    }

    /**
     * 保存upf指令的结果
     */
    public LiveData<String> getSaveOpfData() {
        if (saveOpfData == null) {
            saveOpfData = new MutableLiveData<>();
        }
        return saveOpfData;
    }

    /**
     * 返回错误信息
     */
    public LiveData<String> getFailureMessage() {
        if (failureMessage == null) {
            failureMessage = new MutableLiveData<>();
        }
        return failureMessage;
    }

    public LiveData<LuckDrawBean> getLuckDrawData() {
        if (luckDrawData == null) {
            luckDrawData = new MutableLiveData<>();
        }
        return luckDrawData;
    }

    public LiveData<ContinueReadBean> getContinueReadData() {
        if (continueReadData == null) {
            chapterAdData = new MutableLiveData<>();
        }
        return continueReadData;
    }

    public LiveData<ChapterAdBean> getChapterAdData() {
        if (chapterAdData == null) {
            chapterAdData = new MutableLiveData<>();
        }
        return chapterAdData;
    }

    /**
     * 底部标题
     */
    public LiveData<String> getChapterTitleData() {
        if (chapterTitleData == null) {
            chapterTitleData = new MutableLiveData<>();
        }
        return chapterTitleData;
    }

    public LiveData<String> getAddBookOpfData() {
        if (addBookOpfData == null) {
            addBookOpfData = new MutableLiveData<>();
        }
        return addBookOpfData;
    }

    /**
     * 获取书籍章节列表
     */
    public void loadChapterList(int mode, ArrayMap<String, Object> params) {
        // Stored before sending because the reply, not this call, uses mode to pick the LiveData.
        this.mode = mode;
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // The list comes back in onResponse under ApiUrls.CHAPTER_LIST and is parsed as
        // ChapterBean.
        apiClient.request(ApiUrls.CHAPTER_LIST, params);

    }

    /**
     * 打开书籍的时候，获取书籍的授权
     */
    public void requestAuthorizedData(ArrayMap<String, Object> params) {
        if (adRequestClient == null) {
            adRequestClient = new AdRequestClient();
        }
        if (adRequestClient.getCallback() == null) {
            adRequestClient.setCallback(this);
        }
        // Replies arrive through the AdCallback methods, mainly onSuccess and onAd.
        adRequestClient.request(params);
    }

    public void saveOpf(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // onResponse posts the raw reply JSON, unparsed, to saveOpfData.
        apiClient.request(AdIdConfig.SAVE_OPF, params);
    }

    /**
     * 保存书籍到书架
     */
    public void saveBookOpf(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // The URL is built from BASE_URL, and onResponse has no branch for it, so no LiveData
        // receives this reply.
        apiClient.request(AdIdConfig.BASE_URL + "saveBookOpf", params);
    }

    public void requestLuckDraw(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // onResponse turns an empty "data" array into an object, then posts a LuckDrawBean to
        // luckDrawData.
        apiClient.request(AdIdConfig.LUCK_DRAW, params);
    }

    public void requestVideoList(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // The reply is parsed as BookVideoListBean and posted to videoListData without any "data"
        // rewrite.
        apiClient.request(AdIdConfig.VIDEO_LIST, params);
    }

    /**
     * 请求章节详情
     */
    public void loadReadInfo(int type, ArrayMap<String, Object> params) {
        // Saved so onResponse can stamp it on the ReadBean; overlapping calls share this one
        // field.
        this.type = type;
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }

        // Handled in onResponse's READ_CHAPTER branch, which caches the text on code 2000 and
        // posts to readData whatever the code.
        apiClient.request(AdIdConfig.READ_CHAPTER, params);

    }

    /**
     * 请求续读数据
     */
    public void requestContinueRead(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // Continue-read and interstitial ad data come back through onAd types 1 and 3, not
        // through onResponse.
        apiClient.request(ApiUrls.READ_AD, params);
    }

    /**
     * 请求插屏广告数据
     */
    public void requestChapterAd(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // Same endpoint as requestContinueRead; the two differ only in the params the caller
        // passes.
        apiClient.request(ApiUrls.READ_AD, params);
    }

    public void saveReadProgress(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // onResponse has no branch for this URL; readProgressData is filled only from onSuccess.
        apiClient.request(AdIdConfig.BASE_URL + "saveReadProgress", params);
    }

    public void addBookOpf(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // onResponse matches BASE_URL + "addBookOpf" exactly, so the two strings must stay
        // identical for addBookOpfData to receive the raw reply.
        apiClient.request(AdIdConfig.BASE_URL + "addBookOpf", params);
    }

    /**
     * 获取书籍信息
     */
    public void requestBookInfo(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        if (apiClient.getCallback() == null) {
            apiClient.setCallback(this);
        }
        // onResponse parses this reply as BottomGDBean and posts it to bottomAdData.
        apiClient.request(AdIdConfig.BOOK_INFO, params);
    }

    /**
     * 请求底部广告
     */
    public void loadBottomAdData(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }

        // onResponse has no branch for BOTTOM_AD; bottomAdData is fed by the BOOK_INFO reply
        // instead.
        apiClient.request(AdIdConfig.BOTTOM_AD, params);
    }

    /**
     * Starts a background walk over chapterList that downloads chapters into the cache one by one,
     * replacing any walk already running.
     */
    public void startPreload(String authorization, int recommend, List<ChapterItem> chapterList) {
        this.authorization = authorization;
        this.recommend = recommend;
        if (preloadTask != null) {
            // cancel(true) interrupts the worker thread and leads to onCancelled, which cancels
            // the HTTP client stored in mRepository.
            preloadTask.cancel(true);
            preloadTask = null;
        }
        preloadTask = new PreloadTask();
        // A separate executor keeps this task from waiting behind other AsyncTasks on the default
        // serial executor; a new cached pool is made on each call.
        preloadTask.executeOnExecutor(Executors.newCachedThreadPool(), chapterList);
    }

    /**
     * Sends a chapter report as JSON. For example, feedbackTypes {1, 3} gives
     * {"feedback_type":[1,3],"authorization":...,"book_uuid":...,"chapter_uuid":...}; the reply is
     * only logged.
     */
    public void reportChapter(int[] feedbackTypes, String bookUuid, String chapterUuid, String authorization) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int feedbackType : feedbackTypes) {
                array.put(feedbackType);
            }
            object.put("feedback_type", array);
            object.put("authorization", authorization);
            object.put("book_uuid", bookUuid);
            object.put("chapter_uuid", chapterUuid);
            // 日志中不输出授权信息
            JSONObject logObject = new JSONObject(object.toString());
            // The copy is made by reparsing the text, so removing the key here leaves the body
            // sent below intact.
            logObject.remove("authorization");
            LogUtils.log("举报失败data = " + logObject.toString());
            HttpClient3.getInstance().postJson(ApiUrls.FEEDBACK, object, new HttpCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtils.log("举报失败，为啥失败 " + e.toString());
                }

                @Override
                public ReadBean onResponse(Response response) throws IOException {
                    LogUtils.log("举报失败，成功 json = " + response.body().string());
                    return null;
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the body is printed, and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Downloads chapters in list order until one is already cached or the list ends, and returns
     * the index of the last chapter it requested.
     */
    public class PreloadTask extends AsyncTask<List<ChapterItem>, Void, Integer> {

        /**
         * Index of the last chapter requested; it stays 0 if the first chapter is already cached.
         */
        public int currentIndex = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(List<ChapterItem>... lists) {
            for (int i = 0; i < lists[0].size(); i++) {
                // Checked once per chapter. An interrupt from cancel(true) during the sleep below
                // is only printed, so that chapter is still requested and the loop stops at the
                // next check.
                if (isCancelled()) {
                    return null;
                }
                // The 100 ms pause spaces out the requests, so a list of ten uncached chapters
                // takes at least one second.
                try {
                    //休眠0.1s
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ChapterItem item = lists[0].get(i);
                // The walk stops at the first cached chapter. For example, with [A, B, C] and only
                // B cached, A is requested and the task returns 0 without reaching C.
                if (ChapterCache.isChapterCached(item.getBookUuid(), item.getChapterName())) {
                    return currentIndex;
                }
                currentIndex = i;

                //请求数据
                final ReadBean result[] = {null};

                // Stored in the field so that onCancelled can cancel this client.
                mRepository = HttpClient3.getInstance();
                params = new ArrayMap<>();
                params.put("authorization", authorization);
                params.put("book_uuid", item.getBookUuid());
                params.put("chapter_uuid", item.getChapterUuid());
                params.put("book_source_uuid", "");
                params.put("is_recommend", recommend);
                // Sends the same fields as preloadChapter; the reply is handled in the callback
                // below.
                mRepository.post(AdIdConfig.READ_CHAPTER, params, new HttpCallback() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public ReadBean onResponse(Response response) throws IOException {
                        try {

                            // The body is read once and decrypted, then closed together with the
                            // response.
                            String json = ResponseDecryptor.decrypt(response.body().string());
                            response.body().close();
                            response.close();


                            //需要判断后台返回的JSON 中data的类型，是数组类型还是实体类型[]
                            json = StreamUtils.decode(json).replace("\"data\":[]", "\"data\":{}");

                            result[0] = gson.fromJson(json, ReadBean.class);
                            // On code 2000 the text is cleaned as in onResponse and saved, unless
                            // the chapter was cached in the meantime.
                            if (result[0].getCode() == 2000) {
                                if (result[0] != null) {

                                    // Removes escaped "&quot;", escaped "&" and every remaining
                                    // backslash, in that order, so "a\\&quot;b" becomes "ab".
                                    String parseStr = result[0].getData().getContent()
                                            .replace("\\&quot;", "")
                                            .replace("\\&", "")
                                            .replace("\\", "");

                                    String message = "showData: " + parseStr;

                                    // 本地没有缓存时将章节内容存入本地
                                    if (!ChapterCache.isChapterCached(result[0].getData().getBook_uuid(), result[0].getData().getChapter_name())) {
                                        chapterCache.save(result[0].getData().getBook_uuid(), result[0].getData().getChapter_name(), parseStr);
                                    }

                                    // Posted for every chapter returned with code 2000, even if it
                                    // was already cached.
                                    openChapterMsg.postValue("打开章节");
                                }
                            }

                            return result[0];
                        } catch (Exception e) {
                            // Any failure, such as a null data field, returns whatever had been
                            // parsed so far, possibly null.
                            return result[0];
                        }
                    }
                });
                params.clear();
            }
            // Reached when no cached chapter was found; the value is the index of the last list
            // item, or 0 for an empty list.
            return currentIndex;
        }

        @Override
        public void onPostExecute(Integer index) {
            super.onPostExecute(index);
            String message = "onPostExecute: 章节目录完成 =" + index;
        }

        /**
         * Stops the stored HTTP client after a cancel; AsyncTask runs this instead of
         * onPostExecute.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mRepository != null) {
                mRepository.cancel();
            }
        }
    }

    /**
     * Routes each reply by comparing url with each endpoint in turn; a URL with no matching branch
     * is dropped.
     */
    @Override
    public void onResponse(String url, String json) {


        if (url.equals(ApiUrls.CHAPTER_LIST)) {

            ChapterBean chapterBean = gson.fromJson(json, ChapterBean.class);
            // Modes other than 0 and 1 post nothing.
            switch (mode) {
                case 0:
                    chapterData.postValue(chapterBean);
                    break;
                case 1://更新当前章节
                    chapterUpdateData.postValue(chapterBean);
                    break;
            }


        }
        // Rewrites "data":[] to "data":{} so Gson can bind data as an object; for example,
        // {"code":4001,"data":[]} becomes {"code":4001,"data":{}}.
        if (url.equals(AdIdConfig.READ_CHAPTER)) {
            //加载内容正文
            if (gson == null) {
                gson = new Gson();
            }
            //需要判断后台返回的JSON 中data的类型，是数组类型还是实体类型[]
            json = json.replace("\"data\":[]", "\"data\":{}");
            // The decoded text goes only to the log; Gson parses json as it was received.
            LogUtils.log("有版权书籍的章节内容" + StreamUtils.decode(json));
            ReadBean chapterBean = gson.fromJson(json, ReadBean.class);
            // Only code 2000 is cached, and unlike the preload paths this overwrites any saved
            // copy of the chapter.
            if (chapterBean.getCode() == 2000) {
                //将请求成功的阅读器页面保存
                if (chapterCache == null) {
                    chapterCache = new ChapterCache();
                }
                //解决小说网文字后面有 &quot 和 &符号
                String parseStr = chapterBean.getData().getContent()
                        .replace("\\&quot;", "")
                        .replace("\\&", "")
                        .replace("\\","");
                chapterCache.save(chapterBean.getData().getBook_uuid(), chapterBean.getData().getChapter_name(), parseStr);

            }
            // Posted for every code, so observers must check getCode before using getData.
            chapterBean.setType(type);
            readData.postValue(chapterBean);
        }

        // Besides an empty array, an empty-string data ("data":"") is also turned into {} before
        // parsing as BottomGDBean.
        if (url.equals(AdIdConfig.BOOK_INFO)) {
            //获取书籍信息
            json = json.replace("\"data\":[]", "\"data\":{}").replace("\"data\":\"\"", "\"data\":{}");
            BottomGDBean bottomGDBean = gson.fromJson(json, BottomGDBean.class);
            bottomAdData.postValue(bottomGDBean);
        }

        if (url.equals(AdIdConfig.SAVE_OPF)) {
            saveOpfData.postValue(json);
        }

        if (url.equals(AdIdConfig.LUCK_DRAW)) {
            json = json.replace("\"data\":[]", "\"data\":{}");
            LuckDrawBean luckDrawBean = gson.fromJson(json, LuckDrawBean.class);
            luckDrawData.postValue(luckDrawBean);
        }

        if (url.equals(AdIdConfig.VIDEO_LIST)) {
            BookVideoListBean videoListBean = gson.fromJson(json, BookVideoListBean.class);
            videoListData.postValue(videoListBean);
        }
        if (url.equals(AdIdConfig.BASE_URL + "addBookOpf")) {
            addBookOpfData.postValue(json);
        }

    }

    @Override
    public void onFailure() {
        // Posts a fixed text with no detail from the failed call.
        failureMessage.postValue("failue");
    }

    /**
     * onStart and onStateChanged take no action.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onAd(int adType, Object obj) {

        // Each type casts obj to its own class, so a mismatched object throws ClassCastException;
        // other types are ignored.
        switch (adType) {
            case 1://续读数据
                ContinueReadBean continueReadBean = (ContinueReadBean) obj;
                // A null continue-read result is dropped, whereas type 3 posts even a null value.
                if (continueReadBean != null) {
                    continueReadData.postValue(continueReadBean);
                }
                break;
            case 2://更新书籍的章节目录
                String chapterUuid = (String) obj;
                // The uuid is written to ReadConfig before the LiveData post, so the config
                // already holds it when observers run.
                ReadConfig.getInstance().setChapterTitle(chapterUuid);
                chapterTitleData.postValue(chapterUuid);
                break;
            case 3:
                ChapterAdBean chapterAdBean = (ChapterAdBean) obj;
                chapterAdData.postValue(chapterAdBean);
                break;
        }

    }

    /**
     * onStop, onDetach and onStatusText take no action.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onStatusText(int i, String s) {

    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException for any object that is not a ReadProgressBean.
        ReadProgressBean data = (ReadProgressBean) o;
        readProgressData.postValue(data);
    }

    /**
     * Created on the first requestPage call and reused, with this object as its callback.
     */
    public AdPresenter mAdPresenter;

    /**
     * One presenter is created lazily and reused; adType is passed through and comes back through
     * onAd.
     */
    public void requestPage(String url, ArrayMap<String, Object> params, int adType) {
        if (mAdPresenter == null) {
            mAdPresenter = new AdPresenter();
        }
        if (mAdPresenter.getCallback() == null) {
            mAdPresenter.setCallback(this);
        }
        mAdPresenter.request(url, params, adType);
    }

    public MutableLiveData<String> cuttingScreenAdData = new MutableLiveData<>();

    /** The screen-switch ad config (raw JSON; the reader parses it into CuttingScreenAdBean). */
    public LiveData<String> getCuttingScreenAdData() {
        return cuttingScreenAdData;
    }

    /** The reward video placement; the reply comes back through onAd 1. */
    public void requestRewardConfig(ArrayMap<String, Object> params) {
        requestPage(AdIdConfig.rewardAd, params, 1);
    }

    /** The unlock-pages video placement; the reply comes back through onAd 1. */
    public void requestUnlockAd(ArrayMap<String, Object> params) {
        requestPage(AdIdConfig.unlockPagesAdId, params, 1);
    }

    /** A reader event {topic, action, uuid, content} to the event endpoint. */
    public void reportEvent(ArrayMap<String, Object> params) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // No onResponse branch matches EVENT_URL, so the reply posts nothing.
        apiClient.request(ApiUrls.EVENT_URL, params);
    }

    /** Fetches the chapter after the open one into the cache, without opening it. */
    public void preloadChapter(String bookUuid, String chapterId) {
        // Sends the same fields as PreloadTask, using the authorization and recommend saved by the
        // last startPreload.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("book_uuid", bookUuid);
        map.put("chapter_uuid", chapterId);
        map.put("book_source_uuid", "");
        map.put("is_recommend", recommend);
        HttpClient3.getInstance().post(AdIdConfig.READ_CHAPTER, map, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                String json;
                try {
                    // Decryption failures are rethrown as IOException, and the finally block
                    // closes the response either way.
                    json = ResponseDecryptor.decrypt(response.body().string());
                } catch (Exception e) {
                    throw new IOException(e);
                } finally {
                    response.close();
                }
                ReadBean bean = gson.fromJson(json.replace("\"data\":[]", "\"data\":{}"), ReadBean.class);
                // Saves only on code 2000 and only when the chapter is not yet cached; unlike
                // PreloadTask, nothing is posted to openChapterMsg.
                if (bean != null && bean.getCode() == 2000 && !ChapterCache.isChapterCached(bean.getData().getBook_uuid(), bean.getData().getChapter_name())) {
                    chapterCache.save(bean.getData().getBook_uuid(), bean.getData().getChapter_name(),
                            bean.getData().getContent().replace("\\&quot;", "").replace("\\&", "").replace("\\", ""));
                }
                return bean;
            }
        });
    }
}
