/*
 * Shows one book category as a flow of sub-tags from the server, a fixed row of three
 * finish-status tags, and a paged book list inside a pull-to-refresh layout. Picking a tag or
 * status, pulling to refresh, or loading more each sets last_id and loadType and then calls
 * getClassifyInfo, which sends the category, tag, status and paging values to
 * ClassifyInfoPresenter. The answer comes back through showClassifyInfoData, which parses the JSON
 * on the UI thread and passes the books to showClassifyInfo, where loadType decides whether the
 * adapter is built, refilled or appended to. Book rows open BookDetailActivity, and the back
 * button sends a click report before finishing.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evvelio.xiaoshuo.Bean.ClassifyInfo;
import com.evvelio.xiaoshuo.Bean.ClassifyTag1;
import com.evvelio.xiaoshuo.Bean.ClassifyTag2;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityView;
import unnamed.AdManager;
import unnamed.ApiUrls;
import unnamed.ClassifyInfoAdapter;
import unnamed.ClassifyInfoPresenter;
import unnamed.ClassifyInfoView;
import unnamed.ClassifyTag1Adapter;
import unnamed.ClassifyTag2Adapter;
import unnamed.ClassifyTagPresenter;
import unnamed.ClassifyTagView;
import unnamed.ClickGuard;
import unnamed.ClickReporter;
import unnamed.DeviceUtils;
import unnamed.MapSpaceDecoration;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

/**
 * 分类详情页面
 */
