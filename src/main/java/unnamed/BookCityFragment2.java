/*
 * A book-city fragment that loads its page in three sections one after another, shows them as a
 * banner, grids and a paged list, and places up to three native ads. The first load asks for the
 * upper section. Each LiveData observer caches the raw JSON in prefs, parses it with Gson, renders
 * it and then sends the next request, so upper leads to centre, centre leads to the paged lower
 * list, and the lower list leads to the continue-read ad config, whose ad_type picks the GDT or TT
 * loader. Pull-to-refresh and load-more repeat only the lower-list request, and loadMode tells
 * showDoukan whether to build, replace or append the list. When scrolling stops, the visible items
 * of each section are reported as "bookUuid,position" strings under a section number.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.evvelio.xiaoshuo.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.PublishCenter;
import com.evvelio.xiaoshuo.Bean.PublishDown;
import com.evvelio.xiaoshuo.Bean.PublishUp;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifySecondActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SearchActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.WebViewActivity;
import com.evvelio.xiaoshuo.widget.FadingScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书城页面
 */
public class BookCityFragment2 extends BaseFragment implements OnBannerListener, NativeExpressAD.NativeExpressADListener,
        FadingScrollView.OnScrollStatusListener, View.OnClickListener {
    public static final String TAG = BookCityFragment2.class.getSimpleName();

    public View rootView;
    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * this object.
     */
    public static BookCityFragment2 sInstance;
    public PrefsHelper prefs;
    public BookCityViewModel viewModel;

    public SmartRefreshLayout refreshLayout;
    public FadingScrollView scrollView;

    public LinearLayout contentLayout, errorLayout, headerLayout;
    public TextView retryText, noMoreText, columnTitle, bookName, bookBrief, authorName, categoryName,
            yingshiTitle, doukanTitle, jingdianTitle, dangdaiTitle;
    public Banner banner;
    public RecyclerView blockRecycler, yingshiRecycler, doukanRecycler, jingdianRecycler, dangdaiRecycler;
    public ImageView coverImage, videoIcon;
    public FrameLayout bookCard;

    /**
     * Latest parsed response for each section. initViewModel starts them as empty objects and each
     * observer replaces its own; messageHandler compares msg.obj with these by identity, so a
     * message carrying an older object does nothing.
     */
    public PublishUp publishUp;
    public PublishCenter publishCenter;
    public PublishDown publishDown;

    public PublishUpAdapter blockAdapter;
    public GridLayoutManager blockLayoutManager;

    public ImageAdapter yingshiAdapter;
    public GridLayoutManager yingshiLayoutManager;

    public ClassicBookAdapter jingdianAdapter;
    public GridLayoutManager jingdianLayoutManager;

    public DangdaiAdapter dangdaiAdapter;
    public GridLayoutManager dangdaiLayoutManager;

    public WatchingAdapter2 doukanAdapter;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Loading indicator built in onCreateView over headerLayout. The upper and lower observers,
     * the handler and the offline branches hide it.
     */
    public LoadingHelper loadingView;

    /** 广告容器 */
    public FrameLayout adFrameFirst, adFrameSecond, adFrameThird;
    public Gson gson;
    public String authorization;

    // 模块分页
    public int loadMode = 0, pageStart = 0, pageLength = 10;
    // 广点通
    public NativeExpressAD nativeExpressAd;
    /**
     * GDT views kept between loads so onADLoaded can destroy the previous set before placing new
     * ones in adFrameFirst, adFrameSecond and adFrameThird.
     */
    public NativeExpressADView adViewFirst, adViewSecond, adViewThird;

    // 今日头条
    public TTAdNative mTTAdNative;
    /**
     * First TT ad of the latest non-empty load; the callbacks for each ad are set in bindTtAd.
     */
    public TTNativeExpressAd mTTAd;
    /**
     * Milliseconds taken just before the TT ads render; the render callbacks subtract it to get
     * the elapsed time in their messages.
     */
    public long startTime = 0;
    /**
     * Set to true on the first onDownloadActive of a download-type TT ad and not reset here.
     */
    public boolean mHasShowDownloadActive = false;

    /**
     * Scratch fields that onScrollStop overwrites while it walks the visible children of each
     * section.
     */
    public View dw_view = null, bk_view = null, ys_view = null, jd_view = null, dd_view = null;

    // 首个众榜书籍的曝光记录
    public String firstBookEntry;

    /**
     * Creates the fragment on the first call and returns the same object until onDestroy clears
     * sInstance; the next call after that builds a new one.
     */
    public static BookCityFragment2 getInstance() {
        if (sInstance == null) {
            sInstance = new BookCityFragment2();
        }
        return sInstance;
    }

    /**
     * Last continue-read config. The GDT and TT click callbacks read its adsense uuid, so they
     * rely on the continue-read observer having set it before any ad is shown.
     */
    public ContinueReadBean continueReadBean;

    /**
     * Inflates the layout, finds the views, sets up the refresh control and the loading indicator,
     * and prepares the TT ad client; data requests start later, from initViewModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_city2, container, false);
        // prefs must exist before bindViews, which reads the saved authorization from it.
        prefs = new PrefsHelper(getActivity());
        bindViews(rootView);
        // initRefresh and the loading setup below both use views found by bindViews, so they must
        // run after it.
        initRefresh(); // 初始化刷新控件
        // 初始化loading
        DialogBuilder.DialogBuilderOptions loadingOptions = DialogFactory.bind(headerLayout);
        loadingOptions.setLayout(R.layout.loading_view);
        loadingOptions.setColor(R.color.colorAccent);
        loadingOptions.setDuration(2000);
        loadingOptions.setAngle(30);
        // Stays visible until a section renders valid data or the page goes offline.
        loadingView = loadingOptions.show();

        // The TT client must exist before a continue-read response can reach loadToutiaoAd.
        initAdNative();

        // These calls override the enable calls inside initRefresh. Pulling stays off until the
        // lower list has arrived, and the lower-list observer then turns both back on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        return rootView;
    }

    /**
     * Maps message codes to sections: 1 renders the banner and the upper block, 2 renders the
     * centre grids, and 3 renders the lower list and re-enables refresh and load-more. Each case
     * runs only when every field its render method reads is non-null.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj must be the very object now held in publishUp; a message built for
                    // an earlier response is ignored.
                    if (msg.obj == publishUp && publishUp != null && publishUp.getData() != null
                            && publishUp.getData().getZhongbang() != null && publishUp.getData().getBannerlist() != null) {
                        showBanners(publishUp); // 显示banner广告
                        showZhongbang(publishUp); // 显示上部分模块内容
                        loadingView.hide();
                    }
                    break;
                case 2:
                    if (msg.obj == publishCenter && publishCenter != null && publishCenter.getData() != null
                            && publishCenter.getData().getDangdai() != null
                            && publishCenter.getData().getJingdian() != null
                            && publishCenter.getData().getYingshi() != null) {
                        showCenter(publishCenter); // 显示中间模块
                        loadingView.hide();
                    }
                    break;
                case 3:
                    if (msg.obj == publishDown && publishDown != null && publishDown.getData() != null
                            && publishDown.getData().getDoukan() != null) {
                        loadingView.hide();
                        showDoukan(publishDown); // 显示下部分模块
                        // Refresh and load-more are enabled only here and in the lower-list
                        // observer, once there is a list to page.
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    break;
            }
        }
    };

    /**
     * Gate for the resume logic in setUserVisibleHint; while it is false that logic sends nothing.
     */
    public boolean pageReady = false;
    /**
     * Each flag turns true when its observer first fires: upLoaded for upper, centerLoaded for
     * centre, downLoaded for the lower list and adLoaded for the ad config. None is reset here,
     * and setUserVisibleHint uses them to resume the chain at the first step not yet done.
     */
    public boolean upLoaded = false, centerLoaded = false, downLoaded = false, adLoaded = false;

    /**
     * Builds the ViewModel and the observers that drive the whole load chain. With a network it
     * then starts the chain with the upper-section request; without one it shows the error layout
     * and sets the retry listener.
     */
    @Override
    public void initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication());
        // The ViewModel is scoped to this fragment, and the observers below use the fragment as
        // their lifecycle owner.
        viewModel = new ViewModelProvider(this, factory).get(BookCityViewModel.class);
        // Empty objects keep the section fields non-null before any response arrives.
        publishUp = new PublishUp();
        gson = new Gson();
        publishCenter = new PublishCenter();
        publishDown = new PublishDown();
        // Upper section arrived. The content is shown, the raw JSON is cached, and the banner and
        // upper block render only when both zhongbang and bannerlist are present.
        viewModel.getPublishUpData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                upLoaded = true;
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // The raw JSON is stored under its section key before parsing, so the cached text
                // is kept even if Gson returns null.
                prefs.put("publishUpData", data);
                publishUp = gson.fromJson(data, PublishUp.class);
                if (publishUp != null && publishUp.getData() != null && publishUp.getData().getZhongbang() != null
                        && publishUp.getData().getBannerlist() != null) {
                    showBanners(publishUp); // 显示banner广告
                    showZhongbang(publishUp); // 显示上部分模块内容
                    loadingView.hide();
                }
                // The centre request is always sent next, whether or not this response rendered,
                // so an incomplete upper response does not stop the chain.
                requestPublishUp();
            }
        });
        // Centre section arrived. It renders only when dangdai, jingdian and yingshi are all
        // present, then the lower list is requested.
        viewModel.getPublishCenterData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                centerLoaded = true;
                prefs.put("publishCenterData", data);
                publishCenter = gson.fromJson(data, PublishCenter.class);
                if (publishCenter != null && publishCenter.getData() != null && publishCenter.getData().getDangdai() != null
                        && publishCenter.getData().getJingdian() != null && publishCenter.getData().getYingshi() != null) {
                    showCenter(publishCenter); // 显示中间模块
                }
                // This starts the paged lower-list request with the current pageStart, which is 0
                // on the first load.
                requestPublishCenter();
            }
        });
        // The sections arrive in order: upper (first load and retry), centre, then the lower list.
        // When the lower list arrives, the continue-read ad request is sent.
        viewModel.getPublishDownData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                downLoaded = true;
                prefs.put("publishDownData", data);
                publishDown = gson.fromJson(data, PublishDown.class);
                // Refresh and load-more become usable only after a lower list with doukan data has
                // been shown.
                if (publishDown != null && publishDown.getData() != null && publishDown.getData().getDoukan() != null) {
                    loadingView.hide();
                    showDoukan(publishDown); // 显示下部分模块
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
                // This runs for every lower-list response, including each refresh and load-more
                // page, so the ad config and the ads are requested again each time.
                requestContinueRead("1", ClickGuard.getChannelId(MyApplication.getContext()));
            }
        });
        // Ad config arrived. ad_type "gdt" loads GDT ads and "th" loads TT ads, both using the
        // adsense uuid as the slot id; any other value loads no ad.
        viewModel.getContinueReadData().observe(this, new Observer<ContinueReadBean>() {
            @Override
            public void onChanged(ContinueReadBean data) {
                adLoaded = true; // 是否已请求
                continueReadBean = data;
                // data.getData() is read without a null check, so this path expects every config
                // response to carry a data object.
                if ("gdt".equals(data.getData().getAd_type())) {
                    loadGdtAd(data.getData().getAdsense_uuid());
                } else if ("th".equals(data.getData().getAd_type())) {
                    loadToutiaoAd(data.getData().getAdsense_uuid());
                }
            }
        });
        // The chain starts only with a network. Offline, the loading view is hidden, pulling is
        // disabled, and the error layout's retry text routes to onClick.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                requestPublishDown();
            } else {
                loadingView.hide();
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(this);
            }
        } else {
            loadingView.hide();
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryText.setOnClickListener(this);
        }
    }

    // 中间部分数据请求 (called once the upper part has arrived)
    public final void requestPublishUp() {
        // All three section requests share authorization, net, device_number and temp_ssp. Only
        // the paged lower list (requestPublishCenter) adds the start and length paging fields.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authorization);
        params.put("net", NetworkUtils.getNetworkType(getActivity()));
        params.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        params.put("temp_ssp", "1");

        // Sends the centre-section request. The upper-section observer, onClick retry and
        // setUserVisibleHint call this method.
        viewModel.requestPublishCenter(params);
    }

    // 下部分数据请求 (the paged 都在看 list; called once the centre has arrived, and by refresh/load-more)
    public final void requestPublishCenter() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authorization);
        params.put("net", NetworkUtils.getNetworkType(getActivity()));
        params.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        params.put("temp_ssp", "1");
        // Only this request is paged. Example: the first load sends start 0 and length 10 for
        // items 0 to 9; after one load-more, start is 10.
        params.put("start", pageStart);
        params.put("length", pageLength);

        // The response reaches the lower-list observer and then showDoukan, where loadMode decides
        // whether the list is built, replaced or extended.
        viewModel.requestPublishDown(params);
    }

    // 上部分数据请求 (the first load)
    public final void requestPublishDown() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authorization);
        params.put("net", NetworkUtils.getNetworkType(getActivity()));
        params.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        params.put("temp_ssp", "1");

        // Sends the upper-section request that opens the chain. It is called by initViewModel,
        // onClick retry and setUserVisibleHint.
        viewModel.requestPublishUp(params);
    }

    // 初始化刷新控件
    public final void initRefresh() {
        // Pull-to-refresh reloads only the lower list from page 0; the upper and centre sections
        // stay as they are.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                // An empty authorization is re-read from prefs, so a value saved after the
                // fragment started is used.
                if (TextUtils.isEmpty(authorization))
                    authorization = (String) prefs.get("authorization", "");
                // The header closes after 2000 ms even if no response comes; when data arrives
                // first, showDoukan in refresh mode closes it.
                controller.finishRefresh(2000);
                resetAndRequestCenter();
                // Starting again at page 0 means more pages exist, so the no-more hint is hidden
                // and load-more is re-enabled.
                noMoreText.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // Load-more asks for the next page only while the items requested so far do not pass the
        // total reported in the last lower-list response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                if (TextUtils.isEmpty(authorization))
                    authorization = (String) prefs.get("authorization", "");
                controller.finishLoadMore(2000);
                // With no lower-list data there is nothing to page, so load-more is switched off.
                if (publishDown != null && publishDown.getData() != null) {
                    controller.setEnableLoadMore(true);
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        String message = "onLoadMore: " + publishDown.toString();
                        if (publishDown != null && publishDown.getData() != null && publishDown.getData().getDoukan() != null) {
                            // Worked example: with pageStart 10 and pageLength 10, (10 + 10) / 10
                            // * 10 gives 20. With a total of 25, 20 <= 25, so the page starting at
                            // 20 is requested. With a total of 18, the no-more hint shows and
                            // load-more is disabled.
                            int totalPage = (pageStart + pageLength) / pageLength * pageLength;
                            int total = publishDown.getData().getDoukan().getTotal();
                            if (totalPage <= total) {
                                requestNextCenterPage();
                            } else {
                                // The no-more state stays until the next pull-to-refresh
                                // re-enables load-more.
                                noMoreText.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else controller.setEnableLoadMore(false);
            }
        });
        // A Material header and a ball-pulse footer are used; the content moves with the header,
        // and over-scroll drag and bounce are allowed.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    // 请求下一页中间模块数据
    public final void requestNextCenterPage() {
        // Moves forward one page and marks the response for appending. With the default length,
        // pageStart 0 becomes 10.
        pageStart += pageLength;
        loadMode = 2;
        requestPublishCenter();
    }

    // 刷新并请求数据
    public final void resetAndRequestCenter() {
        // Restarts from the first page and marks the response to replace the current list.
        pageStart = 0;
        loadMode = 1;
        requestPublishCenter();
    }

    // 上报轮播图点击
    public final void reportBannerClick(int uuid, String content) {
        // Sends a banner click report. OnBannerClick passes uuid 4, with the banner uuid as
        // content.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("topic", "click");
        params.put("action", "bannerclick");
        params.put("uuid", uuid);
        params.put("content", content);
        viewModel.reportClick(params);
    }

    // 点击banner跳转
    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerlist directly. This works because showBanners builds the image
        // list from bannerlist in the same order.
        reportBannerClick(4, publishUp.getData().getBannerlist().get(position).getBanner_uuid());

        // Only page_type 4 is handled. Within it, type 1 opens an in-app page and type 2 a web
        // view; any other value does nothing after the report.
        switch (publishUp.getData().getBannerlist().get(position).getPage_type()) {
            case 4:
                switch (publishUp.getData().getBannerlist().get(position).getType()) {
                    case 1: // 内部跳转
                        String path = publishUp.getData().getBannerlist().get(position).getPath();
                        // Keeps the text after the first '='. Example: a path of x=123 gives 123;
                        // a path with no '=' gives indexOf -1, and the whole path is kept.
                        String pathUuid = path.substring(path.indexOf("=") + 1);
                        // category picks the target: 1 a category page, 2 a book detail, 3 the
                        // search screen and 4 a topic page opened through NavigationHelper.
                        switch (publishUp.getData().getBannerlist().get(position).getCategory()) {
                            case 1: // 分类详情
                                String categoryMessage = "OnBannerClick 分类详情: " + pathUuid;
                                Intent categoryIntent = new Intent(getActivity(), ClassifySecondActivity.class);
                                categoryIntent.putExtra("first_category_uuid", pathUuid);
                                categoryIntent.putExtra("page_entry", "书城文学");
                                categoryIntent.putExtra("first_category_name",
                                        publishUp.getData().getBannerlist().get(position).getBanner_name());
                                startActivity(categoryIntent);
                                break;
                            case 2: // 书籍详情
                                String bookMessage = "OnBannerClick  书籍详情: " + pathUuid;
                                // ClickGuard.canClick gates the book-detail launches, both here
                                // and in every item listener below.
                                if (ClickGuard.canClick()) {
                                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                    intent.putExtra("book_uuid", pathUuid);
                                    intent.putExtra("page_entry", "书城文学");
                                    startActivity(intent);
                                }
                                break;
                            case 3: // 搜索
                                String searchMessage = "OnBannerClick  搜索: " + pathUuid;
                                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                                startActivity(searchIntent);
                                break;
                            case 4: // 专题
                                String topicMessage = "OnBannerClick  专题: " + pathUuid;
                                // Common params are added to the map, which also holds the topic
                                // uuid, before the map goes to the navigation helper.
                                Map<String, Object> params = new HashMap<>();
                                params.put("topicUuid", pathUuid);
                                FragmentActivity activity = getActivity();
                                CommonParams.addCommonParams(params);
                                NavigationHelper.navigate(activity, "ZTDetails", params);
                                break;
                        }
                        break;
                    case 2: // 外部跳转
                        // The banner's path goes to the web view as its url, with the banner name
                        // as its title.
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", publishUp.getData().getBannerlist().get(position).getBanner_name());
                        intent.putExtra("url", publishUp.getData().getBannerlist().get(position).getPath());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    // 上部分模块展示内容
    public final void showZhongbang(final PublishUp publishUp) {
        // Shows the first zhongbang entry in the large card and up to four of the following
        // entries in a non-scrolling four-column grid. At least one entry is expected, since
        // get(0) is read without a size check.
        if (publishUp.getData().getZhongbang() != null) {
            columnTitle.setText(publishUp.getData().getZhongbang().getColumn_name());
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_bit_map)
                    .fallback(R.drawable.cover_bit_map).error(R.drawable.cover_bit_map);
            // Glide shows cover_bit_map while loading, on error and for a null url, and rounds the
            // corners by 10.
            Glide.with(getActivity()).load(publishUp.getData().getZhongbang().getList().get(0).getCover_img())
                    .apply(requestOptions).transform(new RoundedCorners(10)).into(coverImage);
            bookName.setText(publishUp.getData().getZhongbang().getList().get(0).getBook_name());
            bookBrief.setText(publishUp.getData().getZhongbang().getList().get(0).getBook_brief());
            authorName.setText(publishUp.getData().getZhongbang().getList().get(0).getAuthor_name());
            categoryName.setText(publishUp.getData().getZhongbang().getList().get(0).getCategory_name());
            // is_have_video 1 shows the video icon; 2 and every other value hide it.
            switch (publishUp.getData().getZhongbang().getList().get(0).getIs_have_video()) {
                case 1: // 有视频
                    videoIcon.setVisibility(View.VISIBLE);
                    break;
                case 2: // 无视频
                    videoIcon.setVisibility(View.GONE);
                    break;
                default:
                    videoIcon.setVisibility(View.GONE);
                    break;
            }
            // The card opens the detail page of entry 0 of the publishUp passed to this method,
            // which the listener captures.
            bookCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", publishUp.getData().getZhongbang().getList().get(0).getBook_uuid());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                    }
                }
            });
            // 请求成功更新UI
            blockAdapter = new PublishUpAdapter(getActivity(), publishUp.getData().getZhongbang().getList()
                    .subList(1, Math.min(5, publishUp.getData().getZhongbang().getList().size())));
            // The adapter holds list entries 1 to 4 at most. Example: a list of 7 gives subList(1,
            // 5), which is four items; a list of 3 gives subList(1, 3), which is two; a list of 1
            // gives an empty grid.
            blockRecycler.setAdapter(blockAdapter);
            // This grid and the others below report that they cannot scroll vertically, so
            // scrolling is left to the outer FadingScrollView.
            blockLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            blockLayoutManager.setSmoothScrollbarEnabled(true);
            blockLayoutManager.setAutoMeasureEnabled(true);
            // Fixed size and disabled nested scrolling keep the grid from handling scrolls itself
            // inside the outer scroll view.
            blockRecycler.setHasFixedSize(true);
            blockRecycler.setNestedScrollingEnabled(false);
            // getItem(position) indexes the sublist, so grid position 0 is the second zhongbang
            // entry.
            blockAdapter.setOnBlockClickListener(new PublishUpAdapter.OnBlockClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", blockAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                    }
                }
            });
            blockRecycler.setLayoutManager(blockLayoutManager);
            // The four-column grid gets a spacing of 12.
            blockRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    // 显示轮播图广告
    public final void showBanners(PublishUp publishUp) {
        // Fills the banner with the cover image of each bannerlist entry, in list order, which
        // OnBannerClick relies on. Without a bannerlist, the banner is hidden.
        if (publishUp.getData().getBannerlist() != null) {
            // 请求成功更新UI
            List<String> list = new ArrayList<>();
            for (PublishUp.DataBean.BannerlistBean banner : publishUp.getData().getBannerlist()) {
                String message = "showBannerData: " + banner.getCover_img();
                list.add(banner.getCover_img());
            }
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(list);
            banner.setBannerAnimation(Transformer.Default);
            // The banner auto-plays every 3000 ms with a centred indicator, and this fragment
            // handles its clicks.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(this);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    // 持续阅读广告数据请求
    public final void requestContinueRead(String tempSsp, String channelId) {
        // Asks for the ad config, whose response drives the ad loaders through the continue-read
        // observer. Unlike the section requests, net is sent as a string, temp_ssp comes from the
        // caller, and a channel id is added.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authorization);
        params.put("net", NetworkUtils.getNetworkType(getContext()) + "");
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceNumber(getContext()));
        viewModel.requestContinueRead(params);
    }

    // 中间部分模块展示内容
    public final void showCenter(PublishCenter publishCenter) {
        // Each centre section that has data gets its title and a non-scrolling four-column grid
        // capped at 8 entries. A list of 10 shows subList(0, 8); a list of 6 shows all 6.
        if (publishCenter.getData().getYingshi() != null) {
            yingshiTitle.setText(publishCenter.getData().getYingshi().getColumn_name());
            // 请求成功更新UI
            if (publishCenter.getData().getYingshi().getList().size() > 8)
                yingshiAdapter = new ImageAdapter(getActivity(), publishCenter.getData().getYingshi().getList().subList(0, 8));
            else
                yingshiAdapter = new ImageAdapter(getActivity(), publishCenter.getData().getYingshi().getList());
            yingshiRecycler.setAdapter(yingshiAdapter);
            yingshiLayoutManager = new GridLayoutManager(getActivity(), 4,
                    RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            yingshiLayoutManager.setSmoothScrollbarEnabled(true);
            yingshiLayoutManager.setAutoMeasureEnabled(true);
            yingshiRecycler.setHasFixedSize(true);
            yingshiRecycler.setNestedScrollingEnabled(false);
            yingshiAdapter.setOnProductsClickListener(new ImageAdapter.OnProductsClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", yingshiAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                    }
                }
            });
            yingshiRecycler.setLayoutManager(yingshiLayoutManager);
            yingshiRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
        // Same cap of 8, grid layout and detail-page click as the yingshi section.
        if (publishCenter.getData().getJingdian() != null) {
            // 经典
            jingdianTitle.setText(publishCenter.getData().getJingdian().getColumn_name());
            // 请求成功更新UI
            if (publishCenter.getData().getJingdian().getList().size() > 8)
                jingdianAdapter = new ClassicBookAdapter(getActivity(),
                        publishCenter.getData().getJingdian().getList().subList(0, 8));
            else
                jingdianAdapter = new ClassicBookAdapter(getActivity(), publishCenter.getData().getJingdian().getList());
            jingdianRecycler.setAdapter(jingdianAdapter);
            jingdianLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            jingdianLayoutManager.setSmoothScrollbarEnabled(true);
            jingdianLayoutManager.setAutoMeasureEnabled(true);
            jingdianRecycler.setHasFixedSize(true);
            jingdianRecycler.setNestedScrollingEnabled(false);
            jingdianAdapter.setOnProductsClickListener(new ClassicBookAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", jingdianAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                    }
                }
            });
            jingdianRecycler.setLayoutManager(jingdianLayoutManager);
            jingdianRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
        // Same cap of 8, grid layout and detail-page click as the yingshi section.
        if (publishCenter.getData().getDangdai() != null) {
            // 当代
            dangdaiTitle.setText(publishCenter.getData().getDangdai().getColumn_name());
            // 请求成功更新UI
            if (publishCenter.getData().getDangdai().getList().size() > 8)
                dangdaiAdapter = new DangdaiAdapter(getActivity(),
                        publishCenter.getData().getDangdai().getList().subList(0, 8));
            else
                dangdaiAdapter = new DangdaiAdapter(getActivity(), publishCenter.getData().getDangdai().getList());
            dangdaiRecycler.setAdapter(dangdaiAdapter);
            dangdaiLayoutManager = new GridLayoutManager(getActivity(), 4,
                    RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            dangdaiLayoutManager.setSmoothScrollbarEnabled(true);
            dangdaiLayoutManager.setAutoMeasureEnabled(true);
            dangdaiRecycler.setHasFixedSize(true);
            dangdaiRecycler.setNestedScrollingEnabled(false);
            dangdaiAdapter.setOnProductsClickListener(new DangdaiAdapter.OnDangdaiClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", dangdaiAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城文学");
                        startActivity(intent);
                    }
                }
            });
            dangdaiRecycler.setLayoutManager(dangdaiLayoutManager);
            dangdaiRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    // 下部分模块展示内容
    public final void showDoukan(PublishDown publishDown) {
        // Renders the lower list according to loadMode. loadMode is 0 until the first refresh or
        // load-more and afterwards keeps the last mode set.
        if (publishDown.getData().getDoukan().getList() != null) {
            // Mode 0 builds the adapter and the vertical list, mode 1 (refresh) swaps in the new
            // items, and mode 2 (load-more) appends them.
            switch (loadMode) {
                case 0:
                    doukanTitle.setText(publishDown.getData().getDoukan().getColumn_name());
                    // The title, the adapter's click listener and the decoration are set only in
                    // mode 0.
                    doukanAdapter = new WatchingAdapter2(getActivity(), publishDown.getData().getDoukan().getList());
                    doukanRecycler.setAdapter(doukanAdapter);
                    linearLayoutManager = new LinearLayoutManager(getActivity()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    doukanRecycler.setHasFixedSize(true);
                    doukanRecycler.setNestedScrollingEnabled(false);
                    doukanAdapter.setOnWatchingClickListener(new WatchingAdapter2.OnWatchingClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            if (ClickGuard.canClick()) {
                                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                intent.putExtra("book_uuid", doukanAdapter.getItem(position).getBook_uuid());
                                intent.putExtra("page_entry", "书城文学");
                                startActivity(intent);
                            }
                        }
                    });
                    doukanRecycler.setLayoutManager(linearLayoutManager);
                    // Adds 10 above and below each row, passed to the decoration by key.
                    ArrayMap<String, Integer> spaceMap = new ArrayMap<>();
                    spaceMap.put("top_decoration", 10);
                    spaceMap.put("bottom_decoration", 10);
                    doukanRecycler.addItemDecoration(new MapSpaceDecoration(spaceMap));
                    break;
                case 1:
                    // If no adapter was ever built, refresh only scrolls the list and closes the
                    // header.
                    if (doukanAdapter != null) {
                        doukanAdapter.clearItems();
                        doukanAdapter.addItems(publishDown.getData().getDoukan().getList());
                    }
                    // A refresh always returns the list to its first item and closes the header.
                    doukanRecycler.scrollToPosition(0);
                    refreshLayout.finishRefresh();
                    break;
                case 2:
                    // New items go after the current ones. Example: with 10 items shown and a page
                    // of 10 arriving, the new items start at index 10 and the list then scrolls to
                    // position 20.
                    doukanAdapter.insertItems(doukanAdapter.getItems().size(), publishDown.getData().getDoukan().getList());
                    doukanRecycler.scrollToPosition(doukanAdapter.getItems().size());
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    }

    // 上报广告数据
    public final void reportEvent(String type, String action, String uuid, String content) {
        // Builds a JSON report with topic, action, uuid and content. If a JSONException is thrown,
        // only its stack trace is printed and nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic", type);
            jsonObject.put("action", action);
            jsonObject.put("uuid", uuid);
            jsonObject.put("content", content);
            viewModel.reportEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //region ***********************************广点通广告逻辑*************************************
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Receives the ads requested in loadGdtAd. The previous views are destroyed, the new ones
        // are handed out in order, all three frames are emptied, and each new view is added and
        // rendered.
        String message = "onADLoaded: " + adList.size();
        if (adViewFirst != null) {
            adViewFirst.destroy();
        }
        if (adViewSecond != null) {
            adViewSecond.destroy();
            adViewSecond = null;
        }
        if (adViewThird != null) {
            adViewThird.destroy();
            adViewThird = null;
        }
        // Example: two ads fill the first and second frames and leave the third empty; one ad
        // fills only the first frame.
        if (adList.size() > 2) {
            adViewFirst = adList.get(0);
            adViewSecond = adList.get(1);
            adViewThird = adList.get(2);
        } else if (adList.size() > 1) {
            adViewFirst = adList.get(0);
            adViewSecond = adList.get(1);
        } else if (adList.size() > 0) {
            adViewFirst = adList.get(0);
        }
        // mediaListener is attached only when the first ad's pattern type equals 2.
        if (adViewFirst.getBoundData().getAdPatternType() == 2) {
            adViewFirst.setMediaListener(mediaListener);
        }
        if (adFrameFirst.getChildCount() > 0) {
            adFrameFirst.removeAllViews();
        }
        if (adFrameSecond.getChildCount() > 0) {
            adFrameSecond.removeAllViews();
        }
        if (adFrameThird.getChildCount() > 0) {
            adFrameThird.removeAllViews();
        }

        // Each view is added to its frame before render() is called on it.
        adFrameFirst.addView(adViewFirst);
        if (adViewSecond != null) {
            adFrameSecond.addView(adViewSecond);
            adViewSecond.render();
        }
        if (adViewThird != null) {
            adFrameThird.addView(adViewThird);
            adViewThird.render();
        }
        adViewFirst.render();
    }

    // 视频广告播放回调
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }
    };

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    /**
     * GDT clicks are reported with uuid "1" and the current adsense uuid; TT clicks in bindTtAd
     * use "2".
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        reportEvent("click", "adclick", "1", continueReadBean.getData().getAdsense_uuid());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        String message = "onNoAD: " + adError.getErrorMsg();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }
    //endregion

    //region *******************************头条广告逻辑**********************************
    // 加载头条广告
    public final void loadToutiaoAd(String codeId) {
        // All three frames are cleared before three TT express ads are requested, so ads from an
        // earlier load disappear even if this load fails.
        adFrameFirst.removeAllViews();
        adFrameSecond.removeAllViews();
        adFrameThird.removeAllViews();
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(350.0F, 0.0F)
                .setImageAcceptedSize(640, 320)
                .build();
        //调用广告请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A failed load leaves all three frames empty.
            @Override
            public void onError(int code, String msg) {
                String message = "onError: load error : " + code + ", " + msg;
                adFrameFirst.removeAllViews();
                adFrameSecond.removeAllViews();
                adFrameThird.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns early, leaving mTTAd unchanged and the frames
                // empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // At most three ads are used. Each is bound with its index before any render
                // starts, so its render callback knows which frame to fill.
                for (int i = 0; i < ads.size() && i < 3; i++) {
                    bindTtAd(ads.get(i), i);
                }
                // The start time is taken after binding and just before rendering.
                startTime = System.currentTimeMillis();
                for (int i = 0; i < ads.size() && i < 3; i++) {
                    ads.get(i).render();
                }
            }
        });
    }

    // 加载广点通广告
    public final void loadGdtAd(String posId) {
        // Requests three GDT express ads at full width and automatic height for the given slot.
        // The fragment is the listener, so results arrive in onADLoaded or onNoAD.
        try {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            nativeExpressAd = new NativeExpressAD(getActivity(), adSize,
                    "GDT_APP_ID", posId, this);
            nativeExpressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true).build());
            nativeExpressAd.setMaxVideoDuration(0);
            // resolveNetworkState(1, ...) always returns 1, so this play policy does not vary with
            // the network.
            nativeExpressAd.setVideoPlayPolicy(resolveNetworkState(1, getContext()));
            nativeExpressAd.loadAD(3);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    // 根据网络状态得出视频播放策略
    public static int resolveNetworkState(int type, Context context) {
        // Maps a type to a play policy: 1 gives 1, 2 gives 2, 0 gives 1 on connected Wi-Fi and 2
        // otherwise, and any other type gives 0.
        if (type == 1) {
            return 1;
        } else if (type == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnected() ? 1 : 2;
        } else if (type == 2) {
            return 2;
        } else {
            return 0;
        }
    }
    //endregion

    // 初始化控件
    public final void bindViews(View view) {
        // authorization is read first, so requests can carry it even before onResume reads it
        // again.
        authorization = (String) prefs.get("authorization", "");
        headerLayout = view.findViewById(R.id.header_layout);
        banner = view.findViewById(R.id.centletters);
        coverImage = view.findViewById(R.id.cover_image);
        videoIcon = view.findViewById(R.id.video_icon);
        bookName = view.findViewById(R.id.book_name);
        bookBrief = view.findViewById(R.id.book_brief);
        authorName = view.findViewById(R.id.author_name);
        categoryName = view.findViewById(R.id.category_name);
        TextView moreText = view.findViewById(2131231528);
        columnTitle = view.findViewById(R.id.column_title);
        yingshiTitle = view.findViewById(R.id.yingshi_title);
        doukanTitle = view.findViewById(R.id.doukan_title);
        jingdianTitle = view.findViewById(R.id.jingdian_title);
        dangdaiTitle = view.findViewById(R.id.dangdai_title);
        bookCard = view.findViewById(R.id.book_card);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        blockRecycler = view.findViewById(R.id.publish_up_recycler);
        yingshiRecycler = view.findViewById(R.id.yingshi_recycler);
        doukanRecycler = view.findViewById(R.id.doukan_recycler);
        jingdianRecycler = view.findViewById(R.id.jingdian_recycler);
        dangdaiRecycler = view.findViewById(R.id.dangdai_recycler);
        adFrameFirst = view.findViewById(R.id.ad_layout_one);
        adFrameSecond = view.findViewById(R.id.ad_layout_two);
        adFrameThird = view.findViewById(R.id.ad_layout_three);
        scrollView = view.findViewById(R.id.scroll_view);
        // The fragment receives scroll start and stop events; onScrollStop sends the exposure
        // reports.
        scrollView.setOnScrollStatusListener(this);
        // 内容布局
        contentLayout = view.findViewById(R.id.content_layout);
        // 网络连接失败
        errorLayout = view.findViewById(R.id.error_layout);
        retryText = view.findViewById(R.id.retry_text);
        // 提示
        noMoreText = view.findViewById(R.id.no_more_text);
    }

    // 初始化接口实例
    public final void initAdNative() {
        // AdManager supplies the TT ad client that loadToutiaoAd uses.
        mTTAdNative = AdManager.get().createAdNative(getContext());
    }

    /**
     * When the fragment is reported not visible and pageReady is set, it re-sends the first
     * request in the chain that has had no response, and the observers continue from there.
     * Example: with the upper and centre sections done but the lower list missing,
     * requestPublishCenter is called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (pageReady) {
                if (!upLoaded) requestPublishDown();
                else if (!centerLoaded) requestPublishUp();
                else if (!downLoaded) requestPublishCenter();
                else if (!adLoaded) requestContinueRead("1", ClickGuard.getChannelId(MyApplication.getContext()));
            }
        }
    }

    /**
     * authorization is re-read on every resume, so later requests carry the latest saved value.
     */
    @Override
    public void onResume() {
        super.onResume();
        authorization = (String) prefs.get("authorization", "");
    }

    /**
     * Banner auto-play runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Removes any pending messageHandler messages so none are handled while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScrollStart() {

    }

    //region **********************************注册滚动监听*************************************
    @Override
    public void onScrollStop() {
        // Builds an exposure list for each section whose layout manager exists and sends it with
        // reportViewList, using section 1 for the block, 2 for yingshi, 3 for jingdian, 4 for
        // dangdai and 5 for doukan. Entries are "bookUuid,position" with positions counted from 1.
        // Each section has its own try, so a failure in one still lets the later sections report.
        if (blockLayoutManager != null) {
            try {
                // The featured card counts as position 1 and joins the block report when
                // VisibilityUtils reports bookCard visible.
                if (VisibilityUtils.isVisible(getActivity(), bookCard)) {
                    firstBookEntry = publishUp.getData().getZhongbang().getList().get(0).getBook_uuid() + ",1";
                } else {
                    firstBookEntry = null;
                }
                List<String> dwList = new ArrayList<>();
                if (firstBookEntry != null) {
                    dwList.add(firstBookEntry);
                }
                // Only fully visible rows are walked. Either position being -1 means none, and
                // then this section sends nothing.
                int dw_firstItemPosition = blockLayoutManager.findFirstCompletelyVisibleItemPosition();
                int dw_lastItemPosition = blockLayoutManager.findLastCompletelyVisibleItemPosition();
                // 获取屏幕的宽高
                Point point = new Point(dw_firstItemPosition, dw_lastItemPosition);
                // getSize overwrites both coordinates with the display size, so the positions
                // passed to the Point constructor are not kept.
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // 获取屏幕宽高
                int w_screen = point.x;
                int h_screen = point.y;

                if (dw_firstItemPosition != -1 && dw_lastItemPosition != -1) {
                    for (int i = dw_firstItemPosition; i <= dw_lastItemPosition; i++) {
                        // The child index is the adapter position minus the first fully visible
                        // position.
                        bk_view = blockLayoutManager.getChildAt(i - dw_firstItemPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, w_screen, h_screen);
                        bk_view.getLocationOnScreen(location);
                        // An item counts when part of its view is on screen and, for the block
                        // grid, only when is_ad equals 2. Block positions are i + 2 because the
                        // grid starts at list entry 1 and the card holds position 1, so grid item
                        // 0 is reported as position 2.
                        if (bk_view.getLocalVisibleRect(rect) && blockAdapter.getItem(i) != null
                                && blockAdapter.getItem(i).getIs_ad() == 2) dwList.add(blockAdapter.getItem(i).getBook_uuid() + "," + (i + 2));
                    }
                    String message = "onScrollStop blocks: " + dwList;
                    // An empty list sends no report.
                    if (dwList.size() != 0) reportViewList(1, dwList);
                }
            } catch (Exception e) {
                // An exception in this section is printed, and the later sections still run.
                e.printStackTrace();
            }
        }

        if (yingshiLayoutManager != null) {
            try {
                List<String> ysViewList = new ArrayList<>();
                int ys_firstItemPosition = yingshiLayoutManager.findFirstCompletelyVisibleItemPosition();
                int ys_lastItemPosition = yingshiLayoutManager.findLastCompletelyVisibleItemPosition();
                // 获取屏幕的宽高
                Point point = new Point(ys_firstItemPosition, ys_lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // 获取屏幕宽高
                int w_screen = point.x;
                int h_screen = point.y;

                if (ys_firstItemPosition != -1 && ys_lastItemPosition != -1) {
                    for (int i = ys_firstItemPosition; i <= ys_lastItemPosition; i++) {
                        ys_view = yingshiLayoutManager.getChildAt(i - ys_firstItemPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, w_screen, h_screen);
                        ys_view.getLocationOnScreen(location);
                        // The yingshi, jingdian and dangdai grids report every visible item at
                        // position i + 1, with no is_ad filter.
                        if (ys_view.getLocalVisibleRect(rect) && yingshiAdapter.getItem(i) != null)
                            ysViewList.add(yingshiAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                    }
                    String message = "onScrollStop products: " + ysViewList;
                    if (ysViewList.size() != 0) reportViewList(2, ysViewList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jingdianLayoutManager != null) {
            try {
                List<String> jdViewList = new ArrayList<>();
                int jd_firstItemPosition = jingdianLayoutManager.findFirstCompletelyVisibleItemPosition();
                int jd_lastItemPosition = jingdianLayoutManager.findLastCompletelyVisibleItemPosition();
                //获取屏幕的宽高
                Point point = new Point(jd_firstItemPosition, jd_lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // 获取屏幕宽高
                int w_screen = point.x;
                int h_screen = point.y;

                if (jd_firstItemPosition != -1 && jd_lastItemPosition != -1) {
                    for (int i = jd_firstItemPosition; i <= jd_lastItemPosition; i++) {
                        jd_view = jingdianLayoutManager.getChildAt(i - jd_firstItemPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, w_screen, h_screen);
                        jd_view.getLocationOnScreen(location);
                        if (jd_view.getLocalVisibleRect(rect) && jingdianAdapter.getItem(i) != null)
                            jdViewList.add(jingdianAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                    }
                    String message = "onScrollStop classic: " + jdViewList;
                    if (jdViewList.size() != 0) reportViewList(3, jdViewList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dangdaiLayoutManager != null) {
            try {
                List<String> dd_viewList = new ArrayList<>();
                int dd_firstItemPosition = dangdaiLayoutManager.findFirstCompletelyVisibleItemPosition();
                int dd_lastItemPosition = dangdaiLayoutManager.findLastCompletelyVisibleItemPosition();
                // 获取屏幕的宽高
                Point point = new Point(dd_firstItemPosition, dd_lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // 获取屏幕宽高
                int w_screen = point.x;
                int h_screen = point.y;

                if (dd_firstItemPosition != -1 && dd_lastItemPosition != -1) {
                    for (int i = dd_firstItemPosition; i <= dd_lastItemPosition; i++) {
                        dd_view = dangdaiLayoutManager.getChildAt(i - dd_firstItemPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, w_screen, h_screen);
                        dd_view.getLocationOnScreen(location);
                        if (dd_view.getLocalVisibleRect(rect) && dangdaiAdapter.getItem(i) != null)
                            dd_viewList.add(dangdaiAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                    }
                    String message = "onScrollStop publish: " + dd_viewList;
                    if (dd_viewList.size() != 0) reportViewList(4, dd_viewList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (linearLayoutManager != null) {
            try {
                List<String> dkViewList = new ArrayList<>();
                int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // 获取屏幕的宽高
                Point point = new Point(firstItemPosition, lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // 获取屏幕宽高
                int w_screen = point.x;
                int h_screen = point.y;

                if (firstItemPosition != -1 && lastItemPosition != -1) {
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        dw_view = linearLayoutManager.getChildAt(i - firstItemPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, w_screen, h_screen);
                        dw_view.getLocationOnScreen(location);
                        // Like the block grid, the lower list reports only items whose is_ad
                        // equals 2.
                        if (dw_view.getLocalVisibleRect(rect) && doukanAdapter.getItem(i) != null
                                && doukanAdapter.getItem(i).getIs_ad() == 2) dkViewList.add(doukanAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                    }
                    String message = "onScrollStop watchings: " + dkViewList;
                    if (dkViewList.size() != 0) reportViewList(5, dkViewList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    @Override
    public void onClick(View v) {
        // Retry. When online, it shows the content, enables pulling and sends the upper, centre
        // and lower requests at once; when offline, it keeps the error layout and its listener.
        int id = v.getId();
        if (id == R.id.retry_text) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    contentLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    // The lower-list request here uses whatever pageStart and loadMode are
                    // current.
                    requestPublishDown();
                    requestPublishUp();
                    requestPublishCenter();
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    contentLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    retryText.setOnClickListener(this);
                }
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(this);
            }
        }
    }

    //region **********************************头条广告******************************
    // 绑定头条广告的回调，渲染成功后放入对应的广告容器
    public final void bindTtAd(TTNativeExpressAd ad, final int position) {

        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // TT clicks are reported with uuid "2" and the adsense uuid from continueReadBean.
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("click", "adclick", "2", continueReadBean.getData().getAdsense_uuid());
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String message = "render fail:" + (System.currentTimeMillis() - startTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String message = "render suc:" + (System.currentTimeMillis() - startTime);
                // position is the index given in onNativeExpressAdLoad, so 0, 1 and 2 fill the
                // first, second and third frame. Each frame is emptied first, so only the new view
                // stays.
                switch (position) {
                    case 0:
                        adFrameFirst.removeAllViews();
                        adFrameFirst.addView(view);
                        break;
                    case 1:
                        adFrameSecond.removeAllViews();
                        adFrameSecond.addView(view);
                        break;
                    case 2:
                        adFrameThird.removeAllViews();
                        adFrameThird.addView(view);
                        break;
                }
            }
        });
        //如果是下载类型的广告，设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-download callback changes the flag.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
    //endregion

    public final void reportViewList(int uuid, List<String> content) {
        // Sends one viewlist report for a section. uuid is the section number from onScrollStop,
        // and content is a JSON array of its "bookUuid,position" strings. If a JSONException is
        // thrown, it is printed and nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            for (String str : content) {
                array.put(str);
            }
            jsonObject.put("topic", "viewlist");
            jsonObject.put("action", "bookcitypublish");
            jsonObject.put("uuid", uuid);
            jsonObject.put("content", array);
            viewModel.reportViewList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
