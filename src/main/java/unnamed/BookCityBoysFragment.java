/*
 * Builds the boys' section of the book city screen: a banner carousel, a featured "zhongbang"
 * block with a small grid, a "jingpin" grid, a paged "doukan" list and two ad slots. Loading is a
 * chain of view-model observers. The banner reply binds the top sections and requests the list,
 * the list reply requests an ad config, and the ad config picks between the GDT and TT express
 * ads. Pull-to-refresh and load-more reuse the same list request and tell its reply apart through
 * the shared start, length and mode fields. When scrolling stops, the ad items fully on screen in
 * each section are reported as "uuid,position" strings.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.evvelio.xiaoshuo.R;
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
 * Acts as its own listener for banner clicks, GDT ad callbacks, scroll-stop events from the outer
 * FadingScrollView and the retry button. All of them share the fields below, so handlers read
 * whatever the latest reply stored.
 */
public class BookCityBoysFragment extends BaseFragment implements OnBannerListener, NativeExpressAD.NativeExpressADListener, FadingScrollView.OnScrollStatusListener, View.OnClickListener {
    /**
     * Held by getInstance, which creates it lazily on first call; onDestroy clears it only when it
     * still points at the fragment being destroyed.
     */
    public static BookCityBoysFragment instance;
    public static final String TAG = BookCityBoysFragment.class.getSimpleName();
    /**
     * topic and action are the fixed event names that trackBannerClick sends with every banner
     * click.
     */
    private static final String topic = "click";
    private static final String action = "bannerclick";
    /**
     * Passed as the "page_entry" extra to every screen this fragment opens, so those screens know
     * they were entered from here.
     */
    private static final String boysTag = "书城男生";//书城男生

    /**
     * Replaced on each banner reply; OnBannerClick and onScrollStop index into this object, so
     * their positions match the last bound data.
     */
    public BoysGirls boysGirls;

    public FrameLayout zhongbangContainer;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView zhongbangRecycler, jingpinRecycler, watchingRecycler;
    public BookProductAdapter jingpinAdapter;
    public BlockAdapter zhongbangAdapter;
    public WatchingAdapter2 watchingAdapter;
    public TextView jingpinTitle, zhongbangTitle, watchingTitle, emptyHint,
            zhongbangBookName, zhongbangBrief,
            zhongbangAuthor, zhongbangCategory,
            zhongbangStatus, loginButton;
    public LoadingHelper loadingHelper;
    public Banner banner;
    public GridLayoutManager zhongbangLayoutManager, jingpinLayoutManager;
    public LinearLayoutManager watchingLayoutManager;
    public ImageView zhongbangCover, videoIcon;
    public FrameLayout adContainer1, adContainer2;
    public NativeExpressAD gdtNativeAd;
    public TTAdNative ttAdNative;
    public NativeExpressADView gdtAdView1, gdtAdView2, gdtAdView3; //广点通广告模板视图
    public TTNativeExpressAd ttExpressAd; //广告渲染对象
    /**
     * Last ad config reply; both ad click handlers read its adsense uuid, so it must be set before
     * an ad can be clicked, which holds because ads are only loaded from its observer.
     */
    public ContinueReadBean continueReadBean; //广告配置
    /**
     * Stamped in loadTtAd just before render(); the TT render callbacks subtract it from the
     * current time to get the render duration.
     */
    public long adLoadTime = 0;//用于统计广告渲染耗时
    public Gson gson;
    public BookShelfViewModel viewModel;
    public PublishDown watching;
    /**
     * bindWatchings switches on this value. It starts at 0 so the first list reply builds the
     * adapter; reloadWatchings sets 1 to replace the items and loadMore sets 2 to append them.
     */
    public int mode = 0;//0:初始化，1:刷新，2:加载更多
    /**
     * start is the list offset sent with each list request and length is the page size; for
     * example, after two loadMore calls start is 20 and the request asks for items 20 to 29.
     */
    public int start = 0, length = 10;
    public String authorization;
    /**
     * Set true by the TT download listener on the first progress callback and not reset by the
     * shown code.
     */
    public boolean downloadActive = false;
    /**
     * pendingLoad is set when the tab is hidden while requests may be running. The three flags
     * below record which observer has already received a reply, so setUserVisibleHint can resume
     * at the first missing stage.
     */
    public boolean pendingLoad = false;
    public boolean watchingLoaded = false;
    public boolean doukanLoaded = false;
    public boolean adLoaded = false;

    /**
     * Lazily creates one shared fragment; repeated calls return the same object until onDestroy
     * releases it.
     */
    public static BookCityBoysFragment getInstance() {
        if (instance == null) {
            instance = new BookCityBoysFragment();
        }
        return instance;
    }

    public View rootView;
    /**
     * Scratch references reused by onScrollStop for the item view being checked in each section.
     */
    public View watchingItemView = null;
    public View zhongbangItemView = null;
    public View jingpinItemView = null;
    /**
     * Holds "featuredUuid,1" when the zhongbang block is on screen during onScrollStop, otherwise
     * null.
     */
    public String firstBlockParam;
    public FadingScrollView scrollView;
    public LinearLayout headerLayout;
    public LinearLayout contentLayout;
    public LinearLayout loginPromptLayout;
    /**
     * Preferences wrapper that supplies the saved authorization and stores the raw JSON of the
     * last banner and list replies.
     */
    public PrefsHelper cacheStore;

