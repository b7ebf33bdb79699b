/*
 * Shows a book's full chapter list, loaded from the network when one is available and otherwise
 * from a cache keyed by the book uuid. On the network path requestAllChapterList sends the token
 * and book uuid through a ChapterLoader. Its listener callback showAllChapterListData caches the
 * raw JSON, then parses, renders and rebuilds chapterBean on the UI thread. Both paths fill the
 * header and adapter through renderAllChapterList and copy each chapter's name and uuid into
 * chapterBean, which a tapped row hands to the reader. The first render also starts exposure
 * tracking, which reports the names of chapters shown on screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.AllChapterList;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.ChapterListAdapter;
import unnamed.ChapterLoader;
import unnamed.ChapterListView;
import unnamed.ClickReporter;
import unnamed.ExposureTrackerFactory;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.OnExposeListener;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ViewListReporter;

/**
 * 所有章节列表界面
 */

public class AllChapterListActivity extends BaseActivity implements ChapterListView, ActivityView {

    public static final String TAG = AllChapterListActivity.class.getSimpleName();
    public ImageView back;
    public RecyclerView recyclerView;
    public ChapterListAdapter adapter;
    public String bookUuid;
    public ChapterLoader chapterListPresenter;
    /**
     * Parameter map for the go-back click report; reportGoBack replaces it on every call.
     */
    public Map<String, Object> params;
    public String token;
    /**
     * Most recent parsed response; the item click listener uses the instance captured by the first
     * render, not this field.
     */
    public AllChapterList allChapterList;
    public Gson gson;
    public LoadingDialog loadingDialog;
    public Map<String, Object> requestParams;
    public ViewListReporter viewListReporter;
    public ClickReporter clickReporter;
    public TextView header;

    public JSONObject reportJson;
    public String bookName;
    /**
     * Flattened copy of the chapter list passed to the reader when a row is tapped; it holds no
     * data until a cached or network list has been converted.
     */
    public ChapterBean chapterBean;


    public PageLifecycle exposureTracker;
    /**
     * Chapter names of the latest exposure batch, rebuilt on each callback.
     */
    public List<String> chapterList;

    /**
     * Needs adapter to exist because the callback reads items by position, so it is started only
     * from the first renderAllChapterList.
     */
    public final void initExposureTracking() throws Exception {
        exposureTracker = ExposureTrackerFactory.create(recyclerView);
        exposureTracker.attach(new OnExposeListener() {
            @Override
            public void onExpose(List<Integer> exposedIndexes, List<View> exposedViews) {
                // A null or empty batch sends nothing. Otherwise each exposed position is mapped
                // to its chapter name, skipping positions whose item is null, and the names go out
                // as one report; positions [0, 1, 2] yield the first three chapter names.
                if (exposedIndexes != null && exposedIndexes.size() != 0) {
                    //执行上报操作
                    chapterList = new ArrayList<>();
                    for (int i = 0; i < exposedIndexes.size(); i++) {
                        int index = exposedIndexes.get(i);
                        if (adapter.getItem(index) != null) {
                            String chapterName = adapter.getItem(index).getChapter_name();
                            chapterList.add(chapterName);
                        }

                    }
                    sendChapterListReport(bookUuid, chapterList);
                }
            }
        });
    }

    /**
     * 上报参数
     */
    public final void reportGoBack(String address) {
        // Each call builds a new map and a new ClickReporter attached to this activity, then posts
        // a click event with an empty uuid and the given description as content to REPORT_URL.
        params = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        params.put("topic", "click");
        params.put("action", "goback");
        params.put("uuid", "");
        params.put("content", address);
        clickReporter.report(ApiUrls.REPORT_URL, params);
    }

