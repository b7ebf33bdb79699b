/*
 * Shows a book page made of a banner carousel, a featured block (one highlighted book plus up to
 * four more in a grid) and a paged list, and places one native ad into a container. onCreateView
 * binds the views through initViews, which also starts the ad-info request and the scroll-stop
 * listener, and then sends two page requests when a network is present. The two responses arrive
 * in showContent and onResult, are parsed with Gson and posted to messageHandler, which draws the
 * banners and featured block or the paged list. loadMode and pageOffset are set by the refresh and
 * load-more paths before each list request and read by showWatchings when the reply is drawn. onAd
 * picks one of two ad SDK paths, and scroll stops report the visible entries whose is_ad is 2.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.evvelio.xiaoshuo.Bean.BoysGirls;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.PublishDown;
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
 * The fragment is the callback target for several collaborators at once. ReadView2 and
 * ResultCallback2 receive the two page responses, AdCallback receives the ad-info result,
 * NativeExpressADListener receives native ad events, OnBannerListener receives carousel taps, and
 * OnClickListener handles the retry button.
 */
public class BoysGirlsFragment extends Fragment implements ReadView2, ResultCallback2,
        OnBannerListener, NativeExpressAD.NativeExpressADListener, AdCallback,
        ActivityView, View.OnClickListener {
    public static final String TAG = BoysGirlsFragment.class.getSimpleName(); //输出日志TAG
    public String authorization; //登陆权限
    public PrefsHelper prefs;
    public View rootView; //根View
    public FadingScrollView scrollView;
    public LinearLayout contentLayout; //内容布局
    public LinearLayout errorLayout; //网络错误布局
    public TextView retryButton; //重试Button

    public Banner banner; //轮播
    public ImageView coverImage; //中榜 封面
    public ImageView videoIcon; //中榜 视频图标
    public TextView bookNameText; //中榜 书名
    public TextView bookBriefText; //中榜 描述
    public TextView authorText; //中榜 作者
    public TextView categoryText; //中榜 分类文本
    public TextView columnTitleText; //中榜 大标题
    public TextView watchingTitleText; //围观 大标题
    public FrameLayout zhongbangItem; //中榜 对应单个item
    public SmartRefreshLayout refreshLayout; //全局刷新 布局
    public RecyclerView zhongbangList; //中榜列表
    public BlockAdapter zhongbangAdapter; //中榜列表 适配器
    public GridLayoutManager gridLayoutManager; //中榜列表
    public RecyclerView watchingList; //围观列表
    public WatchingAdapter2 watchingAdapter; //围观列表 适配器
    public LinearLayoutManager linearLayoutManager; //围观列表

    /**
     * Set by refreshWatchings and loadMoreWatchings before each request, and read by showWatchings
     * when the reply is drawn, so it decides whether that reply builds, replaces or extends the
     * list. The first request runs with the default 0.
     */
    public int loadMode = 0; //0 , 首次加载; 1,  刷新重加载; 2, 加载更多

    /**
     * Sent as "start" with each list request. Refresh resets it to 0 and load-more adds pageSize,
     * so with 20 per page the requests ask for 0, 20, 40 and so on.
     */
    public int pageOffset = 0; //默认从第0条开始
    public int pageSize = 20; //默认每页展示条数

    //请求男生书籍
    public ReadRequestPresenter boysGirlsRequest;
    public Map<String, Object> boysGirlsParams;
    //请求猜你围观
    public WatchingRequest watchingRequest;
    public Map<String, Object> watchingParams;
    //上报请求 对象
    public ClickReporter clickReporter; //上报点击数据的 请求对象
    public Map<String,Object> clickParams; //点击事件需要上报的数据
    public ViewListReporter listReporter; //上报展示数据 请求对象
    public JSONObject listParams; //当前页面展示书籍数据

    /**
     * Each load creates a new Gson, params map and request object, and the matching response
     * handler parses with the Gson made by that load.
     */
    public Gson boysGirlsGson;
    public BoysGirls boysGirls;
    public Gson watchingGson;
    public PublishDown watching;


    /**
     * Created in initPresenters and filled in loadAdData, so initPresenters must run first.
     */
    public Map<String, Object> adParams;//广告参数,用来去获取广告ID
    public AdPresenter adPresenter;//用来获取广告信息的P
    public FrameLayout adContainer; //中间广告布局
    //穿山甲广告
    public TTAdNative ttAdNative;
    public TTNativeExpressAd ttAd;
    //广点通广告
    public NativeExpressAD nativeExpressAD;
    /**
     * These hold up to three views from the latest NativeExpressAD load; only adViewFirst is added
     * to the container.
     */
    public NativeExpressADView adViewFirst;
    public NativeExpressADView adViewSecond;
    public NativeExpressADView adViewThird;
    //共用广告逻辑数据
    public long adLoadTime = 0; //广告加载耗时计数
    public boolean downloadActive = false; //是否开始下载
    /**
     * The latest ad-info result from onAd. Both ad click handlers read its adsense uuid, so they
     * rely on onAd having run.
     */
    public ContinueReadBean continueReadBean;

    public EventReporter2 readReporter;

    //执行presenter的初始化工作，并准备广告参数
    public final void initPresenters() {
        // adParams is created here because loadAdData writes into it; initViews calls this method
        // just before loadAdData.
        adPresenter = new AdPresenter();
        adPresenter.setCallback(this);
        adParams = new HashMap<>();
    }

    /**
     * 设置刷新模式
     */
    public final void setupRefreshLayout() {
        // The header closes on its own after 2000 ms while the list reloads from offset 0.
        // showWatchings also finishes the refresh when the reply lands.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                controller.finishRefresh(2000);
                refreshWatchings();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                controller.finishLoadMore(2000);
                // If there is no previous reply or it has no data, load-more is only re-enabled
                // and no request is sent.
                if (watching != null && watching.getData() != null) {
                    refreshLayout.setEnableLoadMore(true);
                    if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {
                        // This computes the row count the next page would reach, rounded down to
                        // whole pages. With offset 0, size 20 and total 35, 20 ≤ 35, so the page
                        // at offset 20 loads. On the next try 40 > 35, so loading stops.
                        if ((pageOffset + pageSize) / pageSize * pageSize <= watching.getData().getDoukan().getTotal()) {
                            loadMoreWatchings();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
        // The footer is a BallPulseFooter with a scaling spinner. Over-scroll drag and bounce let
        // the page stretch past its ends.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    //初始化穿山甲广告Presenter
    public final void initTtAdNative() {
        // Only onAd calls this, and it does so right before loadTtAd, so ttAdNative exists
        // whenever loadTtAd uses it.
        ttAdNative = AdManager.get().createAdNative(getActivity());
    }

    /**
     * 加载更多围观数据
     */
    public final void loadMoreWatchings() {
        // Moves ahead one page and marks the next reply as an append; for example, offset 20
        // becomes 40.
        pageOffset = pageOffset + pageSize;
        loadMode = 2;
        loadWatchings();
    }

    /**
     * 刷新围观数据
     */
    public final void refreshWatchings() {
        // Goes back to the first page and marks the next reply as a replacement of the whole list.
        pageOffset = 0;
        loadMode = 1;
        loadWatchings();
    }

    /**
     * Parse results from showContent and onResult are drawn here. what = 1 selects the carousel
     * and featured block, and what = 2 selects the paged list. The no-argument Handler uses the
     * looper of the thread that builds the fragment.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //请求结果为boysGirls
                    // The identity check drops a message whose object is no longer the current
                    // boysGirls. loadBoysGirls replaces boysGirls with a fresh empty instance
                    // before each request.
                    if (msg.obj == boysGirls) {
                        showBanners(boysGirls);
                        showZhongbang(boysGirls);
                    }
                    break;
                case 2: //请求结果为watching
                    if (msg.obj == watching) {
                        // Nothing is drawn when the reply has no data or no doukan section, for
                        // example after onResult turns an empty data array into an empty object.
                        if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {
                            showWatchings(watching);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 展示或者隐藏信息流判断依据
     */
    public String lastAdContent; //显示广告的item内容
    /**
     * These hold the row view last examined during a scroll-stop scan and are reassigned on every
     * pass.
     */
    public View zhongbangItemView = null;
    public View watchingItemView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views and the refresh layout are set up before the network branch because both
        // branches touch refreshLayout, contentLayout and errorLayout.
        rootView = inflater.inflate(R.layout.fragment_boysgirls, container, false);
        initViews(rootView);
        setupRefreshLayout();

        // With a network, both page requests start at once and draw independently. Without one,
        // the error layout shows, pull actions are off and the retry button routes to onClick.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);//启用下拉刷新功能
                refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
                loadBoysGirls();
                loadWatchings();
            } else {
                refreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
                refreshLayout.setEnableLoadMore(false);//禁用上拉加载功能
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(this);
            }
        } else {
            refreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
            refreshLayout.setEnableLoadMore(false);//禁用上拉加载功能
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * 初始化控件
     */
    public final void initViews(View rootView) {
        // authorization is read once here and sent with every page, ad and report request made
        // later.
        readReporter = new EventReporter2();
        prefs = new PrefsHelper(getActivity());
        authorization = (String) prefs.get("authorization", "");
        scrollView = rootView.findViewById(R.id.retry_scroll_view);
        banner = rootView.findViewById(R.id.boys_girls_banner);
        coverImage = rootView.findViewById(R.id.boys_fans_cover_img);
        videoIcon = rootView.findViewById(R.id.boys_fans_videoicon);
        bookNameText = rootView.findViewById(R.id.boys_fans_book_name_text);
        bookBriefText = rootView.findViewById(R.id.boys_fans_book_brief_text);
        authorText = rootView.findViewById(R.id.boys_fans_author_text);
        categoryText = rootView.findViewById(R.id.boys_fans_category_text);
        columnTitleText = rootView.findViewById(R.id.boys_fans_column_title_text);
        watchingTitleText = rootView.findViewById(R.id.boys_watching_title_text);
        TextView headerTitleText = rootView.findViewById(R.id.boys_girls_page_header_title_text);
        zhongbangItem = rootView.findViewById(R.id.boys_fans_root_item);
        refreshLayout = rootView.findViewById(R.id.boys_girls_page_refresh_layout);
        zhongbangList = rootView.findViewById(R.id.boys_fans_other_recycler_view);
        watchingList = rootView.findViewById(R.id.boys_watching_recycler_view);
        contentLayout = rootView.findViewById(R.id.page_content_layout);
        errorLayout = rootView.findViewById(R.id.error_page_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        adContainer = rootView.findViewById(com.google.android.material.R.id.container);

        // The ad-info request starts here, before onCreateView sends the page requests.
        initPresenters();
        loadAdData("1", AppIds.uuidTwo);
        scrollView.setOnScrollStatusListener(new FadingScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollStop() {
                // gridLayoutManager exists only after showZhongbang has run, so scroll stops
                // before the first response report nothing for the featured block.
                if (gridLayoutManager != null) {
                    if (VisibilityUtils.isVisible(getActivity(), zhongbangItem)) {
                        // When the highlighted first book is on screen, it is reported as its
                        // book_uuid plus position 1, for example "abc,1".
                        lastAdContent = boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid() + "," + 1;
                    } else {
                        lastAdContent = null;
                    }

                    List<String> blocks = new ArrayList<>();
                    if (lastAdContent != null) {
                        blocks.add(lastAdContent);
                    }
                    // Only completely visible rows count. getSize then overwrites both coordinates
                    // of the point with the display size, so the rectangle below spans the whole
                    // screen.
                    int firstPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    Point size = new Point(firstPosition, lastPosition);
                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // No row is scanned when none is completely visible, because the first
                    // position is then -1. The view for adapter position i is taken as child i -
                    // firstPosition.
                    for (int i = firstPosition; firstPosition >= 0 && i <= lastPosition; i++) {
                        zhongbangItemView = gridLayoutManager.getChildAt(i - firstPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, width, height);
                        zhongbangItemView.getLocationOnScreen(location);
                        if (zhongbangItemView.getLocalVisibleRect(rect)) {
                            // Only items with is_ad equal to 2 are reported. Grid position i is
                            // sent as i + 2 because grid item 0 is the block's second entry, after
                            // the highlighted book at 1, so grid item 0 goes out as "uuid,2".
                            if (zhongbangAdapter.getItem(i).getIs_ad() == 2) {
                                blocks.add(zhongbangAdapter.getItem(i).getBook_uuid() + "," + (i + 2));
                            }
                        }
                    }
                    String log1 = "onScrollStop blocks: " + blocks;
                    // A report is sent only when at least one entry qualified; featured-block
                    // reports use type 1.
                    if(blocks.size() != 0) {
                        reportViewList(1, blocks);
                    }
                }
                // The paged list is scanned the same way once showWatchings has built it. Its
                // positions are 1-based, so adapter item 0 goes out as "uuid,1", and the batch is
                // reported with type 2.
                if (linearLayoutManager != null) {
                    List<String> watchings = new ArrayList<>();
                    int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    Point size = new Point(firstPosition, lastPosition);
                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                    int width = size.x;
                    int height = size.y;
                    for (int i = firstPosition; firstPosition >= 0 && i <= lastPosition; i++) {
                        watchingItemView = linearLayoutManager.getChildAt(i - firstPosition);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, width, height);
                        watchingItemView.getLocationOnScreen(location);
                        if (watchingItemView.getLocalVisibleRect(rect)) {
                            if (watchingAdapter.getItem(i).getIs_ad() == 2) {
                                watchings.add(watchingAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                            }
                        }
                    }
                    String log1 = "onScrollStop watchings: " + watchings;
                    if(watchings.size() != 0) {
                        reportViewList(2, watchings);
                    }
                }
            }
        });
    }

    /**
     * 展示轮播图 逻辑
     */
    public final void showBanners(BoysGirls boysGirls) {
        // Without a banner list the carousel is hidden. Otherwise only the cover URLs go to the
        // carousel, and taps return to OnBannerClick with the same index into getBannerlist.
        if (boysGirls.getData().getBannerlist() != null) {
            List<String> banners = new ArrayList<>();
            for (BoysGirls.DataBean.Banner banner : boysGirls.getData().getBannerlist()) {
                banners.add(banner.getCover_img());
            }
            // Images change every 3000 ms. Autoplay is also started and stopped in onStart and
            // onStop.
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(banners);
            banner.setBannerAnimation(Transformer.Default);
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(this);
            banner.start();
        } else {
            this.banner.setVisibility(View.GONE);
        }
    }

    /**
     * 中榜模块合集展示
     */
    public final void showZhongbang(BoysGirls boysGirls) {
        //标题
        columnTitleText.setText(boysGirls.getData().getZhongbang().getColumn_name());

        //第一条数据封面
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_books)
                .fallback(R.drawable.placeholder_books)
                .error(R.drawable.placeholder_books);
        // Every field of the highlighted book reads entry 0 of zhongbang's list, so the response
        // needs at least one entry there.
        Glide.with(getActivity())
                .load(boysGirls.getData().getZhongbang().getList().get(0).getCover_img())
                .apply(options)
                .transform(new RoundedCorners(10))
                .into(coverImage);
        //第一条数据 书籍名字
        bookNameText.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_name());

        //第一条数据 书籍 描述
        bookBriefText.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_brief());

        //第一条数据 作者名
        authorText.setText(boysGirls.getData().getZhongbang().getList().get(0).getAuthor_name());

        //第一条数据 分类
        categoryText.setText(boysGirls.getData().getZhongbang().getList().get(0).getCategory_name());

        //第一条数据 视频
        switch (boysGirls.getData().getZhongbang().getList().get(0).getIs_have_video()) {
            // A value other than 1 or 2 leaves the icon's visibility as it was.
            case 1: //有视频
                videoIcon.setVisibility(View.VISIBLE);
                break;
            case 2: //暂无视频
                videoIcon.setVisibility(View.GONE);
                break;
        }

        //点击 第一条数据Item
        zhongbangItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the highlighted book opens the detail screen for entry 0, with the same
                // page_entry value the other entries send.
                Intent detail = new Intent(getActivity(), BookDetailActivity.class);
                detail.putExtra("book_uuid", boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid());
                detail.putExtra("page_entry", "完结男生");
                startActivity(detail);
            }
        });

        //第2条到第5条数据展示
        zhongbangAdapter = new BlockAdapter(getActivity(), boysGirls.getData().getZhongbang().getList().subList(1, Math.min(5, boysGirls.getData().getZhongbang().getList().size())));
        // The grid shows entries 1 to 4 at most: subList(1, min(5, size)) takes indices 1 to 4
        // from 7 entries, or 1 to 2 from 3 entries. Grid position p is therefore response entry p
        // + 1.
        zhongbangList.setAdapter(zhongbangAdapter);
        // There are four columns, and vertical scrolling is disabled so drags move the outer page
        // rather than the grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        zhongbangAdapter.setOnBlockClickListener(new BlockAdapter.OnBlockClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent detail = new Intent(getActivity(), BookDetailActivity.class);
                detail.putExtra("book_uuid", zhongbangAdapter.getItem(position).getBook_uuid());
                detail.putExtra("page_entry", "完结男生");
                startActivity(detail);
            }
        });
        zhongbangList.setLayoutManager(gridLayoutManager);
        // The spacing decoration is added each time this method runs.
        zhongbangList.addItemDecoration(new GridSpaceDecoration(4, 12, true));
    }

    /**
     * 展示围观列表
     */
    public final void showWatchings(PublishDown watching) {
        // The branch follows loadMode as it is when the reply is drawn, not as it was when the
        // request left.
        switch (loadMode) {//0 , 首次加载; 1,  刷新重加载; 2, 加载更多
            case 0:
                //标题
                watchingTitleText.setText(watching.getData().getDoukan().getColumn_name());
                // Mode 0 builds the adapter, layout manager, click handler and spacing once; modes
                // 1 and 2 reuse that adapter.
                watchingAdapter = new WatchingAdapter2(getActivity(), watching.getData().getDoukan().getList());
                watchingList.setAdapter(watchingAdapter);
                // Like the grid, the list does not scroll by itself, so the outer page scrolls
                // instead.
                linearLayoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                watchingList.setLayoutManager(linearLayoutManager);
                watchingAdapter.setOnWatchingClickListener(new WatchingAdapter2.OnWatchingClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent detail = new Intent(getActivity(), BookDetailActivity.class);
                        detail.putExtra("book_uuid", watchingAdapter.getItem(position).getBook_uuid());
                        detail.putExtra("page_entry", "完结男生");
                        startActivity(detail);
                    }
                });
                ArrayMap<String, Integer> itemDecorations = new ArrayMap<>();
                itemDecorations.put("top_decoration", 10);
                itemDecorations.put("bottom_decoration", 10);
                watchingList.addItemDecoration(new MapSpaceDecoration(itemDecorations));
                break;
            case 1: //刷新
                // A refresh swaps the adapter's contents in place and returns to the top. If no
                // adapter was built yet, only the scroll and the refresh finish run.
                if (watchingAdapter != null) {
                    watchingAdapter.clearItems();//清除当前已有列表数据
                    watchingAdapter.addItems(watching.getData().getDoukan().getList());//加载更新后的数据
                }
                watchingList.scrollToPosition(0);
                refreshLayout.finishRefresh();//触发刷新完成
                break;
            case 2: //加载更多
                if (this.watching != null && this.watching.getData() != null && this.watching.getData().getDoukan() != null) {
                    // Load-more inserts the new page after the current items, for example at index
                    // 20 after the first page, then scrolls to the new end.
                    watchingAdapter.insertItems(watchingAdapter.getItems().size(), watching.getData().getDoukan().getList());
                    watchingList.scrollToPosition(watchingAdapter.getItems().size());
                    refreshLayout.finishLoadMore();//触发加载更多完成
                }
                break;
        }
    }

    /**
     * Builds {topic: viewlist, action: finishboy, uuid: type, content: [entries]} and sends it to
     * reportUrl through a new reporter on each call. A JSONException is only printed, and nothing
     * is sent.
     */
    public final void reportViewList(int type, List<String> strings) {
        try {
            listReporter = new ViewListReporter();
            listReporter.attachView(this);
            listParams = new JSONObject();
            JSONArray array = new JSONArray();
            for (String string : strings) {
                array.put(string);
            }
            listParams.put("topic", "viewlist");
            listParams.put("action", "finishboy");
            listParams.put("uuid", type);
            listParams.put("content", array);
            listReporter.report(ApiUrls.reportUrl, listParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner图点击事件
     */
    @Override
    public void OnBannerClick(int position) {
        // The tap is reported with type 6 and the banner's uuid before any navigation.
        this.reportBannerClick(6, boysGirls.getData().getBannerlist().get(position).getBanner_uuid());
        // Only banners with page_type 5 navigate; any other page_type stops after the report.
        switch (boysGirls.getData().getBannerlist().get(position).getPage_type()) {
            case 5:
                switch (boysGirls.getData().getBannerlist().get(position).getType()) {
                    case 1: //内部跳转
                        // The target id is the text after the first '='. "a?id=xyz" gives "xyz",
                        // and a path with no '=' is used whole because indexOf returns -1.
                        String data = boysGirls.getData().getBannerlist().get(position).getPath().substring(
                                boysGirls.getData().getBannerlist().get(position).getPath().indexOf("=") + 1
                        );
                        switch (boysGirls.getData().getBannerlist().get(position).getCategory()) {
                            case 1: //分类
                                String log7 = "OnBannerClick 分类详情: " + data;
                                Intent item7 = new Intent(getActivity(), ClassifySecondActivity.class);
                                item7.putExtra("first_category_uuid", data);
                                item7.putExtra("first_category_name", boysGirls.getData().getBannerlist().get(position).getBanner_name());
                                item7.putExtra("page_entry", "完结男生");
                                startActivity(item7);
                                break;
                            case 2: //书籍
                                String log8 = "OnBannerClick  书籍详情: " + data;
                                Intent item8 = new Intent(getActivity(), BookDetailActivity.class);
                                item8.putExtra("book_uuid", data);
                                item8.putExtra("page_entry", "完结男生");
                                startActivity(item8);
                                break;
                            case 3: //搜索
                                String log9 = "OnBannerClick  搜索: " + data;
                                Intent item9 = new Intent(getActivity(), SearchActivity.class);
                                startActivity(item9);
                                break;
                            // Topic banners go through NavigationHelper to "ZTDetails", with the
                            // id under topicUuid plus whatever CommonParams adds.
                            case 4: //专题
                                String log10 = "OnBannerClick  专题: " + data;
                                Map<String, Object> params = new HashMap<>();
                                params.put("topicUuid", data);
                                FragmentActivity activity = getActivity();
                                CommonParams.addCommonParams(params);
                                NavigationHelper.navigate(activity, "ZTDetails", params);
                                break;
                        }
                        break;
                    // External banners open the full path, not the trimmed id, in WebViewActivity,
                    // titled with the banner name.
                    case 2: //外部跳转
                        Intent itemWeb = new Intent(getActivity(), WebViewActivity.class);
                        itemWeb.putExtra("title", boysGirls.getData().getBannerlist().get(position).getBanner_name());
                        itemWeb.putExtra("url", boysGirls.getData().getBannerlist().get(position).getPath());
                        itemWeb.putExtra("page_entry", "完结男生");
                        startActivity(itemWeb);
                        break;
                }
                break;
        }
    }

    //请求男生书籍
    public final void loadBoysGirls() {
        // A fresh empty BoysGirls replaces the old one first, so the handler draws only a parse
        // stored after this request.
        boysGirls = new BoysGirls();
        boysGirlsGson = new Gson();
        boysGirlsParams = new HashMap<>();
        boysGirlsRequest = new ReadRequestPresenter();
        boysGirlsRequest.setView(this);
        boysGirlsParams.put("authorization", authorization);
        boysGirlsParams.put("net", NetworkUtils.getNetworkType(getActivity()));
        boysGirlsParams.put("device_number",  DeviceUtils.getDeviceNumber(getActivity()));
        boysGirlsParams.put("temp_ssp", "1");
        boysGirlsRequest.loadChapter(ApiUrls.boysGirlsUrl, boysGirlsParams);
    }

    @Override
    public void showContent(String result) {
        // A successful reply also restores the content view and the pull actions, in case the
        // error layout was showing.
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        // An empty string for either banner key becomes an empty JSON object before parsing, so
        // Gson sees an object at those keys.
        result = result
                .replace("\"zhongbang_banner\":\"\"", "\"zhongbang_banner\":{}")
                .replace("\"jingpin_banner\":\"\"", "\"jingpin_banner\":{}");
        boysGirls = boysGirlsGson.fromJson(result, BoysGirls.class);//解析数据
        // Parsing happens here, and drawing happens later in messageHandler under what = 1.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = boysGirls;
        messageHandler.sendMessage(message);
    }

    //请求猜你围观
    public final void loadWatchings() {
        // Each load creates a new PublishDown, so a response from an earlier request no longer
        // matches the field and is dropped in the handler.
        watching = new PublishDown();
        // start and length carry pageOffset and pageSize, so callers set those and loadMode before
        // calling.
        watchingGson = new Gson();
        watchingParams = new HashMap<>();
        watchingRequest = new WatchingRequest();
        watchingRequest.attachView(this);
        watchingParams.put("authorization", authorization);
        watchingParams.put("net", NetworkUtils.getNetworkType(getActivity()));
        watchingParams.put("device_number",  DeviceUtils.getDeviceNumber(getActivity()));
        watchingParams.put("temp_ssp", "1");
        watchingParams.put("start", pageOffset);
        watchingParams.put("length", pageSize);
        watchingRequest.request(ApiUrls.watchingUrl, watchingParams);
    }

    @Override
    public void onResult(String result) {
        // An empty "data" array is rewritten to an empty object so it parses into PublishDown's data
        // object instead of failing on the array.
        result = result.replace("\"data\":[]", "\"data\":{}");
        watching = watchingGson.fromJson(result, PublishDown.class);
        // what = 2 routes the parse to the list branch of messageHandler.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = watching;
        messageHandler.sendMessage(message);
    }

    /**
     * Sends {topic: click, action: bannerclick, uuid: type, content} through a new reporter each
     * time. OnBannerClick passes type 6 and the banner uuid.
     */
    public final void reportBannerClick(int type, String content) {
        clickParams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        clickParams.put("topic", "click");
        clickParams.put("action", "bannerclick");
        clickParams.put("uuid", type);
        clickParams.put("content", content);
        clickReporter.report(ApiUrls.reportUrl, clickParams);
    }

    //执行广告加载的方法
    public final void loadAdData(String type, String uuid) {
        // net is turned into a string here. temp_ssp carries the type argument, and channel_id
        // carries the given uuid; initViews passes "1" and AppIds.uuidTwo.
        adParams.put("authorization", authorization);
        adParams.put("net", NetworkUtils.getNetworkType(getActivity()) + "");
        adParams.put("temp_ssp", type);
        adParams.put("channel_id", uuid);
        adParams.put("device_number",  DeviceUtils.getDeviceNumber(getActivity()));
        // The ad-info request is started from its own thread; its result comes back through onAd
        // with type 4, on the main thread (AdPresenter delivers there).
        new Thread() {
            @Override
            public void run() {
                super.run();
                adPresenter.request(AdIdConfig.AD_CONFIG, adParams, 4);
            }
        }.start();
    }

    @Override
    public void onAd(int type, Object object) {
        // Only type 4 is handled. The ad_type decides the path: "gdt" loads through
        // NativeExpressAD, "th" creates ttAdNative and loads through it, and any other value shows
        // no ad.
        switch (type) {

            case 4: // 广告信息
                continueReadBean = (ContinueReadBean) object;
                if ("gdt".equals(continueReadBean.getData().getAd_type())) { //广点通
                    loadGdtAd(continueReadBean.getData().getAdsense_uuid());
                } else if ("th".equals(continueReadBean.getData().getAd_type())) { //穿山甲
                    // initTtAdNative must come first because loadTtAd uses ttAdNative.
                    initTtAdNative();
                    loadTtAd(continueReadBean.getData().getAdsense_uuid());
                }
                break;
        }

    }

    public final void reportRead(String topic, String action, String uuid, String content) {
        // The reporter is created lazily in case initViews has not set it.
        if (readReporter == null) {
            readReporter = new EventReporter2();
        }
        String log = "readRequest: uuid = " + uuid + "content = " + content;
        // Both ad click handlers call this with topic click and action adclick. They pass uuid "1"
        // for NativeExpressAD clicks and "2" for TTNativeExpressAd clicks, with the adsense uuid
        // as content.
        JSONObject obj = new JSONObject();
        try {
            obj.put("topic", topic);
            obj.put("action", action);
            obj.put("uuid", uuid);
            obj.put("content", content);
            readReporter.report(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These callbacks are empty, so request errors, payment info and loading states change nothing
     * on screen.
     */
    public void onError(int position) {

    }

    @Override
    public void onError(int code, String message) {

    }

    public void onPayInfo(String orderSn, String price) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {
        // Carousel autoplay follows the fragment's started state and does not run while the
        // fragment is stopped.
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Repeats the startup check from onCreateView. With a network, both requests are sent
        // again using the current loadMode and pageOffset; without one, the error layout stays.
        switch (v.getId()) {
            case R.id.retry_button:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        contentLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);//启用下拉刷新功能
                        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
                        loadBoysGirls();
                        loadWatchings();
                    } else {
                        refreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
                        refreshLayout.setEnableLoadMore(false);//禁用上拉加载功能
                        contentLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(this);
                    }
                } else {
                    refreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
                    refreshLayout.setEnableLoadMore(false);//禁用上拉加载功能
                    contentLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(this);
                }
                break;
        }
    }

    public final void bindTtAd(TTNativeExpressAd ad, int postion) {
        // A click is reported, and a successful render replaces whatever adContainer holds with
        // the ad view. Render times are measured from adLoadTime, which loadTtAd sets right after
        // this binding.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                //点击了广告
                reportRead("click", "adclick", "2", continueReadBean.getData().getAdsense_uuid());
            }

            @Override
            public void onAdShow(View view, int type) {
                //广告展示
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                //渲染失败
                String log = "render fail:" + (System.currentTimeMillis() - adLoadTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功
                String log = "render suc:" + (System.currentTimeMillis() - adLoadTime);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });

        //当下载时候，加入下载监听事件
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Only ads whose interaction type is download get this listener. downloadActive turns true
        // on the first progress callback and is never set back here.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActive) {
                    downloadActive = true;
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

    /**
     * 广点通广告 加载逻辑
     */

    //广点通 初始化
    public final void loadGdtAd(String adsenseUuid) {
        try {
            // Full width with automatic height lets the ad fill adContainer's width.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

            nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", adsenseUuid, this);

            //该变量用于表示用户获取广告时选定的 视频自动播放策略
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build();
            // Autoplay policy 1 plays muted. getVideoPlayPolicy(1, ...) always returns 1.
            nativeExpressAD.setVideoOption(videoOption);
            nativeExpressAD.setMaxVideoDuration(0); // 设置最大视频时长
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, getActivity()));
            // Three ads are requested; onADLoaded keeps up to three but shows only the first.
            nativeExpressAD.loadAD(3); //设置期望的广告数目

        } catch (NumberFormatException e) {
            // A NumberFormatException during setup only shows a toast, and no ad is loaded.
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        String log = "onNoAD: " + error.getErrorMsg();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String log = "onADLoaded: " + adList.size();
        //先destroy掉所有广告，再进行赋值
        if (adViewFirst != null) {
            adViewFirst.destroy();
        }
        if (adViewSecond != null) {
            adViewSecond.destroy();
        }
        if (adViewThird != null) {
            adViewThird.destroy();
        }
        // Fields are filled by list size: three ads fill all three fields, two fill the first two,
        // and one fills only adViewFirst.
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
        //视频广告需要设置视频回调
        if (adViewFirst.getBoundData().getAdPatternType() == 2) {
            adViewFirst.setMediaListener(videoListener);
        }
        //展示广告
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        //添加到广告容器上
        adContainer.addView(adViewFirst);
        //渲染广告
        adViewFirst.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Clicks on these ads are reported with uuid "1".
        reportRead("click", "adclick", "1", continueReadBean.getData().getAdsense_uuid());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    //关于广告视频生命周期的回调，比如播放，暂停等
    public NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        /**
         * 视频初始化完成后的回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频加载中的回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频加载完成的回调
         * @param nativeExpressADView
         * @param l 视频时长，毫秒
         */
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        /**
         * 视频开始播放时触发该回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频暂停播放时触发该回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频播放完成时触发该回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频播放出错时触发该回调
         * @param nativeExpressADView
         * @param adError
         */
        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        }

        /**
         * 视频播放页的打开回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频播放页的关闭回调
         * @param nativeExpressADView
         */
        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }
    };

    //根据自动播放策略（0 时看WIFI是否连接）返回视频播放策略
    public static int getVideoPlayPolicy(int gdtNetWorkStatusAPI, Context context) {
        // Maps the argument to a return code: 1 gives 1 and 2 gives 2. 0 gives 1 when a Wi-Fi
        // network is connected and 2 when it is absent or disconnected. Any other value gives 0.
        if (gdtNetWorkStatusAPI == 1) {
            return 1;
        }
        if (gdtNetWorkStatusAPI == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null || !info.isConnected()) {
                return 2;
            }
            return 1;
        }
        if (gdtNetWorkStatusAPI == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * 穿山甲广告 加载逻辑
     */
    public final void loadTtAd(String adsenseUuid) {
        // The container is cleared before the request, so an earlier ad disappears even if this
        // load fails.
        adContainer.removeAllViews();
        // Three ads are requested at an express width of 350, but only the first one returned is
        // bound and rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsenseUuid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(350,0) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) { //加载出错
                String log = "onError: load error : " + code + ", " + message;
                // A load error leaves the container empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { //加载广告成功回调
                // A null or empty result shows nothing.
                if (ads == null || ads.size() == 0){
                    return;
                }
                ttAd = ads.get(0);
                bindTtAd(ttAd, 0);
                // adLoadTime is taken just before render() so the render callbacks bound in
                // bindTtAd can time it.
                adLoadTime = System.currentTimeMillis();
                ttAd.render();
            }
        });
    }
}