    /**
     * Inflates the layout and prepares everything before any request is made. cacheStore is
     * created before initViews, which reads the authorization from it, and setupRefresh runs after
     * initViews, which finds refreshLayout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_city_boys, container, false);
        cacheStore = new PrefsHelper(getActivity());
        initViews(rootView);
        setupRefresh();
        // The loading dialog is attached to the header layout; the banner observer, the list
        // observer or the offline branches hide it.
        DialogBuilder.DialogBuilderOptions builder = DialogFactory.bind(headerLayout);
        builder.setLayout(R.layout.dialog_loading);
        builder.setColor(R.color.image_backgroud);
        builder.setDuration(2000);
        builder.setAngle(30);
        loadingHelper = builder.show();
        // The TT ad loader must exist before loadTtAd, which the ad config observer can call at
        // any time after initViewModel.
        createTtAdNative();
        // Refresh and load-more stay off until a list reply with data arrives and the list
        // observer turns them on; otherwise a pull could run before the first page exists.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        return rootView;
    }

    /**
     * Registers the three observers and starts the chain with a banner request. It touches
     * contentLayout, refreshLayout and loadingHelper, so onCreateView must already have run.
     */
    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so its LiveData and the observers live and
        // die with it.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());//获取ViewModelProviders
        viewModel = new ViewModelProvider(this, factory).get(BookShelfViewModel.class);
        boysGirls = new BoysGirls();
        gson = new Gson();
        watching = new PublishDown();
        //注册观察者部分代码
        viewModel.getBannerData().observe(this, json -> {
            watchingLoaded = true;
            contentLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
            // Rewrites empty placeholders into empty objects before parsing; for example "data":[]
            // becomes "data":{} and "jingpin_banner":"" becomes "jingpin_banner":{}, so these
            // fields parse as objects in BoysGirls.
            json = json.replace("\"data\":[]", "\"data\":{}")
                    .replace("\"zhongbang_banner\":\"\"", "\"zhongbang_banner\":{}")
                    .replace("\"jingpin_banner\":\"\"", "\"jingpin_banner\":{}");
            // Caches the rewritten reply, not the raw one, under "boysGirls".
            cacheStore.put("boysGirls", json);
            boysGirls = gson.fromJson(json, BoysGirls.class);
            bindBanners(boysGirls);
            bindZhongbangAndJingpin(boysGirls);
            loadingHelper.hide();
            requestWatchings();

        });
        // Second stage. The reply is cached as received and parsed into watching; the list is
        // bound only when the doukan part is present, but the ad config is requested either way.
        viewModel.getRecommendData().observe(this, json -> {
            doukanLoaded = true;
            cacheStore.put("boysGirlsDown", json);
            watching = gson.fromJson(json, PublishDown.class);
            // Refresh and load-more are enabled only here. A reply without doukan leaves them as
            // they were, which is off on first load.
            if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {
                loadingHelper.hide();
                bindWatchings(watching);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
            // The tag "1" and AppIds.uuidTwo become the temp_ssp and channel_id fields of the ad
            // config request.
            requestAdConfig("1", AppIds.uuidTwo);

        });
        // Third stage. The config's ad_type picks the ad source: "gdt" loads a GDT express ad and
        // "th" a TT express ad; any other value loads nothing. Both use the adsense uuid as the
        // slot id.
        viewModel.getContinueReadData().observe(this, advertisingBean -> {
            adLoaded = true;
            continueReadBean = advertisingBean;
            if ("gdt".equals(advertisingBean.getData().getAd_type())) {
                loadGdtAd(advertisingBean.getData().getAdsense_uuid());
            } else if ("th".equals(advertisingBean.getData().getAd_type())) {
                loadTtAd(advertisingBean.getData().getAdsense_uuid());
            }
        });
        // With a network, the content is shown and the chain starts with requestBanners. Without
        // one, refresh is disabled, the prompt with its retry button replaces the content and the
        // loading dialog is hidden.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                loginPromptLayout.setVisibility(View.GONE);
                requestBanners();
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                contentLayout.setVisibility(View.GONE);
                loginPromptLayout.setVisibility(View.VISIBLE);
                loginButton.setOnClickListener(this);
                loadingHelper.hide();
            }
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            contentLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(this);
            loadingHelper.hide();
        }
    }

    /**
     * Retry button handler for the offline prompt. With a network it restores the content, turns
     * refresh on and sends the banner and list requests together; the banner reply then sends one
     * more list request through its observer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    contentLayout.setVisibility(View.VISIBLE);
                    loginPromptLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    requestBanners();
                    requestWatchings();
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    contentLayout.setVisibility(View.GONE);
                    loginPromptLayout.setVisibility(View.VISIBLE);
                    loginButton.setOnClickListener(this);
                }
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                contentLayout.setVisibility(View.GONE);
                loginPromptLayout.setVisibility(View.VISIBLE);
                loginButton.setOnClickListener(this);
            }
        }
    }

    //设置刷新监听
    public final void setupRefresh() {
        // Pull-to-refresh reloads the list from offset 0. Both listeners first reload the
        // authorization from preferences when it is empty, so a token saved after this fragment
        // was created is picked up.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) cacheStore.get("authorization", "");
                }
                // Ends the header animation after 2000 ms even if no reply arrives; bindWatchings
                // mode 1 also finishes it when the reply comes.
                refreshController.finishRefresh(2000);
                reloadWatchings();
                // A refresh starts the list over, so the end-of-list hint is hidden and load-more,
                // which may have been disabled at the end, is enabled again.
                emptyHint.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) cacheStore.get("authorization", "");
                }
                refreshController.finishLoadMore(2000);
                // watching is null when the last recommend reply did not parse (an empty body);
                // load-more is then turned off.
                if (watching != null && watching.getData() != null) {
                    refreshLayout.setEnableLoadMore(true);
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        refreshLayout.setEnableLoadMore(true);
                        if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {
                            // Checks whether another page may exist. Because start is a multiple
                            // of length, the left side equals start plus length. For example, with
                            // start 10, length 10 and total 25, 20 <= 25, so a third page at
                            // offset 20 is requested; on the next pull, 30 <= 25 fails and the end
                            // is shown.
                            if (((start + length) / length) * length <= watching.getData().getDoukan().getTotal()) {
                                loadMore();
                            } else {
                                // End of list: show the hint and stop further load-more pulls
                                // until a refresh enables them again.
                                emptyHint.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            emptyHint.setVisibility(View.VISIBLE);
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }

                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        // Material spinner for the header and a scaling ball footer. Content moves with the
        // header, and overscroll drag and bounce are allowed.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * Looks up every view used later and caches the saved authorization, so later requests carry
     * it. It must run before setupRefresh and initViewModel, which use these fields.
     */
    public final void initViews(View itemView) {
        EventReporter2 reporter = new EventReporter2();
        authorization = (String) cacheStore.get("authorization", "");
        new ArrayList<>();
        scrollView = itemView.findViewById(R.id.scrollview);
        headerLayout = itemView.findViewById(R.id.actionbar_view);
        banner = itemView.findViewById(R.id.banner);
        zhongbangCover = itemView.findViewById(R.id.main_notice_image);
        emptyHint = itemView.findViewById(R.id.empty_hint);
        videoIcon = itemView.findViewById(R.id.video_icon);
        zhongbangBookName = itemView.findViewById(R.id.book_name);
        zhongbangBrief = itemView.findViewById(R.id.book_brief);
        zhongbangAuthor = itemView.findViewById(R.id.author_name);
        zhongbangCategory = itemView.findViewById(R.id.category_name);
        zhongbangStatus = itemView.findViewById(R.id.book_status);
        zhongbangTitle = itemView.findViewById(R.id.title);
        jingpinTitle = itemView.findViewById(R.id.title_jingping);
        watchingTitle = itemView.findViewById(R.id.title_watching);
        zhongbangContainer = itemView.findViewById(R.id.zhongbang_container);
        refreshLayout = itemView.findViewById(R.id.recommendRecycle);
        zhongbangRecycler = itemView.findViewById(R.id.block_recycler);
        jingpinRecycler = itemView.findViewById(R.id.book_product_recycler);
        watchingRecycler = itemView.findViewById(R.id.book_recycler);
        adContainer1 = itemView.findViewById(R.id.ad_container_1);
        adContainer2 = itemView.findViewById(R.id.ad_container_2);
        // Scroll-stop events from the outer scroll view drive the exposure reporting in
        // onScrollStop.
        scrollView.setOnScrollStatusListener(this);
        contentLayout = itemView.findViewById(R.id.content_layout);
        loginPromptLayout = itemView.findViewById(R.id.login_prompt_layout);
        loginButton = itemView.findViewById(R.id.login_button);
    }

    /**
     * Builds the image list in the same order as the banner list, so the carousel position passed
     * to OnBannerClick indexes the same banner. A null banner list hides the carousel instead.
     */
    public final void bindBanners(BoysGirls boysGirls) {
        if (boysGirls.getData().getBannerlist()!= null) {
            List<String> imageList = new ArrayList<>();//图片地址列表
            for (BoysGirls.DataBean.Banner banner : boysGirls.getData().getBannerlist()) {
                imageList.add(banner.getCover_img());
            }
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置图片集合
            banner.setImages(imageList);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置点击事件
            banner.setOnBannerListener(this);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * The zhongbang list's first item fills the large featured card, and the grid gets the rest.
     * The jingpin list fills a second grid of at most eight items. The click handlers here read
     * the boysGirls parameter, so they open books from the data this call bound.
     */
    public final void bindZhongbangAndJingpin(BoysGirls boysGirls) {
        if (boysGirls.getData().getZhongbang() != null) {
            zhongbangTitle.setText(boysGirls.getData().getZhongbang().getColumn_name());
            // get(0) below requires a list that is not empty; a null or empty list skips the
            // whole block.
            if (boysGirls.getData().getZhongbang().getList() != null && !boysGirls.getData().getZhongbang().getList().isEmpty()) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placehold_item)//初始占位
                        .fallback(R.drawable.placehold_item)//地址为空时的图
                        .error(R.drawable.placehold_item);//加载错误
                Glide.with(getActivity())
                        .load(boysGirls.getData().getZhongbang().getList().get(0).getCover_img())
                        .apply(options)
                        .transform(new RoundedCorners(10))
                        .into(zhongbangCover);
                zhongbangBookName.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_name());
                zhongbangBrief.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_brief());
                zhongbangAuthor.setText(boysGirls.getData().getZhongbang().getList().get(0).getAuthor_name());
                zhongbangCategory.setText(boysGirls.getData().getZhongbang().getList().get(0).getCategory_name());
                // is_have_video 1 shows the video icon; 2 and any other value hide it.
                switch (boysGirls.getData().getZhongbang().getList().get(0).getIs_have_video()) {
                    case 1:
                        videoIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        videoIcon.setVisibility(View.GONE);
                        break;
                    default:
                        videoIcon.setVisibility(View.GONE);
                        break;
                }
                // is_finish 1 shows a green serialised label and 2 a red finished label; any other
                // value hides the status view.
                switch (boysGirls.getData().getZhongbang().getList().get(0).getIs_finish()) {
                    case 1:
                        zhongbangStatus.setText("连载");
                        zhongbangStatus.setTextColor(getResources().getColor(R.color.light_green));
                        zhongbangStatus.setBackgroundResource(R.drawable.background_book_status);
                        break;
                    case 2:
                        zhongbangStatus.setText("完结");
                        zhongbangStatus.setTextColor(getResources().getColor(R.color.deep_red));
                        zhongbangStatus.setBackgroundResource(R.drawable.background_book_status_red);
                        break;
                    default:
                        zhongbangStatus.setVisibility(View.GONE);
                        break;
                }
                zhongbangContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("book_uuid", boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid());
                            intent.putExtra("page_entry", boysTag);
                            startActivity(intent);
                        }
                    }
                });
                // With five or more items the grid gets items 1 to 4 (subList(1,5) is four items),
                // so the featured item is not repeated. With fewer, the grid gets the whole list,
                // including the featured item; for example, three items fill the card with item 0
                // and the grid with items 0 to 2.
                if(boysGirls.getData().getZhongbang().getList().size() >= 5) {
                    zhongbangAdapter = new BlockAdapter(getActivity(), boysGirls.getData().getZhongbang().getList().subList(1,5));
                } else {
                    zhongbangAdapter = new BlockAdapter(getActivity(), boysGirls.getData().getZhongbang().getList());
                }
                zhongbangRecycler.setAdapter(zhongbangAdapter);
                // Four columns. Vertical scrolling is off, so the grid lays out all its rows and
                // the outer scroll view does the scrolling.
                zhongbangLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // position indexes the adapter's list, which after subList is offset by one from
                // the reply list; getItem therefore gives the right book without adjusting.
                zhongbangAdapter.setOnBlockClickListener(new BlockAdapter.OnBlockClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("book_uuid", zhongbangAdapter.getItem(position).getBook_uuid());
                            intent.putExtra("page_entry", boysTag);
                            startActivity(intent);
                        }
                    }
                });
                zhongbangLayoutManager.setSmoothScrollbarEnabled(true);//平滑滚动条
                zhongbangLayoutManager.setAutoMeasureEnabled(true);//自动测量
                zhongbangRecycler.setHasFixedSize(true);//固定大小
                zhongbangRecycler.setNestedScrollingEnabled(false);//禁用嵌套滑动
                zhongbangRecycler.setLayoutManager(zhongbangLayoutManager);
                // Four-column spacing of 12. Each call adds one more decoration to the recycler.
                zhongbangRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
            }
        }
        if (boysGirls.getData().getJingpin() != null) {
            jingpinTitle.setText(boysGirls.getData().getJingpin().getColumn_name());
            // Caps the grid at the first eight items; for example, ten items give subList(0,8),
            // which is items 0 to 7.
            if(boysGirls.getData().getJingpin().getList().size() > 8) {
                jingpinAdapter = new BookProductAdapter(getActivity(), boysGirls.getData().getJingpin().getList().subList(0,8));
            }else {
                jingpinAdapter = new BookProductAdapter(getActivity(), boysGirls.getData().getJingpin().getList());
            }
            jingpinRecycler.setAdapter(jingpinAdapter);
            // Same non-scrolling four-column grid as zhongbang, so the outer scroll view handles
            // scrolling.
            jingpinLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            jingpinLayoutManager.setSmoothScrollbarEnabled(true);//平滑滚动条
            jingpinLayoutManager.setAutoMeasureEnabled(true);//自动测量
            jingpinRecycler.setHasFixedSize(true);//固定大小
            jingpinRecycler.setNestedScrollingEnabled(false);//禁用嵌套滑动
            jingpinAdapter.setOnProductsClickListener(new BookProductAdapter.OnProductsClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", jingpinAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", boysTag);
                        startActivity(intent);
                    }
                }
            });
            jingpinRecycler.setLayoutManager(jingpinLayoutManager);
            jingpinRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    /**
     * Applies one list page according to mode: 0 creates the adapter and layout, 1 replaces all
     * items and scrolls to the top, 2 appends the page after the existing items. When called from
     * the list observer, the parameter and the watching field are the same object.
     */
    public final void bindWatchings(PublishDown watching) {
        switch (mode) {
            case 0:
                watchingTitle.setText(watching.getData().getDoukan().getColumn_name());
                watchingAdapter = new WatchingAdapter2(getActivity(), watching.getData().getDoukan().getList());
                watchingRecycler.setAdapter(watchingAdapter);
                // Vertical scrolling is off so every row is laid out inside the outer scroll view.
                watchingLayoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                watchingLayoutManager.setSmoothScrollbarEnabled(true);//平滑滚动条
                watchingLayoutManager.setAutoMeasureEnabled(true);//自动测量
                watchingRecycler.setHasFixedSize(true);//固定大小
                watchingRecycler.setNestedScrollingEnabled(false);//禁用嵌套滑动
                watchingAdapter.setOnWatchingClickListener(new WatchingAdapter2.OnWatchingClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("book_uuid", watchingAdapter.getItem(position).getBook_uuid());
                            intent.putExtra("page_entry", boysTag);
                            startActivity(intent);
                        }
                    }
                });
                watchingRecycler.setLayoutManager(watchingLayoutManager);
                // Item spacing is passed as a map of 10 for the top and 10 for the bottom.
                ArrayMap<String, Integer> decoration = new ArrayMap<>();
                decoration.put("top_decoration", 10);
                decoration.put("bottom_decoration", 10);
                watchingRecycler.addItemDecoration(new MapSpaceDecoration(decoration));
                break;
            case 1://刷新
                // Refresh only has something to replace if the first page already created the
                // adapter; the list still scrolls to the top and the header finishes.
                if (watchingAdapter != null) {
                    watchingAdapter.clearItems();
                    watchingAdapter.addItems(watching.getData().getDoukan().getList());
                }
                watchingRecycler.scrollToPosition(0);
                refreshLayout.finishRefresh();
                break;
            case 2://加载更多
                if (this.watching.getData() != null) {
                    if (this.watching.getData().getDoukan().getList() != null) {
                        if (watchingAdapter != null) {
                            // Appends at the current item count, so a page from offset 20 lands
                            // after the 20 items already shown.
                            watchingAdapter.insertItems(watchingAdapter.getItems().size(), watching.getData().getDoukan().getList());
                            watchingRecycler.scrollToPosition(watchingAdapter.getItems().size());
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
                break;
        }

    }

    //创建TTAdNative
    public final void createTtAdNative() {
        // Created once per view creation, through the app's AdManager, and reused by every TT
        // load.
        ttAdNative = AdManager.get().createAdNative(getContext());

    }

    //加载穿山甲广告
    public final void loadTtAd(String adID) {
        // Empties both slots, then asks for two express ads with an accepted width of 350 and
        // height 0. Only the first returned ad is shown, in slot 1.
        adContainer1.removeAllViews();
        adContainer2.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adID)  //广告id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(350f, 0f)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On load failure both slots are emptied again, so no stale ad remains.
            @Override
            public void onError(int code, String message) {
                String tag = TAG;
                String errorMessage = "onError: load error : " + code + ", " + message;
                adContainer1.removeAllViews();
                adContainer2.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the slots empty and does not render.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // The listener is attached by showTtAd before render() is called, so render
                // success can place the view; adLoadTime is stamped just before rendering.
                ttExpressAd = ads.get(0);
                showTtAd(ttExpressAd, 0);
                adLoadTime = System.currentTimeMillis();
                ttExpressAd.render();
            }
        });
    }

    //加载广点通广告
    public final void loadGdtAd(String adID){
        // Requests two full-width, auto-height GDT express ads. The result arrives in onADLoaded,
        // because this fragment is passed as the listener. Video ads autoplay muted, with the play
        // policy from getNetworkType(1, ...), which returns 1.
        try{
            ADSize adsize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            gdtNativeAd = new NativeExpressAD(getActivity(), adsize, "YOUR_GDT_APP_ID", adID, this);
            VideoOption videoOption;
            videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build();
            gdtNativeAd.setVideoOption(videoOption);
            gdtNativeAd.setMaxVideoDuration(0);
            gdtNativeAd.setVideoPlayPolicy(getNetworkType(1, getContext()));
            gdtNativeAd.loadAD(2);
        }catch(NumberFormatException e){
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attached in onADLoaded only when the first GDT ad is a video (pattern type 2); the callbacks
     * take no action beyond reading TAG.
     */
    public NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            String tag = TAG;
        }

        @Override
        public void onVideoStart(NativeExpressADView view) {

        }

        @Override
        public void onVideoPause(NativeExpressADView view) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView view) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            String tag = TAG;
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            String tag = TAG;
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            String tag = TAG;
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            String tag = TAG;
        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * 根据自动播放策略和当前是否连接 WiFi 得出视频播放策略
     *
     * @param netStrategy        自动播放策略
     * @param applicationContext 用于查询网络状态
     */
    public static int getNetworkType(int netStrategy, Context applicationContext) {
        // Maps the autoplay strategy to a play policy: 1 gives 1, 2 gives 2, and 0 gives 1 on a
        // connected Wi-Fi network and 2 otherwise, for example on mobile data. Any other value
        // gives 0.
        int playPolicy = 1;

        if(netStrategy == 1){
            return 1;
        }
        if(netStrategy == 0){
            NetworkInfo wifiInfo = ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiInfo == null || !wifiInfo.isConnected() ? 2 : playPolicy;
        }
        if(netStrategy == 2){
            return 2;
        }
        return 0;
    }
    /**
     * 轮播点击事件
     * @param position 位置
     */
    @Override
    public void OnBannerClick(int position) {
        // Reports the click first, then acts on page_type: 1 does nothing and 2 opens a link,
        // where type 1 means an in-app page and type 2 an external URL. Other values only report
        // the click.
        trackBannerClick(2, boysGirls.getData().getBannerlist().get(position).getBanner_uuid());
        switch (boysGirls.getData().getBannerlist().get(position).getPage_type()) {
            case 1:
                break;
            case 2://链接页面
                switch (boysGirls.getData().getBannerlist().get(position).getType()) {
                    case 1://内部页面
                        // The target id is the part of path after the first "="; for example
                        // "a?id=b12" gives "b12". A path without "=" gives indexOf -1, so the
                        // whole path is used.
                        String content = boysGirls.getData().getBannerlist().get(position).getPath().substring(boysGirls.getData().getBannerlist().get(position).getPath().indexOf("=") + 1);
                        // category picks the in-app screen: 1 opens the classify page with the
                        // banner name as its title, 2 the book detail, 3 the search page (content
                        // is not passed), 4 a topic page. Any other category opens nothing.
                        switch (boysGirls.getData().getBannerlist().get(position).getCategory()) {
                            case 1://类型详情
                                String classifyMessage = "OnBannerClick 分类详情: " + content;
                                Intent secondIntent = new Intent(getActivity(), ClassifySecondActivity.class);
                                secondIntent.putExtra("first_category_uuid", content);
                                secondIntent.putExtra("page_entry",boysTag);
                                secondIntent.putExtra("first_category_name",boysGirls.getData().getBannerlist().get(position).getBanner_name());
                                startActivity(secondIntent);
                                break;
                            case 2://产品详情
                                String bookMessage = "OnBannerClick  书籍详情: " + content;
                                // Only book detail is behind ClickGuard here, so repeated taps
                                // cannot open it twice; the other targets open on every tap.
                                if (ClickGuard.canClick()) {
                                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                    intent.putExtra("book_uuid", content);
                                    intent.putExtra("page_entry",boysTag);
                                    startActivity(intent);
                                }
                                break;
                            case 3://搜索
                                String searchMessage = "OnBannerClick  搜索: " + content;
                                startActivity(new Intent(getActivity(), SearchActivity.class));
                                break;
                            case 4://专题
                                String topicMessage = "OnBannerClick  专题: " + content;
                                // The topic page is reached by name through NavigationHelper, with
                                // the topic uuid plus the common request parameters in its
                                // argument map.
                                Map<String, Object> data = new HashMap<>();
                                data.put("topicUuid", content);
                                FragmentActivity activity = getActivity();
                                CommonParams.addCommonParams(data);
                                NavigationHelper.navigate(activity, "ZTDetails", data);
                                break;
                        }
                        break;
                    case 2://外部页面
                        // External pages open in the in-app web view, with the banner name as
                        // title and the full path as the URL.
                        Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                        intent1.putExtra("title", boysGirls.getData().getBannerlist().get(position).getBanner_name());
                        intent1.putExtra("url", boysGirls.getData().getBannerlist().get(position).getPath());
                        intent1.putExtra("page_entry",boysTag);
                        startActivity(intent1);
                        break;
                }
                break;
        }
    }

    /**
     * When the tab is hidden, requests in flight are cancelled and pendingLoad is set. When it is
     * shown again, the first stage without a reply is requested again; its observer then continues
     * the chain. For example, if banners arrived but the list did not, only requestWatchings runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if(viewModel != null){
                pendingLoad = true;
                viewModel.cancelRequests();
            }
        } else {
            if (pendingLoad) {
                if (!watchingLoaded) {
                    requestBanners();
                } else if (!doukanLoaded) {
                    requestWatchings();
                } else if (!adLoaded) {
                    requestAdConfig("1", AppIds.uuidTwo);
                }
            }
        }
    }

    /**
     * Carousel auto play runs only while the fragment is started, matching the stop in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Clears the shared instance only if it is this fragment, so a newer instance created by
     * getInstance is not dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String message = "onNoAD: " + adError.getErrorMsg();

    }

    /**
     * Replaces any earlier GDT views: old views are destroyed first, then the first ad goes into
     * slot 1 and a second ad, if returned, into slot 2.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String message = "onADLoaded: " + adList.size();
        if (gdtAdView1 != null) {
            gdtAdView1.destroy();
        }
        if (gdtAdView2 != null) {
            gdtAdView2.destroy();
        }
        if (gdtAdView3 != null) {
            gdtAdView3.destroy();
        }
        // With one ad, gdtAdView2 stays null and adContainer2 is left empty.
        gdtAdView2 = null;
        if (adList.size() > 1) {
            gdtAdView1 = adList.get(0);
            gdtAdView2 = adList.get(1);
        } else if (adList.size() > 0) {
            gdtAdView1 = adList.get(0);
        }
        // Pattern type 2 marks a video ad; only the first slot gets the video listener.
        if (gdtAdView1.getBoundData().getAdPatternType() == 2) {
            gdtAdView1.setMediaListener(videoListener);
        }
        if (adContainer1.getChildCount() > 0) {
            adContainer1.removeAllViews();
        }
        if (adContainer2.getChildCount() > 0) {
            adContainer2.removeAllViews();
        }
        // Each view is added to its emptied container before render() is called on it.
        if (gdtAdView2 != null) {
            adContainer2.addView(gdtAdView2);
            gdtAdView2.render();
        }
        adContainer1.addView(gdtAdView1);
        gdtAdView1.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // GDT ad clicks are reported with uuid "1" and the current config's adsense uuid; TT
        // clicks use "2".
        trackClick("click", "adclick", "1", continueReadBean.getData().getAdsense_uuid());

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onScrollStart() {
    }

    /**
     * Reports ad exposure for three sections, each inside its own try so that a failure in one
     * does not stop the others. For each section, items with is_ad 2 that are fully visible and
     * have a visible local rect are collected as "uuid,position" strings and sent with section id
     * 1 (zhongbang), 2 (jingpin) or 3 (doukan).
     */
    @Override
    public void onScrollStop() {
        List<String> bookUuids = null;
        if (zhongbangLayoutManager != null) {
            try {
                // The featured card counts at position 1 whenever its container is on screen; it
                // is sent only if the grid also has a fully visible item.
                boolean isValid = VisibilityUtils.isVisible(getActivity(), zhongbangContainer);
                if(isValid) {
                    firstBlockParam = boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid()+",1";
                }else {
                    firstBlockParam = null;
                }
                bookUuids = new ArrayList<>();
                if(firstBlockParam != null){
                    bookUuids.add(firstBlockParam);
                }
                int first = zhongbangLayoutManager.findFirstCompletelyVisibleItemPosition();
                int end = zhongbangLayoutManager.findLastCompletelyVisibleItemPosition();
                Point point = new Point(first, end);
                // getSize writes the display size into point, replacing the positions passed to
                // its constructor; that size becomes the rect given to getLocalVisibleRect.
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int width = point.x;
                int height = point.y;
                if (first != -1 && end != -1) {
                    for (int i = first; i <= end; i++) {
                        // Child views are counted from the first fully visible position, so
                        // position i maps to child i - first.
                        zhongbangItemView = zhongbangLayoutManager.getChildAt(i - first);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, width, height);
                        zhongbangItemView.getLocationOnScreen(location);
                        if (zhongbangItemView.getLocalVisibleRect(rect)) {
                            if (zhongbangAdapter.getItem(i) != null) {
                                if(zhongbangAdapter.getItem(i).getIs_ad() == 2) {
                                    String adUuid = zhongbangAdapter.getItem(i).getBook_uuid();
                                    // Grid positions start at 2 because the featured card is
                                    // position 1; for example, adapter index 0 is reported as
                                    // position 2.
                                    int pos = i+2;
                                    bookUuids.add(adUuid + "," + pos);
                                }
                            }
                        }
                    }
                    String message = "onScrollStop blocks: " + bookUuids;
                    if (bookUuids.size() != 0) {
                        int uuid = 1;
                        trackViewList(uuid,bookUuids);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // jingpin positions are one-based, so adapter index 0 is reported as 1; the doukan section
        // below numbers the same way.
        if (jingpinLayoutManager != null) {
            try {
                bookUuids = new ArrayList<>();
                int first = jingpinLayoutManager.findFirstCompletelyVisibleItemPosition();
                int end = jingpinLayoutManager.findLastCompletelyVisibleItemPosition();
                Point point = new Point(first, end);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int width = point.x;
                int height = point.y;
                if (first != -1 && end != -1) {
                    for (int i = first; i <= end; i++) {
                        jingpinItemView = jingpinLayoutManager.getChildAt(i - first);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, width, height);
                        jingpinItemView.getLocationOnScreen(location);
                        if (jingpinItemView.getLocalVisibleRect(rect)) {
                            if (jingpinAdapter.getItem(i) != null) {
                                if(jingpinAdapter.getItem(i).getIs_ad() == 2) {
                                    String adUuid = jingpinAdapter.getItem(i).getBook_uuid();
                                    int pos = i+1;
                                    bookUuids.add(adUuid + "," + pos);
                                }
                            }
                        }
                    }
                    String message = "onScrollStop products: " + bookUuids;
                    if (bookUuids.size() != 0) {
                        int uuid = 2;
                        trackViewList(uuid,bookUuids);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The doukan list reports with section id 3, covering only the rows fully visible after
        // the last scroll.
        if (watchingLayoutManager != null) {
            try {
                bookUuids = new ArrayList<>();
                int first = watchingLayoutManager.findFirstCompletelyVisibleItemPosition();
                int end = watchingLayoutManager.findLastCompletelyVisibleItemPosition();
                Point point = new Point(first, end);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int width = point.x;
                int height = point.y;
                if (first != -1 && end != -1) {
                    for (int i = first; i <= end; i++) {
                        watchingItemView = watchingLayoutManager.getChildAt(i - first);
                        int[] location = new int[2];
                        Rect rect = new Rect(0, 0, width, height);
                        watchingItemView.getLocationOnScreen(location);
                        if (watchingItemView.getLocalVisibleRect(rect)) {
                            if (watchingAdapter.getItem(i) != null) {
                                if (watchingAdapter.getItem(i).getIs_ad() == 2) {
                                    String adUuid = watchingAdapter.getItem(i).getBook_uuid();
                                    int pos = i+1;
                                    bookUuids.add(adUuid + "," + pos);
                                }
                            }
                        }
                    }
                    String message = "onScrollStop watchings: " + bookUuids;
                    if (bookUuids.size() != 0) {
                        int uuid = 3;
                        trackViewList(uuid, bookUuids);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Moves the offset forward before requesting, so the reply is the next page. Mode 2 makes
     * bindWatchings append it; for example, start goes from 10 to 20.
     */
    public final void loadMore() {
        start += length;
        mode = 2;
        requestWatchings();
    }

    /**
     * Resets to the first page and marks the reply as a replacement through mode 1.
     */
    public final void reloadWatchings() {
        start = 0;
        mode = 1;
        requestWatchings();
    }

    /**
     * Sends only the authorization; the reply arrives in the banner observer registered in
     * initViewModel.
     */
    public final void requestBanners() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        viewModel.loadBanner(map);
    }

    /**
     * The ad config request carries the network type as a string, the temp_ssp tag, the channel id
     * and the device number; its reply reaches the ad config observer.
     */
    public final void requestAdConfig(String tag, String id) {
        ArrayMap map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", "" + NetworkUtils.getNetworkType(getContext()));
        map.put("temp_ssp", tag);
        map.put("channel_id", id);
        map.put("device_number", DeviceUtils.getDeviceNumber(getContext()));
        viewModel.loadAd(map);
    }

    /**
     * Sends the current start and length. Whatever mode is set when the reply arrives decides how
     * bindWatchings applies it.
     */
    public final void requestWatchings() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("start", start);
        map.put("length", length);
        viewModel.loadRecommend(map);
    }

    /**
     * Banner click events use the fixed click/bannerclick names; OnBannerClick passes 2 as uuid
     * and the banner uuid as content.
     */
    public final void trackBannerClick(int uuid, String content) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("topic", topic);
        map.put("action", action);
        map.put("uuid", uuid);
        map.put("content", content);
        viewModel.loadShelfAd(map);
    }


    /**
     * Builds a JSON click event from the four strings and sends it through the view model's
     * loadContinueRead; a JSONException is printed and the event is dropped.
     */
    public final void trackClick(String topic, String action, String uuid, String content) {
        JSONObject clickObj = new JSONObject();
        try {
            clickObj.put("topic", topic);
            clickObj.put("action", action);
            clickObj.put("uuid", uuid);
            clickObj.put("content", content);
            viewModel.loadContinueRead(clickObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one viewlist event for a section, with the section id as uuid and the collected
     * "uuid,position" strings as a JSON array.
     */
    public final void trackViewList(int uuid, List<String> bookUuids) {
        try {
            JSONObject viewListObj = new JSONObject();
            JSONArray array = new JSONArray();
            for (String s : bookUuids) {
                array.put(s);
            }
            viewListObj.put("topic", "viewlist");
            viewListObj.put("action", "bookcityboy");
            viewListObj.put("uuid", uuid);
            viewListObj.put("content", array);
            viewModel.loadPersonalized(viewListObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 穿山甲广告处理
     */
    public final void showTtAd(TTNativeExpressAd ttAd, int id) {
        //设置广告交互监听回调
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Binds the TT ad listener before render(). Clicks are reported with uuid "2". On
            // render success the rendered view goes into the slot chosen by id: 0 for slot 1, 1
            // for slot 2, and any other id places nothing.
            @Override
            public void onAdClicked(View view, int type) {
                trackClick("click", "adclick", "2", continueReadBean.getData().getAdsense_uuid());
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String renderMessage = "render fail:" + (System.currentTimeMillis() - adLoadTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String renderMessage = "render suc:" + (System.currentTimeMillis() - adLoadTime);
                    switch (id) {
                        case 0:
                            adContainer1.removeAllViews();
                            adContainer1.addView(view);
                            break;
                        case 1:
                            adContainer2.removeAllViews();
                            adContainer2.addView(view);
                            break;
                    }
            }
        });
        // Download tracking is added only for ads whose interaction type is 4.
        bindTtAd(ttAd);
    }

    // 仅下载类广告需要监听下载状态
    private void bindTtAd(TTNativeExpressAd ad) {
        // Interaction type 4 is the only type that gets a download listener; other ads return
        // here.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later ones leave it true.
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
}