    public PrefsHelper spHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_chapter);
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);
        spHelper = new PrefsHelper(this);

        Intent intent = getIntent();
        bookUuid = intent.getStringExtra("book_uuid");
        bookName = intent.getStringExtra("book_name");

        // Empty string when no token is saved; requestAllChapterList sends it as the authorization
        // parameter.
        token = (String) spHelper.get("authorization", "");
        loadingDialog = new LoadingDialog(this, 6);
        chapterBean = new ChapterBean();

        // With a network the dialog stays up until the loader's callback dismisses it. Offline,
        // the list comes only from the cache entry written by an earlier successful load; with no
        // entry nothing is rendered and chapterBean keeps no data.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.setTitle("");
            loadingDialog.setMessage("数据加载中...");
            loadingDialog.show();
            requestAllChapterList();
        } else {
            String cacheJson = CacheManager.getInstance().get(bookUuid);
            if (!TextUtils.isEmpty(cacheJson)) {
                gson = new Gson();
                allChapterList = gson.fromJson(cacheJson, AllChapterList.class);
                renderAllChapterList(allChapterList);

                // Same conversion as in showAllChapterListData: the finish flag and total become
                // strings, and each chapter keeps only its name and uuid, in list order, so a row
                // position matches the item index the reader receives.
                chapterBean.setCode(allChapterList.getCode());
                chapterBean.setMsg(allChapterList.getMsg());
                ChapterBean.ContentData contentDataList = new ChapterBean.ContentData();
                contentDataList.setIs_finish(allChapterList.getAllChapterBean().getIs_finish() + "");
                contentDataList.setAllchapter(allChapterList.getAllChapterBean().getAllchapter());
                contentDataList.setTotal(allChapterList.getAllChapterBean().getTotal() + "");
                List<ChapterBean.ContentData.ItemBean> list = new ArrayList<>();
                for (int i = 0; i < allChapterList.getAllChapterBean().getChapters().size(); i++) {
                    ChapterBean.ContentData.ItemBean itemBean = new ChapterBean.ContentData.ItemBean();
                    itemBean.setChapter_name(allChapterList.getAllChapterBean().getChapters().get(i).getChapter_name());
                    itemBean.setChapter_uuid(allChapterList.getAllChapterBean().getChapters().get(i).getChapter_uuid());
                    list.add(itemBean);
                }
                contentDataList.setList(list);
                chapterBean.setData(contentDataList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Bound to the back view; reports the return to the book detail page, then closes this screen.
     */
    public void onViewClicked() {
        reportGoBack("从目录页面返回到书籍详情页面");
        this.finish();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Leaves the loading dialog as is; it closes through dismissLoading or a successful result.
     */
    @Override
    public void onError(String errCode, String errMsg) {

    }

    /**
     * 获取所有章节列表数据
     */
    @Override
    public void showAllChapterListData(final String data) {
        // The raw response is cached under the book uuid before parsing, which is what the offline
        // branch of onCreate reads back.
        CacheManager.getInstance().put(bookUuid, data);
        // Parsing, view updates and the dialog dismissal run on the UI thread, since Android views
        // may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the Gson created in requestAllChapterList, which is set before the load
                // starts.
                allChapterList = gson.fromJson(data, AllChapterList.class);
                renderAllChapterList(allChapterList);

                chapterBean.setCode(allChapterList.getCode());
                chapterBean.setMsg(allChapterList.getMsg());
                ChapterBean.ContentData contentDataList = new ChapterBean.ContentData();
                contentDataList.setIs_finish(allChapterList.getAllChapterBean().getIs_finish() + "");
                contentDataList.setAllchapter(allChapterList.getAllChapterBean().getAllchapter());
                contentDataList.setTotal(allChapterList.getAllChapterBean().getTotal() + "");
                List<ChapterBean.ContentData.ItemBean> list = new ArrayList<>();
                for (int i = 0; i < allChapterList.getAllChapterBean().getChapters().size(); i++) {
                    ChapterBean.ContentData.ItemBean itemBean = new ChapterBean.ContentData.ItemBean();
                    itemBean.setChapter_name(allChapterList.getAllChapterBean().getChapters().get(i).getChapter_name());
                    itemBean.setChapter_uuid(allChapterList.getAllChapterBean().getChapters().get(i).getChapter_uuid());
                    list.add(itemBean);
                }
                contentDataList.setList(list);
                chapterBean.setData(contentDataList);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Creates a new loader on every call, registers this activity as its listener and requests
     * ALL_CHAPTER_URL with authorization and book_uuid; the result arrives in
     * showAllChapterListData.
     */
    public final void requestAllChapterList() {
        allChapterList = new AllChapterList();
        gson = new Gson();
        requestParams = new HashMap<>();
        chapterListPresenter = new ChapterLoader();
        chapterListPresenter.setListener(this);
        requestParams.put("authorization", token);
        requestParams.put("book_uuid", bookUuid);
        chapterListPresenter.load(ApiUrls.ALL_CHAPTER_URL, requestParams);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * The header follows the finish flag: 1 shows "连载 " and 2 shows "完结 " before the allchapter
     * value, so with allchapter 120 a finished book reads "完结 120". Any other flag hides the
     * header.
     */
    public final void renderAllChapterList(final AllChapterList data) {
        int isFinish = data.getAllChapterBean().getIs_finish();
        switch (isFinish) {
            case 1:
                header.setText("连载 " + data.getAllChapterBean().getAllchapter());
                break;
            case 2:
                header.setText("完结 " + data.getAllChapterBean().getAllchapter());
                break;
            default:
                header.setVisibility(View.GONE);
                break;
        }

        // A later render replaces the adapter's items in place. Only the first render creates the
        // adapter, layout manager, click listener and exposure tracker, so each is attached once.
        if (adapter != null) {
            adapter.clear();
            adapter.setItems(data.getAllChapterBean().getChapters());
        } else {
            adapter = new ChapterListAdapter(this, data.getAllChapterBean().getChapters(), data);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Without an item animator, notifyDataSetChanged after a tap redraws rows with no
            // change animation.
            recyclerView.setItemAnimator(null);
            adapter.setOnAllChapterItemClickListener(new ChapterListAdapter.OnAllChapterItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Records the book in ReadConfig, stores the tapped chapter's uuid as current
                    // in the data the adapter was built with and refreshes every row, then opens
                    // the reader with chapterBean and the tapped position.
                    ReadConfig.getInstance().setBookUuid(bookUuid);
                    ReadConfig.getInstance().setBookName(bookName);
                    data.getAllChapterBean().setCurrent_chapter_uuid(adapter.getItem(position).getChapter_uuid());
                    adapter.notifyDataSetChanged();
                    ReadConfig.getInstance().setReadType(2);
                    CopyrightedReadActivity.startActivity(AllChapterListActivity.this, chapterBean, false, 2, position, 2, 1);

                }
            });
            // A failure in exposure setup is only logged, so the list still shows.
            try {
                initExposureTracking();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The exposedIndexes parameter holds chapter names. Duplicates are dropped in first-seen
     * order, so [A, B, A] becomes [A, B], and the names are sent as a JSON array in content with
     * topic viewlist, action bookdetailcatalog and the book uuid.
     */
    public final void sendChapterListReport(String book_uuid, List<String> exposedIndexes) {
        try {
            viewListReporter = new ViewListReporter();
            viewListReporter.attachView(this);

            List<String> list = new ArrayList<>();
            for (int i = 0; i < exposedIndexes.size(); i++) {
                String name = exposedIndexes.get(i);
                if (!list.contains(name)) {
                    list.add(name);
                }
            }

            reportJson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String s : list) {
                jsonArray.put(s);
            }
            reportJson.put("topic", "viewlist");
            reportJson.put("action", "bookdetailcatalog");
            reportJson.put("uuid", book_uuid);
            //上报当前曝光的章节名
            reportJson.put("content", jsonArray);
            viewListReporter.report(ApiUrls.REPORT_URL, reportJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
