/*
 * Holds LiveData for a book detail screen and starts its requests: detail, web rules, source list,
 * read history and add-book go through one shared ApiClient, chapters through ChapterListRequest,
 * continue-read data through AdPresenter, and click reports through ClickReporter. Each helper is
 * created on first use and registers this object as its callback once. Results come back through
 * onResponse, onAd and onChapterResult and are published with postValue, so they may arrive on any
 * thread. startCache runs CacheBookTask to fetch chapters one at a time into ChapterCache, and
 * onCleared cancels and drops every helper and the task.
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
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

public class BookDetailViewModel
        extends ViewModel
		implements ApiCallback, AdCallback, LoaderCallback {

    public MutableLiveData<String> bookDetailData = new MutableLiveData<>();
    public MutableLiveData<String> webRuleData = new MutableLiveData<>();
    public MutableLiveData<BookThreeBean> bookSourceData = new MutableLiveData<>();
    public MutableLiveData<String> addBookData = new MutableLiveData<>();
    public MutableLiveData<ContinueReadBean> continueReadData = new MutableLiveData<>();
    public MutableLiveData<ChapterBean> chapterData = new MutableLiveData<>();
    public ClickReporter clickReporter;
    public AdPresenter adPresenter;
    /**
     * One ApiClient serves five request kinds, so onResponse tells them apart by URL alone.
     */
    public ApiClient bookRequest;

	public ChapterListRequest chapterRequest;

    public Gson gson;

    public HttpClient3 httpClient = new HttpClient3();
    /**
     * Used by CacheBookTask: filled for each chapter, cleared after each post and set to null when
     * the task finishes.
     */
    public ArrayMap<String, Object> requestParams = new ArrayMap<>();

    /**
     * Storage CacheBookTask writes chapter content to; recreated in onPreExecute if null.
     */
    public ChapterCache bookDatabase = new ChapterCache();


    public void loadBookInfo(ArrayMap<String, Object> params) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        // loadBookInfo, reloadBookInfo, refreshBookInfo, fetchBookInfo, queryBookInfo and
        // syncBookInfo all do the same thing: report params to CLICK_REPORT through one
        // ClickReporter created on first use.
        clickReporter.report(ApiUrls.CLICK_REPORT, params);
    }

    public void loadBookDetail(ArrayMap<String, Object> params) {

        if (bookRequest == null) {
            bookRequest = new ApiClient();
        }

        // The callback is set only when missing, so repeated loads reuse the registration and keep
        // this view model as the receiver.
        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }

        bookRequest.request(ApiUrls.BOOK_DETAIL, params);
    }

    public void loadWebRule(ArrayMap<String, Object> params) {

        if (bookRequest == null) {
            bookRequest = new ApiClient();
        }

        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }

        bookRequest.request(ApiUrls.WEB_RULE, params);
    }

    public LiveData<String> getBookDetail() {
        // The getters recreate a stream only if the field was set to null; onResponse, onAd and
        // onChapterResult post to the fields directly, so the fields must stay non-null.
        if (bookDetailData == null) {
            bookDetailData = new MutableLiveData<>();
        }
        return bookDetailData;
    }

    public void loadChapter(ArrayMap<String, Object> params) {

		if (chapterRequest == null) {
			chapterRequest = new ChapterListRequest();
		}
		if (chapterRequest.getCallback() == null) {
			chapterRequest.setCallback(this);
		}
		chapterRequest.request(ApiUrls.CHAPTER_LIST, params, 0);
    }

    public LiveData<ChapterBean> getChapterData() {
        if (chapterData == null) {
            chapterData = new MutableLiveData<>();
        }
        return chapterData;
    }

    public LiveData<String> getWebRuleData() {
        if (webRuleData == null) {
            webRuleData = new MutableLiveData<>();
        }
        return webRuleData;
    }


    public void reloadBookInfo(ArrayMap<String, Object> bookMap) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        clickReporter.report(ApiUrls.CLICK_REPORT, bookMap);
    }

    public void loadReadHistory(ArrayMap<String, Object> bookMap) {
        if (bookRequest == null) {
            bookRequest = new ApiClient();
        }
        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }

        bookRequest.request(ApiUrls.READ_HISTORY, bookMap);
    }

    public void refreshBookInfo(ArrayMap<String, Object> bookMap) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        clickReporter.report(ApiUrls.CLICK_REPORT, bookMap);
    }

    public void fetchBookInfo(ArrayMap<String, Object> bookMap) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        clickReporter.report(ApiUrls.CLICK_REPORT, bookMap);
    }


    public void queryBookInfo(ArrayMap<String, Object> bookMap) {
        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        clickReporter.report(ApiUrls.CLICK_REPORT, bookMap);
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Each helper is cancelled and set to null, so any later load call would create a fresh
        // one.
        if (clickReporter != null) {
            clickReporter.cancel();
            clickReporter = null;
        }

        if (bookRequest != null) {
            bookRequest.cancel();
            bookRequest = null;
        }

        if (adPresenter != null) {
            adPresenter.cancel();
            adPresenter = null;
        }

        if (chapterRequest != null) {
            chapterRequest.cancel();
            chapterRequest = null;
        }
        if (cacheTask != null) {
            // cancel(true) allows the worker thread to be interrupted, which the task's sleep
            // observes.
            cacheTask.cancel(true);
            cacheTask = null;
        }


    }

    public void syncBookInfo(ArrayMap<String, Object> params) {

        if (clickReporter == null) {
            clickReporter = new ClickReporter();
        }
        clickReporter.report(ApiUrls.CLICK_REPORT, params);
    }

    public void loadBookSourceList(ArrayMap<String, Object> params) {

        if (bookRequest == null) {
            bookRequest = new ApiClient();
        }

        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }

        // This URL must match the one onResponse compares against for bookSourceList, or the
        // result is never posted.
        bookRequest.request(ApiUrls.BASE_URL + "bookSourceList", params);
    }

    public void loadChapterList(ArrayMap<String, Object> params) {

        if (adPresenter == null) {
            adPresenter = new AdPresenter();
        }

        if (adPresenter.getCallback() == null) {
            adPresenter.setCallback(this);
        }

        // Continue-read data comes back through onAd, which checks for the id 4 passed here.
        adPresenter.request(AdIdConfig.CONTINUE_READ, params, 4);
    }

    public void addBook(ArrayMap<String, Object> params) {

        if (bookRequest == null) {
            bookRequest = new ApiClient();
        }

        if (bookRequest.getCallback() == null) {
            bookRequest.setCallback(this);
        }

        // Built from AdIdConfig.BASE_URL, not ApiUrls.BASE_URL; onResponse matches on this same
        // string.
        bookRequest.request(AdIdConfig.BASE_URL + "addBookOpf", params);
    }


    public LiveData<ContinueReadBean> getContinueReadData() {
        if (continueReadData == null) {
            continueReadData = new MutableLiveData<>();
        }
        return continueReadData;
    }

    public LiveData<String> getAddBookResult() {
        if (addBookData == null) {
            addBookData = new MutableLiveData<>();
        }
        return addBookData;
    }

    public LiveData<BookThreeBean> getBookSourceData() {
        if (bookSourceData == null) {
            bookSourceData = new MutableLiveData<>();
        }
        return bookSourceData;
    }

    @Override
    public void onResponse(String url, String result) {

        LogUtils.log("BookDetailViewModel", "书籍详情页的数据= " + result);


        if (url.equals(ApiUrls.BOOK_DETAIL)) {
            // Swaps an empty data array for an empty object so readers that expect an object still
            // parse; the match is literal, so "data": [] with a space is left as it is.
            result = result.replace("\"data\":[]", "\"data\":{}");

            bookDetailData.postValue(result);
        }

        if (url.equals(ApiUrls.WEB_RULE)) {
            // The same rewrite, extended to an empty web_rule array.
            result = result.replace("\"data\":[]", "\"data\":{}")
                    .replace("\"web_rule\":[]", "\"web_rule\":{}");


            webRuleData.postValue(result);
        }

        if (url.equals(ApiUrls.BASE_URL + "bookSourceList")) {
            // Also turns an empty-string data into an object and an empty-string tags into an
            // array before Gson parses it, e.g. {"data":"","tags":""} becomes
            // {"data":{},"tags":[]}.
            result = result.replace("\"data\":[]", "\"data\":{}")
                    .replace("\"data\":\"\"", "\"data\":{}")
                    .replace("\"tags\":\"\"", "\"tags\":[]");

            // Gson is created on first use and is also used by CacheBookTask, which creates it in
            // onPreExecute if needed.
            if (gson == null) {
                gson = new Gson();
            }
            BookThreeBean bookThreeBean = gson.fromJson(result, BookThreeBean.class);

            bookSourceData.postValue(bookThreeBean);
        }

        if (url.equals(AdIdConfig.BASE_URL + "addBookOpf")) {
            // Posted raw, with no rewrite.
            addBookData.postValue(result);
        }
    }

    @Override
    public void onAd(int adId, Object data) {


        // Only id 4, the one loadChapterList requests, is handled; other ids are ignored.
        if (adId == 4) {

            // A payload that is not a ContinueReadBean throws ClassCastException here.
            ContinueReadBean bean = (ContinueReadBean) data;

            continueReadData.postValue(bean);


            // The presenter is dropped after one result, so each loadChapterList call creates a
            // new one.
            if (adPresenter != null) {
                adPresenter.cancel();
                adPresenter = null;
            }
        }
    }

	@Override
	public void onChapterResult(Object bean, int channelID) {
		LogUtils.log("书记详情页章节列表的数据请求 ");

		// Any bean that is not a ChapterBean throws ClassCastException.
		ChapterBean chapterBean = (ChapterBean) bean;

		chapterData.postValue(chapterBean);
	}


    /**
     * Failure and progress callbacks are empty, so a failed request posts nothing to any stream.
     */
    @Override
    public void onFailure(int adId, String result) {
    }


    @Override
    public void onStart() {
    }


    /**
     * Set by startCache and read by CacheBookTask for every chapter request.
     */
    public String authorization;

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onRetry() {
    }

    public CacheBookTask cacheTask;


    public void startCache(List<ChapterItem> list, String authorize) {
        authorization = authorize;
        // A new call cancels the previous task before replacing it.
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }

        cacheTask = new CacheBookTask();

        // Each call builds a new cached thread pool for its task.
        cacheTask.executeOnExecutor(Executors.newCachedThreadPool(), list);
    }


    public class CacheBookTask
            extends AsyncTask<List<ChapterItem>, Void, Integer> {

        /**
         * Index of the chapter most recently requested; also the result when the loop stops.
         */
        public int currentIndex = 0;

        /**
         * Kept so the next iteration and onPostExecute can close the last response.
         */
        public Response currentResponse;


        @Override
        public Integer doInBackground(List<ChapterItem>... params) {

            List<ChapterItem> list = params[0];

            for (int i = 0; i < list.size(); i++) {

                // Checked before each chapter; a cancelled task returns null.
                if (isCancelled()) {
                    return null;
                }

                try {
                    // Pauses 100 ms between chapters; an interrupt from cancel(true) is only
                    // printed, the current item is still handled, and the loop then exits at the
                    // next isCancelled check.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ChapterItem item = list.get(i);
                // Stops the whole loop at the first chapter that is already cached; e.g. with
                // chapters 0 to 2 new and chapter 3 cached, it returns 2.
                if (ChapterCache.isChapterCached(item.getBookUuid(), item.getChapterName())) {
                    return currentIndex;
                }


                if (currentResponse != null) {
                    currentResponse.body().close();
                    currentResponse.close();
                }
                currentIndex = i;

                // A one-element array lets the anonymous callback assign a result, because
                // captured locals must be effectively final.
                final ReadBean[] readBean = {null};

                if (requestParams == null) {
                    requestParams = new ArrayMap<>();
                }

                // Replaces the view model's httpClient with the one from getInstance; onCancelled
                // cancels whichever client is held.
                httpClient = HttpClient3.getInstance();
                requestParams.put("authorization", authorization);
                requestParams.put("book_uuid", item.getBookUuid());
                requestParams.put("chapter_uuid", item.getChapterUuid());
                requestParams.put("book_source_uuid", "");
                // An empty book_source_uuid and is_recommend 2 are sent with every chapter.
                requestParams.put("is_recommend", 2);
                LogUtils.log("有版权缓存内存 --", item.getChapterName() + " -- " + item.getChapterUuid() + " -- book_uuid =" + item.getBookUuid());

                httpClient.post(ApiUrls.BASE_URL + "readBookForCache",
                        requestParams,
                        new HttpCallback() {

                            @Override
                            public void onFailure(Request request, IOException e) {
                                LogUtils.log("有版权缓存内存 失败" + e.toString());

                            }

                            @Override
                            public ReadBean onResponse(Response response) throws IOException {

                                currentResponse = response;
                                try {
                                    // The body is decrypted, then passed through
                                    // StreamUtils.decode, and then its empty data array is
                                    // rewritten before Gson parses it.
                                    String result = ResponseDecryptor.decrypt(response.body().string());
                                    response.body().close();
                                    result = StreamUtils.decode(result);
                                    result = result.replace("\"data\":[]", "\"data\":{}");
                                    LogUtils.log("有版权缓存内存 --", "url =" + ApiUrls.BASE_URL + "readBookForCache--" + result);

                                    readBean[0] = gson.fromJson(result, ReadBean.class);

                                    // Only a response with code 2000 is saved, and its content is
                                    // written only if the chapter is not cached yet.
                                    if (readBean[0].getCode() == 2000) {
                                        if (readBean[0] != null) {
                                            String chapterInfo = "showData: " + readBean[0].getData().getContent();

                                            if (!ChapterCache.isChapterCached(readBean[0].getData()
                                                    .getBook_uuid(), readBean[0].getData().getChapter_name())) {

                                                bookDatabase.save(readBean[0].getData()
                                                        .getBook_uuid(), readBean[0].getData().getChapter_name(), readBean[0].getData().getContent());
                                            }
                                        }
                                    }
                                } catch (Exception e) {


                                }


                                // Any exception in parsing or saving is swallowed, so a failed
                                // chapter is skipped without notice and null is returned.
                                return readBean[0];
                            }

                        });

                requestParams.clear();
            }

            // A full pass with nothing cached returns the last index, the list size minus one; an
            // empty list returns 0.
            return currentIndex;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();


            // onCancelled runs on the main thread and cancels the HTTP client the loop was using.
            if (httpClient != null) {
                httpClient.cancel();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs before doInBackground, so gson and bookDatabase exist when the response
            // callbacks use them.
            if (gson == null) {
                gson = new Gson();
            }

            if (bookDatabase == null) {
                bookDatabase = new ChapterCache();
            }
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // Closes the last response and sets requestParams and httpClient to null; a later task
            // recreates requestParams and fetches a client again.
            if (currentResponse != null) {
                currentResponse.body().close();
                currentResponse.close();
            }

            if (requestParams != null) {
                requestParams = null;
            }

            if (httpClient != null) {
                httpClient = null;
            }

        }
    }
}