public class ClassifySecondActivity extends BaseActivity implements View.OnClickListener,
        ActivityView, ClassifyTagView, ClassifyInfoView, NativeExpressAD.NativeExpressADListener {

    /**
     * Tag for every Log.e call in this activity.
     */
    public static final String TAG = ClassifySecondActivity.class.getSimpleName();
    //2、智能下拉刷新控件
    public SmartRefreshLayout smartRefreshLayout;
    //3、子标签、完结状态标签（全部、完结、连载）、书籍列表控件
    public RecyclerView rvTag;
    public RecyclerView rvTag2;
    /**
     * Book list; its adapter and layout manager are set only when the first loadType 0 response
     * reaches showClassifyInfo.
     */
    public RecyclerView rvInfo;

    // 4、下级标签：引用实体类对象  接收json数据
    public ClassifyTag1 homeJson;
    // 4、(rvTag)下级标签:     数据集合
    public List<ClassifyTag1.DataBean.Tag> tag1List;

    // 5、(rvTag)下级标签adapter :引用ClassifyTag1Adapter
    public ClassifyTag1Adapter classifyTagAdapter;
    // 5、下级标签Presenter及请求参数
    public ClassifyTagPresenter classifyTagPresenter;
    /**
     * Parameters for the sub-tag request: the stored token and the category uuid, filled in
     * getClassifyTag1.
     */
    public Map<String, Object> tagParams;

    // 6、分类详情MVP: 分类详情内容Presenter
    public ClassifyInfoPresenter classifyInfoPresenter;
    // 6、分类详情请求参数
    public Map<String, Object> classifyInfoParams;
    // 6、分类详情json解析
    public Gson classifyInfoGson;
    //7、分类详情实体类:实体类数据
    public ClassifyInfo classifyInfoBean;
    // 7、分类详情实体类: 集合
    public List<ClassifyInfo.Classify.Info> classifyBooks;

    // 8、分类详情内容Adapter
    public ClassifyInfoAdapter classifyInfoAdapter;

    // 9、下级标签json解析
    public Gson homeGson;
    // 9、(rvTag2)完结状态标签（全部   完结  连载）: 列表集合
    public List<ClassifyTag2> tag2List;
    // 9、adapter
    public ClassifyTag2Adapter classifyTag2Adapter;
    // 10、书籍列表布局管理器
    public LinearLayoutManager linearLayoutManager;
    // 11、顶部导航
    public ImageView iv_back;
    /**
     * Shows main_category_name, which initView sets from the intent extra.
     */
    public TextView tv_title;
    // 13、原生广告容器layout
    public ViewGroup container;
    // 14、uuid  用于分类专区信息接口
    public String tag_uuid = "";
    // 15、分类下第一大分类标签
    public String main_category_uuid;
    /**
     * Read from the first_category_name extra and used only as the page title.
     */
    public String main_category_name;
    /**
     * Read from the page_entry extra; it is used only in the text of the goback click report.
     */
    public String page_entry;
    // 加载类型：0 整列表刷新，1 下拉刷新，2 加载更多
    public int loadType = 0;
    // 分页起始位置
    public int last_id = 0;
    // 每页数量
    public int page_count = 20;
    // 完结状态：0 全部，1 连载，2 完结
    public int is_finish = 0;
    // 16、分类详情实体类:广告条目所在位置
    public int adPosition;
    // 17、分类详情实体类:广告条目数据
    public ClassifyInfo.Classify.Info adInfo;
    // 18、点击事件上报
    public ClickReporter clickReporter;
    /**
     * Body of the goback click report, rebuilt on each reportGoBack call.
     */
    public Map<String, Object> eventParams;
    // 19、本地存储及登录凭证
    public PrefsHelper prefsHelper;
    /**
     * Read once in onCreate and sent as the authorization value on both the sub-tag and the book
     * list requests.
     */
    public String accessToken;

    public ClassifySecondActivity() {
        /***************     广点通视频广告监听    ******************/
        new NativeExpressMediaListener() {

            @Override
            public void onVideoInit(NativeExpressADView adView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView adView) {
                Log.e(TAG, "onVideoLoading: ");
            }

            @Override
            public void onVideoReady(NativeExpressADView adView, long videoDuration) {
                Log.e(TAG, "onVideoReady: ");
            }

            @Override
            public void onVideoStart(NativeExpressADView adView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView adView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView adView) {

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView adView) {
                Log.e(TAG, "onVideoPageOpen: ");
            }

            @Override
            public void onVideoPageClose(NativeExpressADView adView) {
                Log.e(TAG, "onVideoPageClose: ");
            }

            @Override
            public void onVideoError(NativeExpressADView adView, AdError error) {
                Log.e(TAG, "onVideoError: ");
            }
        };
    }

    /**
     * Order matters here: the token, category uuid and name must be read before initView and the
     * two requests use them, and initView must find the views before initRefreshLayout and
     * initClassifyTag2 attach listeners and adapters to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //（1）创建我们的VIew
        setContentView(R.layout.activity_class_more);
        // 沉浸式状态栏
        setStatusBarStyle(this, true);

        //（2）读取登录凭证
        prefsHelper = new PrefsHelper(this);
        // Falls back to an empty string when no token is stored; the cast expects a String under
        // this key.
        accessToken = (String) prefsHelper.get("authorization", "");
        // 接收分类页传来的大分类标签
        main_category_uuid = getIntent().getStringExtra("category_uuid");
        main_category_uuid = getIntent().getStringExtra("first_category_uuid");
        main_category_name = getIntent().getStringExtra("first_category_name");
        page_entry = getIntent().getStringExtra("page_entry");

        // （3）初始化控件id
        initView();

        // （4）初始化下拉刷新和加载更多
        initRefreshLayout();
        //（5）请求分类下的子标签
        getClassifyTag1();
        // （6）初始化完结状态标签
        initClassifyTag2();
        // （7）加载分类详情（内容标签）MVP
        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);

        // （8）原生广告容器
        container = new LinearLayout(this);
        // Full-width, wrap-content-height params for the ad container built just above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        /***************     广点通    ******************/
        initNative();
    }

    //（3）初始化控件id
    public final void initView() {
        smartRefreshLayout = findViewById(R.id.class_more_refresh);

        rvTag = findViewById(R.id.rv_tag);
        rvTag2 = findViewById(R.id.rv_tag2);
        rvInfo = findViewById(R.id.rv_info);
        // 顶部导航
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        // Back clicks go to this activity's onClick, which reports and then finishes.
        iv_back.setOnClickListener(this);
        // 获取点击事件传递的大类名称，并设置在title
        tv_title.setText(main_category_name);
    }

    // （4）初始化下拉刷新和加载更多
    public final void initRefreshLayout() {
        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // finishRefresh(2000) closes the header after two seconds whatever the server does;
            // when the refreshed page arrives, showClassifyInfo closes it at once.
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                //2秒后结束刷新
                refreshController.finishRefresh(2000);
                refreshPage();
            }
        });

        /**
         * 上拉加载更多
         */
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                //2秒后结束加载
                refreshController.finishLoadMore(2000);

                // The nested checks guard the state between requests: getClassifyInfo swaps in a
                // fresh ClassifyInfo on every call, and it is filled only when a response with an
                // object data field has been parsed.
                if (classifyInfoBean != null) {
                    if (classifyInfoBean.getClassify() != null) {
                        if (classifyInfoBean.getClassify().getTotal() > 0) {
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Since last_id only moves in steps of page_count, the left side works
                            // out to last_id + page_count. With page_count 20 and total 45: at
                            // last_id 0 the value is 20 ≤ 45, so loadMore asks for start 20; at 20
                            // it is 40 ≤ 45, so start 40 is fetched; at 40 it is 60 > 45, so the
                            // footer just finishes.
                            if ((last_id + page_count) / page_count * page_count <= classifyInfoBean.getClassify().getTotal()) {
                                loadMore();
                            } else {
                                //正常加载完成
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            //此处判断是否有底，进行停止
                            smartRefreshLayout.finishLoadMore();
                        }

                    } else {
                        Log.e(TAG, "onLoadMore: " + classifyInfoBean);
                        //加载结束（最后一页以后）
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    Log.e(TAG, "onLoadMore: " + classifyInfoBean);
                    //加载结束（最后一页以后）
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
        //刷新头
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        // 加载更多底部样式
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        // Header pull moves the content with it, content may scroll once a load ends, and
        // over-scroll drag and bounce are on.
        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * 初始化广告SDK的原生广告加载器
     */
    public final void initNative() {
        AdManager.get().createAdNative(this);
    }


    /**
     * 下拉刷新
     */
    public final void refreshPage() {
        // Goes back to the first page; loadType 1 makes showClassifyInfo refill the list and
        // scroll to the top rather than append.
        last_id = 0;
        loadType = 1;
        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
    }

    /**
     * 加载更多
     */
    public final void loadMore() {
        // Moves the offset forward one page, e.g. from 0 to 20 with page_count 20; loadType 2
        // makes showClassifyInfo append the result.
        last_id += page_count;
        loadType = 2;
        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
    }

    // （5）请求分类下的子标签
    public final void getClassifyTag1() {
        // Every call builds a new presenter, map and Gson. showTagData parses with the homeGson
        // created here, so this must run before any tag response arrives.
        homeJson = new ClassifyTag1();
        tag1List = new ArrayList<>();

        //（2）往服务器加载数据  子线程 json解析 runUI显示   MVP
        homeGson = new Gson();
        // 请求参数
        tagParams = new HashMap<>();

        //（3）请求服务器数据
        classifyTagPresenter = new ClassifyTagPresenter();
        // Attaching this activity lets the presenter call back into its ClassifyTagView methods,
        // such as showTagData.
        classifyTagPresenter.attachView(this);

        //（4）请求参数值
        tagParams.put("authorization", accessToken);
        tagParams.put("category_uuid", main_category_uuid);

        //（5）请求接口
        classifyTagPresenter.requestData(ApiUrls.CLASSIFY_TAGS, tagParams);
    }

    //（7）加载分类详情（内容标签）MVP
    public final void getClassifyInfo(String category_uuid, String tag_uuid, int is_finish) {
        Log.e(TAG, "getClassifyInfo category_uuid: " + category_uuid);
        Log.e(TAG, "getClassifyInfo tag_uuid: " + tag_uuid);
        Log.e(TAG, "getClassifyInfo is_finish: " + is_finish);
        // Bean, list and Gson are replaced on every request; showClassifyInfoData parses with the
        // classifyInfoGson made here, and until it does, onLoadMore sees this empty bean.
        classifyInfoBean = new ClassifyInfo();
        classifyBooks = new ArrayList<>();
        classifyInfoGson = new Gson();

        // 保存请求参数（token、category_uuid、tag_uuid...）
        classifyInfoParams = new HashMap<>();
        // A new presenter is created and attached for each request instead of being reused.
        classifyInfoPresenter = new ClassifyInfoPresenter();
        classifyInfoPresenter.attachView(this);

        classifyInfoParams.put("authorization", accessToken);
        // 网络类型
        classifyInfoParams.put("net", NetworkUtils.getNetworkType(this));
        classifyInfoParams.put("temp_ssp", "1");
        classifyInfoParams.put("device_number", DeviceUtils.getDeviceNumber(this));

        //分类id
        classifyInfoParams.put("category_uuid", category_uuid);
        // 标签id
        classifyInfoParams.put("tag_uuid", tag_uuid);
        // 全部: 0    连载: 1    完结: 2
        classifyInfoParams.put("is_finish", is_finish);
        // Paging goes by item offset: start is last_id and length is page_count, so successive
        // pages start at 0, 20, 40 with a page size of 20.
        classifyInfoParams.put("start", last_id);
        classifyInfoParams.put("length", page_count);

        classifyInfoPresenter.requestData(ApiUrls.CLASSIFY_INFO, classifyInfoParams);
    }


    // （6）初始化完结状态标签（全部、完结、连载）
    public final void initClassifyTag2() {
        tag2List = new ArrayList<>();
        // 三个状态标签
        for (int i = 0; i < 3; i++) {
            // Positions 0, 1 and 2 get 全部, 完结 and 连载. The click handler maps them to is_finish 0,
            // 2 and 1, so the order on screen differs from the numeric codes (1 连载, 2 完结).
            if (i < 1) {
                ClassifyTag2 tag2 = new ClassifyTag2();
                tag2.content = "全部";
                tag2List.add(tag2);
            } else if (i < 2) {
                ClassifyTag2 tag2 = new ClassifyTag2();
                tag2.content = "完结";
                tag2List.add(tag2);
            } else {
                ClassifyTag2 tag2 = new ClassifyTag2();
                tag2.content = "连载";
                tag2List.add(tag2);
            }
        }
        classifyTag2Adapter = new ClassifyTag2Adapter(this, tag2List);
        rvTag2.setAdapter(classifyTag2Adapter);

        classifyTag2Adapter.setClassify2ItemClickListener(new ClassifyTag2Adapter.OnClassify2ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The branch depends on isSelect as selectItem leaves it. If the flag is already
                // set, only the view redraws and no request goes out; otherwise the status is
                // applied.
                classifyTag2Adapter.selectItem(position);
                // 这个list集合表示(position 位置父item)      tag2
                if (tag2List.get(position).isSelect) {
                    tag2List.get(position).isSelect = true;
                    classifyTag2Adapter.notifyDataSetChanged();

                } else {
                    tag2List.get(position).isSelect = true;
                    // Each status resets last_id and loadType to 0, so the list is fetched from
                    // its first page and replaced in full. tag_uuid is kept, so the chosen sub-tag
                    // and status filter together.
                    if (position == 0) {
                        // 全部
                        is_finish = 0;
                        last_id = 0;
                        loadType = 0;
                        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
                        //更新
                        classifyTag2Adapter.notifyDataSetChanged();

                    } else if (position == 1) {
                        // 完结
                        is_finish = 2;
                        last_id = 0;
                        loadType = 0;
                        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
                        //更新
                        classifyTag2Adapter.notifyDataSetChanged();

                    } else if (position == 2) {
                        // 连载
                        is_finish = 1;
                        last_id = 0;
                        loadType = 0;
                        getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
                        //更新
                        classifyTag2Adapter.notifyDataSetChanged();
                    }

                }
            }
        });
        // Flexbox places the three status tags in a row and wraps them when the width runs out.
        rvTag2.setLayoutManager(new FlexboxLayoutManager(this));
        // 标签间距
        ArrayMap<String, Integer> dimens = new ArrayMap<>();
        // Same 16 and 12 spacing values that showTags gives the sub-tag list.
        dimens.put("right_decoration", 16);
        dimens.put("left_decoration", 16);
        dimens.put("top_decoration", 12);
        dimens.put("bottom_decoration", 12);
        rvTag2.addItemDecoration(new MapSpaceDecoration(dimens));
    }


    /**
     * These failure, loading and empty callbacks do nothing, so on a failed request the current
     * list stays, and the header or footer closes only through its two-second timer.
     */
    @Override
    public void showFailureMessage(String code, String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    // 4、接收子标签数据
    @Override
    public void showTagData(final String Response) {
        Log.e(TAG, "showTagData: " + Response);
        // A null response is ignored. Unlike showClassifyInfoData, this does not post to the UI
        // thread before showTags changes rvTag.
        if (Response != null) {
            // （5）解析Json数据
            homeJson = homeGson.fromJson(Response, ClassifyTag1.class);
            tag1List = homeJson.getData().getTags();
            // （6）显示子标签
            showTags(tag1List);

        }
    }

    // 7、分类详情  把数据通过Json传接收
    @Override
    public void showClassifyInfoData(final String classifyInfoData) {
        Log.e(TAG, "showClassifyInfoData: " + classifyInfoData);
        // Reset before parsing, so when no item has is_ad 1, adPosition stays 0 and adInfo keeps
        // whatever it held before.
        adPosition = 0;
        // 切换到主线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(classifyInfoData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(classifyInfoData);
                        Object data = jsonObject.get("data");
                        // Only an object under data is parsed; any other type of data leaves the
                        // screen as it is. A missing data key makes JSONObject.get throw, and the
                        // catch below handles it.
                        if (data instanceof JSONObject) {
                            // 解析收到的json数据(封装到classifyInfoBean实体类中)
                            classifyInfoBean = classifyInfoGson.fromJson(classifyInfoData, ClassifyInfo.class);
                            Log.e(TAG, "showFailureMessage" + "    showClassifyInfoData: " + classifyInfoBean.getCode());
                            // 书籍列表
                            classifyBooks = classifyInfoBean.getClassify().getInfos();

                            // 显示书籍列表
                            showClassifyInfo(classifyBooks);

                            Log.e(TAG, "showFailureMessage---------------------------------------" + "showClassifyInfoData: " + classifyBooks.size());
                            // 记录广告条目及其位置
                            for (int i = 0; i < classifyBooks.size(); i++) {
                                if (classifyBooks.get(i).getIs_ad() == 1) {
                                    adInfo = classifyBooks.get(i);
                                    adPosition = i;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or list error is only printed, and no failure view is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 上报返回事件
    public final void reportGoBack(String content) {
        // Builds a fresh ClickReporter and map for each report. uuid is sent empty, and content
        // carries the text from onClick.
        eventParams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "goback");
        eventParams.put("uuid", "");
        eventParams.put("content", content);
        clickReporter.report(ApiUrls.CLICK_REPORT, eventParams);
    }

    // 广点通原生广告加载成功，插入到广告条目位置
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        Log.e(TAG, "onADLoaded: " + list.size());
        // Only the first ad in the list is used. Its view is attached to adInfo, the ad item found
        // in the last showClassifyInfoData.
        NativeExpressADView nativeExpressADView = list.get(0);

        adInfo.setViewGroup(nativeExpressADView);
        if (classifyBooks.size() > 0) {
            // Inserts only into a non-empty list at an index inside it. With 20 books and
            // adPosition 5, the ad goes in at 5 and books 5–19 move to 6–20.
            if (adPosition < classifyBooks.size()){
                classifyBooks.add(adPosition, adInfo);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, "onNoAD: " + adError.getErrorMsg());
    }

    // 7、分类详情内容Adapter   显示书籍列表
    public final void showClassifyInfo(List<ClassifyInfo.Classify.Info> classifyBooks) {
        Log.e(TAG, "showClassifyInfo: " + classifyBooks.size());

        // loadType picks the update. 0 builds the adapter on first use and later refills it, 1
        // refills and scrolls to the top, and 2 appends after the current last item.
        switch (loadType) {
            //整列表刷新
            case 0:
                //获取内容标签Adapter
                if (classifyInfoAdapter == null) {
                    // The first full load creates the adapter, layout manager and click listener
                    // once; later full loads reuse them through clearItems and addItems.
                    classifyInfoAdapter = new ClassifyInfoAdapter(this, classifyBooks);
                    rvInfo.setAdapter(classifyInfoAdapter);
                    linearLayoutManager = new LinearLayoutManager(this);
                    rvInfo.setLayoutManager(linearLayoutManager);

                    classifyInfoAdapter.setOnClassifyItemClickListener(new ClassifyInfoAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // 前往书籍详情
                            if (ClickGuard.canClick()) {
                                Intent intent = new Intent(ClassifySecondActivity.this, BookDetailActivity.class);
                                // The book is read from the adapter at the clicked position, so it
                                // matches what is on screen after appends and refills.
                                intent.putExtra("book_uuid", classifyInfoAdapter.getItem(position).getBook_uuid());
                                overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                                startActivity(intent);
                            }
                        }
                    });

                    //有数据时
                } else {
                    classifyInfoAdapter.clearItems();
                    classifyInfoAdapter.addItems(classifyBooks);
                }
                // No item animator, so refilled lists redraw without change animations.
                rvInfo.setItemAnimator(null);
                break;
            //下拉刷新
            case 1:
                // Acts only after a first loadType 0 response has created the adapter; before
                // that, a refreshed page is not shown.
                if (classifyInfoAdapter != null) {
                    classifyInfoAdapter.clearItems();
                    classifyInfoAdapter.addItems(classifyBooks);
                    //回到顶部
                    rvInfo.scrollToPosition(0);
                    smartRefreshLayout.finishRefresh();


                }
                break;
            //加载更多
            case 2:
                // Appends after the current items, e.g. 20 shown plus a page of 20 fill positions
                // 20–39, then scrolls to the new item count and closes the footer.
                classifyInfoAdapter.insertItems(classifyInfoAdapter.getItems().size(), classifyBooks);
                rvInfo.scrollToPosition(classifyInfoAdapter.getItems().size());
                smartRefreshLayout.finishLoadMore();

                break;
        }
    }

    // 6、（rvTag)下级标签  显示子标签
    public final void showTags(List<ClassifyTag1.DataBean.Tag> tags) {
        //（2）初始化下级标签适配器
        //Context ， tags是集合
        classifyTagAdapter = new ClassifyTag1Adapter(this, tags);
        //（3）设置适配器
        rvTag.setAdapter(classifyTagAdapter);

        // （4）在首位插入“全部”标签
        ClassifyTag1.DataBean.Tag tag1 = new ClassifyTag1.DataBean.Tag();
        // A 全部 tag is put at index 0 with an empty tag_uuid, the same value as the field's
        // starting value, so choosing it brings back the unfiltered request.
        tag1.setTag_name("全部");
        tag1.setTag_uuid("");
        classifyTagAdapter.addItem(0, tag1);


        classifyTagAdapter.setClassify1ItemClickListener(new ClassifyTag1Adapter.OnClassify1ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // tags is indexed with the adapter position, so this handler relies on the
                // adapter's item at a position being tags.get(position); isSelect is read after
                // selectItem has run.
                classifyTagAdapter.selectItem(position);
                // 这个list集合表示position 位置父item     tags
                if (tags.get(position).isSelect) {
                    tags.get(position).isSelect = true;
                    classifyTagAdapter.notifyDataSetChanged();

                } else {
                    tags.get(position).isSelect = true;
                    classifyTagAdapter.notifyDataSetChanged();
                    // 子标签uuid
                    tag_uuid = tags.get(position).getTag_uuid();
                    Log.e(TAG, "Classify1 onItemClick tag_uuid = : " + tags.get(position).getTag_uuid());
                    Log.e(TAG, "Classify1 onItemClick is_finish = : " + is_finish);
                    // A new sub-tag keeps the current is_finish and restarts from the first page
                    // with a full replace.
                    last_id = 0;
                    loadType = 0;
                    getClassifyInfo(main_category_uuid, tag_uuid, is_finish);
                }
            }
        });

        //标签流式布局
        rvTag.setLayoutManager(new FlexboxLayoutManager(ClassifySecondActivity.this));
        // 固定尺寸
        rvTag.setHasFixedSize(true);
        // 禁用嵌套滑动
        rvTag.setNestedScrollingEnabled(false);
        //      标签间距
        ArrayMap<String, Integer> dimens = new ArrayMap<>();
        // Same spacing values as the status tags in initClassifyTag2.
        dimens.put("right_decoration", 16);
        dimens.put("left_decoration", 16);
        dimens.put("top_decoration", 12);
        dimens.put("bottom_decoration", 12);
        rvTag.addItemDecoration(new MapSpaceDecoration(dimens));
    }

    // onClick：点击后执行
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.iv_back) {
            //上报
            reportGoBack("从分类详情页面返回到" + page_entry + "页面");
            finish();

        }
    }

}
