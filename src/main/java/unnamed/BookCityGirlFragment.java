/*
 * Builds a book listing page in three chained requests made through the view model: first a header
 * payload (banners plus the zhongbang and jingpin blocks), then one page of the watching list,
 * then an ad configuration that picks a GDT or a TT express ad. Each step is requested from the
 * observer of the step before it. setUserVisibleHint restarts the first step whose flag is still
 * false. Results can also come in through showContent and onResult, which parse the JSON and post
 * it to uiHandler. Pull-to-refresh and load-more move pageOffset and pageIndex, and showWatching
 * reads pageIndex to build, replace or extend the list. Each scroll stop reports which items are
 * fully visible.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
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
import com.evvelio.xiaoshuo.MyApplication;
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
 * The fragment is its own listener for banner clicks, ad results, GDT express ad events, scroll
 * stops and the retry click. All of these callbacks therefore read and write the same fields
 * below, such as boysGirls, watching, continueReadBean and the adapters.
 */
public class BookCityGirlFragment extends BaseFragment implements ReadView2, ResultCallback2,
//Banner轮播点击监听
        OnBannerListener,
//广告回调
        AdCallback,
//广点通
        NativeExpressAD.NativeExpressADListener,
//activity回调
        ActivityView,
//页面滑动监听
        FadingScrollView.OnScrollStatusListener,
//页面点击回调
        View.OnClickListener {

    /**
     * Tells showWatching how to apply the next watching page. 0 builds the adapter and layout
     * manager, 1 (set by resetPage) replaces the items, and 2 (set by advancePage) appends them.
     * Nothing here sets it back to 0, so after the first refresh or load-more every later page is
     * either replaced or appended.
     */
    public int pageIndex = 0;

    public static BookCityGirlFragment mInstance;
    public static final String TAG = BookCityGirlFragment.class.getSimpleName();
    /**
     * Created in initViewModel and scoped to this fragment. Every request and report goes through
     * it.
     */
    public BookCityViewModel viewModel;
    /**
     * Created in onCreateView before bindViews, because bindViews reads the authorization from it.
     * It also caches each raw JSON response under "boysGirls" or "boysGirlsDown".
     */
    public PrefsHelper cacheStore;
    public Gson gson;
    public View rootView;
    /**
     * Loading overlay shown over headerLayout. It is hidden once header or watching data renders,
     * or when the page falls back to the error layout.
     */
    public LoadingHelper loadingController;
    /**
     * Renders results posted by showContent (what 1) and onResult (what 2) on the thread whose
     * looper it was created with. onPause removes any messages still pending, so a result posted
     * while paused is cached but never drawn.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Object temp = msg.obj;

                    // An identity check, not equals. The message is drawn only if boysGirls still
                    // refers to the object it carries. A payload that a newer parse has replaced
                    // before the message is handled is dropped.
                    if (temp == boysGirls && boysGirls != null) {
                        showBanners(boysGirls);

                        showZhongbangAndJingpin(boysGirls);

                        loadingController.hide();
                    }
                    break;
                case 2:

                    Object temp2 = msg.obj;
                    if (temp2 == watching && watching != null) {

                        // showWatching reads getData().getDoukan() without checking it, so this
                        // guard has to hold before it is called.
                        if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {

                            showWatching(watching);

                            // Refresh and load-more stay off from onCreateView until a watching
                            // page with a doukan block has been shown.
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.setEnableLoadMore(true);

                            loadingController.hide();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    //页面信息实体类
    public PublishDown watching;
    /**
     * Header payload. Each observer call or showContent replaces it with a new object, and
     * OnBannerClick and onScrollStop later index into its lists by position.
     */
    public BoysGirls boysGirls;
    /**
     * Latest ad configuration. Both ad click reports send its adsense uuid. It is always assigned
     * before loadGdtAd or loadTtAd is called, so it is set before an ad can be clicked.
     */
    public ContinueReadBean continueReadBean;

    /**
     * Report entry "bookUuid,1" for the large featured zhongbang book, or null when its container
     * was not visible at the last scroll stop.
     */
    public String zhongbangBlockParam;
    /**
     * These three views only hold the child most recently checked in the onScrollStop loops. They
     * carry no state between calls.
     */
    public View zhongbangBlockView;
    public View jingpinView;
    public View watchingView;

    /**
     * adContainer1 holds the first ad from either network. adContainer2 holds only the second GDT
     * ad, or a TT ad bound with containerType 1.
     */
    public FrameLayout adContainer1;
    public FrameLayout adContainer2;
    /**
     * Start index sent with each watching request, moved in steps of pageSize. For example, two
     * load-mores after a refresh give 0, 10, then 20.
     */
    public int pageOffset = 0;
    public int pageSize = 10;

    public LinearLayout contentLayout;
    public ImageView coverImage;
    public ImageView videoIcon;
    public TextView bookNameView;
    public TextView bookBriefView;
    public TextView authorNameView;
    public TextView categoryNameView;
    public TextView finishStatusView;
    public TextView zhongbangTitleView;
    public TextView jingpinTitleView;
    public TextView watchingTitleView;
    public TextView endView;
    public BlockAdapter zhongbangAdapter;
    public BookProductAdapter jingpinAdapter;
    public LinearLayoutManager watchingLayoutManager;
    public GridLayoutManager zhongbangLayoutManager;
    public GridLayoutManager jingpinLayoutManager;
    public WatchingAdapter2 watchingAdapter;

    /**
     * GDT
     */
    public NativeExpressAD nativeExpressAd;
    /**
     * Views from the last GDT load. onADLoaded destroys the old ones before it takes new views
     * from the next list.
     */
    public NativeExpressADView adView1;
    public NativeExpressADView adView2;
    public NativeExpressADView adView3;


    /**
     * TT
     */
    public TTNativeExpressAd ttAd;
    /**
     * Built once in onCreateView by initTtAdNative. loadTtAd requires it, so onCreateView must run
     * before any TT ad is requested.
     */
    public TTAdNative ttAdNative;

    /**
     * Token sent with every request. It is read from cacheStore in bindViews and onResume, and
     * again before a refresh or load-more when it is empty.
     */
    public String authorization;

    public FrameLayout zhongbangContainer;

    /**
     * Time of the last TT load. The render callbacks subtract it to get the elapsed milliseconds
     * in their log text.
     */
    public long adLoadTime = 0;

    public TextView retryButton;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView zhongbangRecycler;
    public RecyclerView jingpinRecycler;
    public RecyclerView watchingRecycler;
    public Banner banner;

    public LinearLayout headerLayout;

    public LinearLayout errorLayout;

    public FadingScrollView scrollView;

    /**
     * Becomes true on the first download progress report from a TT ad and is never reset here.
     */
    public boolean adLoaded = false;

    /**
     * The instance is created lazily and shared. Every caller gets the same fragment object until
     * the fragment is destroyed, which clears the static field.
     */
    public static BookCityGirlFragment getInstance() {
        if (mInstance == null) {
            mInstance = new BookCityGirlFragment();
        }
        return mInstance;
    }

    /**
     * The order matters. cacheStore must exist before bindViews, and bindViews must run before
     * initRefreshLayout and the overlay, since those use refreshLayout and headerLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_book_girl, container, false);


        cacheStore = new PrefsHelper(getActivity());

        bindViews(rootView);

        initRefreshLayout();
        // Binds the loading overlay to headerLayout with its layout, color, a 2000 duration and a
        // 30 angle. show() returns the controller that later calls hide().
        DialogBuilder.DialogBuilderOptions options = DialogFactory.bind(headerLayout);
        options.setLayout(R.layout.dialog_loading_layout);
        options.setColor(R.color.lightYellow);
        options.setDuration(2000);
        options.setAngle(30);
        loadingController = options.show();

        // getContext() must be non-null here, so this needs the fragment to be attached, which
        // holds inside onCreateView.
        initTtAdNative();

        // initRefreshLayout has just enabled refresh. Both gestures are switched off again until
        // watching data is shown or the retry click succeeds on Wi-Fi.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        return rootView;
    }

    /**
     * Sets up the view model scoped to this fragment and seeds empty payload objects, so the
     * handler checks and listeners start with non-null fields. It then wires the three observers
     * and starts loading only on Wi-Fi. It touches contentLayout, errorLayout and
     * loadingController directly, so bindViews and onCreateView must already have run.
     */
    @Override
    public void initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(BookCityViewModel.class);

        boysGirls = new BoysGirls();
        watching = new PublishDown();
        gson = new Gson();

        // Step one of the chain. It caches the raw JSON, parses and draws it, then requests the
        // first watching page. The watching request goes out even if Gson returns null for the
        // payload.
        viewModel.getBoysGirlsLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // setUserVisibleHint reads this flag to decide whether the header request must be
                // repeated when the page becomes visible again.
                boysGirlsLoaded = true;

                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

                cacheStore.put("boysGirls", s);

                boysGirls = gson.fromJson(s, BoysGirls.class);

                if (boysGirls != null) {
                    showBanners(boysGirls);

                    showZhongbangAndJingpin(boysGirls);
                    loadingController.hide();
                }

                // Step two starts only after a header response, so the watching list is never
                // requested before the header.
                BookCityGirlFragment.this.loadWatchingPage();
            }
        });

        // Step two. It caches the page under "boysGirlsDown", draws it when it has a doukan block,
        // and then always asks for the ad configuration.
        viewModel.getWatchingLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                watchingLoaded = true;
                cacheStore.put("boysGirlsDown", s);

                watching = gson.fromJson(s, PublishDown.class);

                if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {

                    showWatching(watching);

                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);

                    loadingController.hide();
                }


                // Step three. "1" goes out as temp_ssp along with the channel id, and the answer
                // arrives in the continue-read observer below.
                loadAdFor("1", ClickGuard.getChannelId(MyApplication.getContext()));
            }
        });

        // Step three's result chooses the ad network. "gdt" loads a GDT express ad and "th" a TT
        // express ad. Any other ad_type loads no ad, though the flag is still set. getData() must
        // be non-null.
        viewModel.getContinueReadLiveData().observe(this, new Observer<ContinueReadBean>() {
            @Override
            public void onChanged(ContinueReadBean continueReadBean) {
                BookCityGirlFragment.this.continueReadBean = continueReadBean;
                continueReadLoaded = true;

                if ("gdt".equals(continueReadBean.getData().getAd_type())) {
                    loadGdtAd(continueReadBean.getData().getAdsense_uuid());
                } else if ("th".equals(continueReadBean.getData().getAd_type())) {
                    loadTtAd(continueReadBean.getData().getAdsense_uuid());
                }
            }
        });


        // Only Wi-Fi starts loading. Mobile data and no network both show the error layout with
        // the retry button, and onClick repeats this same check.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isWifi(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

                loadDefaultData();
            } else {
                loadingController.hide();

                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);

                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                retryButton.setOnClickListener(this);
            }
        } else {
            loadingController.hide();

            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);

            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            retryButton.setOnClickListener(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with stopAutoPlay in onStop, so the banner only rotates while the fragment is
        // started.
        banner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading the token on each resume lets the next request use a token stored while this
        // page was in the background.
        authorization = (String) cacheStore.get("authorization", "");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pending what 1 and what 2 messages are dropped here. Their JSON was already cached by
        // showContent or onResult.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();

        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next main screen gets a new page instead of this one and its old views.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Set the first time the page is hidden after the view model exists. Until then, becoming
     * visible restarts nothing.
     */
    public boolean userHidden = false;

    /**
     * Hiding pauses the view model. Showing again restarts only the first unfinished step (header,
     * then watching page, then ad configuration), and that step's observer carries the chain on
     * from there. If viewModel is still null when the page is hidden, nothing happens and
     * userHidden stays false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // 判断fragment是否正前端显示
        if (!isVisibleToUser) {
            if(viewModel!=null){
                userHidden =  true;
                viewModel.pause();
            }
        } else {
            if (userHidden) {
                if (!boysGirlsLoaded) {
                    loadDefaultData();
                } else if (!watchingLoaded) {
                    loadWatchingPage();
                }else if(!continueReadLoaded){
                    loadAdFor("1", ClickGuard.getChannelId(MyApplication.getContext()));
                }
            }
        }
    }

    /**
     * Each flag is set by its matching observer and is never cleared here. A refresh therefore
     * doesn't reopen the chain for setUserVisibleHint.
     */
    public boolean boysGirlsLoaded =false;

    public boolean watchingLoaded = false;

    public boolean continueReadLoaded = false;

    /**
     * Requests the header payload with the token, the network type from NetworkUtils and the
     * device number. The response reaches the boysGirls LiveData observer.
     */
    public final void loadDefaultData() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getActivity()));
        map.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));

        viewModel.requestBoysGirls(map);
    }

    /**
     * Looks up every view by id and loads the token. cacheStore must already exist. Registering
     * the fragment on scrollView is what makes onScrollStop run.
     */
    public final void bindViews(View rootView) {

        new EventReporter2();

        authorization = (String) cacheStore.get("authorization", "");

        banner = rootView.findViewById(R.id.dialog_ad_carousel);

        headerLayout = rootView.findViewById(R.id.header_layout);

        coverImage = rootView.findViewById(R.id.book_image);
        videoIcon = rootView.findViewById(R.id.book_has_video);
        endView = rootView.findViewById(R.id.text_end);

        bookNameView = rootView.findViewById(R.id.text_book_name);
        bookBriefView = rootView.findViewById(R.id.text_description);
        authorNameView = rootView.findViewById(R.id.text_author_name);
        categoryNameView = rootView.findViewById(R.id.text_category_name);
        finishStatusView = rootView.findViewById(R.id.text_is_over);

        zhongbangTitleView = rootView.findViewById(R.id.text_hot_zb);
        jingpinTitleView = rootView.findViewById(R.id.text_hot_cp);
        watchingTitleView = rootView.findViewById(R.id.text_watching);

        zhongbangContainer = rootView.findViewById(R.id.book_layout);

        refreshLayout = rootView.findViewById(R.id.pull_to_refresh_layout);
        zhongbangRecycler = rootView.findViewById(R.id.zhong_bang);
        jingpinRecycler = rootView.findViewById(R.id.jing_pin);
        watchingRecycler = rootView.findViewById(R.id.watching_now);

        adContainer1 = rootView.findViewById(R.id.ad_container_1);
        adContainer2 = rootView.findViewById(R.id.ad_container_2);

        scrollView = rootView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollStatusListener(this);

        contentLayout = rootView.findViewById(R.id.content_layout);
        errorLayout = rootView.findViewById(R.id.network_layout);
        retryButton = rootView.findViewById(R.id.refresh);

    }

    public final void initRefreshLayout() {
        // A refresh reloads only the watching list, from offset 0. It hides the end text and turns
        // load-more back on in case an earlier last page had turned it off. finishRefresh(2000)
        // ends the header animation after 2000 ms even with no response, and showWatching case 1
        // ends it earlier when a page arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) cacheStore.get("authorization", "");
                }

                layout.finishRefresh(2000);

                BookCityGirlFragment.this.resetPage();

                endView.setVisibility(View.GONE);

                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) cacheStore.get("authorization", "");
                }

                // Caps the footer animation at 2000 ms. The branches below stop it sooner.
                layout.finishLoadMore(2000);

                // With no page data, load-more is just disabled. When offline it only stops the
                // footer and stays enabled, so the user can try again later.
                if (watching != null && watching.getData() != null) {

                    refreshLayout.setEnableLoadMore(true);

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (watching != null && watching.getData() != null && watching.getData().getDoukan() != null) {

                            // The end of the next page. With pageOffset a multiple of pageSize
                            // this is pageOffset + 10. For example, total 35: offset 10 gives 20 ≤
                            // 35 and advances, offset 20 gives 30 and advances, and offset 30
                            // gives 40 > 35, which shows the end text and turns load-more off.
                            int page = ((pageOffset + pageSize) / pageSize) * pageSize;

                            if (page <= watching.getData().getDoukan().getTotal()) {
                                BookCityGirlFragment.this.advancePage();
                            } else {
                                endView.setVisibility(View.VISIBLE);

                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            endView.setVisibility(View.VISIBLE);

                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

            }
        });
        // Material spinner as the header and a scaling ball footer. The flags let the content move
        // with the header and bounce when over-scrolled.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * Builds the TT loader from the manager that AdManager.get returns. Only loadTtAd uses it.
     */
    public final void initTtAdNative() {
        TTAdManager manager = AdManager.get();
        ttAdNative = manager.createAdNative(getContext());
    }

    /**
     * Back to offset 0. pageIndex 1 makes showWatching replace the list and scroll to the top.
     */
    public final void resetPage() {
        pageOffset = 0;

        pageIndex = 1;

        loadWatchingPage();
    }

    /**
     * Moves the window forward by one page, for example from offset 10 to 20. pageIndex 2 makes
     * showWatching append the result after the current items.
     */
    public final void advancePage() {
        pageOffset += pageSize;

        pageIndex = 2;

        loadWatchingPage();
    }

    /**
     * Takes the cover URLs in bannerlist order, so a banner position is also the index
     * OnBannerClick uses. A null bannerlist hides the banner. An empty list still starts it with
     * no images. Each call sets new images, a 3000 ms delay, centered indicators and this fragment
     * as click listener, then starts the banner again.
     */
    public final void showBanners(BoysGirls data) {

        ArrayList<String> bannerData = null;

        if (data.getData().getBannerlist() != null) {

            bannerData = new ArrayList<>();

            for (BoysGirls.DataBean.Banner bannerList : data.getData().getBannerlist()) {
                String logText = "showBannerData: " + bannerList.getCover_img();

                bannerData.add(bannerList.getCover_img());
            }

            this.banner.setImageLoader(new BannerImageLoader());

            this.banner.setImages(bannerData);

            this.banner.setBannerAnimation(Transformer.Default);

            this.banner.setDelayTime(3000);

            this.banner.isAutoPlay(true);

            this.banner.setIndicatorGravity(BannerConfig.CENTER);

            this.banner.setOnBannerListener(this);

            this.banner.start();
        } else {

            this.banner.setVisibility(View.GONE);

        }
    }

    /**
     * Reports the click first (type 3 with the banner uuid), then routes by page_type. Only
     * page_type 3 opens anything. Inside it, type 1 opens an in-app screen chosen by category, and
     * type 2 opens the banner path in WebViewActivity with the banner name as title. Any other
     * value only sends the report.
     */
    @Override
    public void OnBannerClick(int position) {
        String logText;
        Intent intent;

        requestBannerClick(3, boysGirls.getData().getBannerlist().get(position).getBanner_uuid());

        switch (boysGirls.getData().getBannerlist().get(position).getPage_type()) {
            case 1:

                break;
            case 2:

                break;
            case 3:
                switch (boysGirls.getData().getBannerlist().get(position).getType()) {
                    case 1:
                        // The id is everything after the first "=" in the path. A path ending in
                        // "id=42" gives "42". With no "=", indexOf returns -1 and the whole path
                        // is used.
                        String temp = boysGirls.getData().getBannerlist().get(position).getPath().substring(boysGirls.getData().getBannerlist().get(position).getPath().indexOf("=") + 1);
                        // Category 1 opens the category screen with the id and the banner name,
                        // and 2 opens book detail when ClickGuard allows a click. 3 opens search
                        // without the id. 4 navigates to the "ZTDetails" route with the id as
                        // topicUuid plus the common params.
                        switch (boysGirls.getData().getBannerlist().get(position).getCategory()) {
                            case 1:
                                logText = "OnBannerClick 分类详情: " + temp;

                                intent = new Intent(getActivity(), ClassifySecondActivity.class);

                                intent.putExtra("first_category_uuid", temp);

                                intent.putExtra("page_entry", "书城女生");

                                intent.putExtra("first_category_name", this.boysGirls.getData().getBannerlist().get(position).getBanner_name());

                                startActivity(intent);

                                break;
                            case 2:
                                logText = "OnBannerClick  书籍详情: " + temp;

                                if (ClickGuard.canClick()) {
                                    intent = new Intent(getActivity(), BookDetailActivity.class);

                                    intent.putExtra("book_uuid", temp);

                                    intent.putExtra("page_entry", "书城女生");

                                    startActivity(intent);
                                }
                                break;
                            case 3:
                                logText = "OnBannerClick  搜索: " + temp;

                                intent = new Intent(getActivity(), SearchActivity.class);

                                startActivity(intent);
                                break;
                            case 4:
                                logText = "OnBannerClick  专题: " + temp;

                                Map<String, Object> map = new HashMap<>();
                                map.put("topicUuid", temp);
                                CommonParams.addCommonParams(map);
                                NavigationHelper.navigate(getActivity(), "ZTDetails", map);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        intent = new Intent(getActivity(), WebViewActivity.class);

                        intent.putExtra("title", boysGirls.getData().getBannerlist().get(position).getBanner_name());

                        intent.putExtra("url", boysGirls.getData().getBannerlist().get(position).getPath());

                        intent.putExtra("page_entry", "书城女生");

                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the zhongbang block, with entry 0 as the large featured book and the following entries
     * in a four-column grid. It then fills the jingpin grid with at most eight books. Each call
     * builds new adapters, layout managers and click listeners from the data it is given, and
     * those listeners capture this payload.
     */
    public final void showZhongbangAndJingpin(final BoysGirls data) {

        if (data.getData().getZhongbang() != null) {

            zhongbangTitleView.setText(data.getData().getZhongbang().getColumn_name());

            if (data.getData().getZhongbang().getList() != null && !data.getData().getZhongbang().getList().isEmpty()) {

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.no_icon)//图片加载出来前显示的图片
                        .fallback(R.mipmap.no_icon)//url为空的时候显示的图片
                        .error(R.mipmap.no_icon);

                // Entry 0 is read here, so this block runs only for a non-empty zhongbang list.
                Glide.with(getActivity())
                        .load(data.getData().getZhongbang().getList().get(0).getCover_img())
                        .apply(options)
                        .transform(new RoundedCorners(10))
                        .into(coverImage);

                // These fields come from entry 0, the same entry whose cover is loaded above and
                // whose uuid the container click opens.
                bookNameView.setText(data.getData().getZhongbang().getList().get(0).getBook_name());
                bookBriefView.setText(data.getData().getZhongbang().getList().get(0).getBook_brief());
                authorNameView.setText(data.getData().getZhongbang().getList().get(0).getAuthor_name());
                categoryNameView.setText(data.getData().getZhongbang().getList().get(0).getCategory_name());

                // is_have_video 1 shows the video icon. 2 and any other value hide it.
                switch (data.getData().getZhongbang().getList().get(0).getIs_have_video()) {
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

                // is_finish 1 and 2 each set their own label, text color and background. Any other
                // value hides the label, and nothing here shows it again on a later call.
                switch (data.getData().getZhongbang().getList().get(0).getIs_finish()) {
                    case 1:
                        finishStatusView.setText("连载");

                        finishStatusView.setTextColor(getResources().getColor(R.color.styleGreen));

                        finishStatusView.setBackgroundResource(R.drawable.blue_rectangle_layout);

                        break;
                    case 2:
                        finishStatusView.setText("完结");

                        finishStatusView.setTextColor(getResources().getColor(R.color.white));

                        finishStatusView.setBackgroundResource(R.drawable.yellow_rectangle_layout);

                        break;
                    default:
                        finishStatusView.setVisibility(View.GONE);
                        break;
                }

                zhongbangContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);

                            intent.putExtra("book_uuid", data.getData().getZhongbang().getList().get(0).getBook_uuid());

                            intent.putExtra("page_entry", "书城女生");

                            startActivity(intent);
                        }
                    }
                });

                // With five or more entries, subList(1, 5) passes entries 1 to 4, one row of four
                // that leaves out the featured entry 0. With one to four entries the whole list
                // goes in, entry 0 included.
                if (data.getData().getZhongbang().getList().size() >= 5) {
                    zhongbangAdapter = new BlockAdapter(getActivity(), data.getData().getZhongbang().getList().subList(1, 5));
                } else {
                    zhongbangAdapter = new BlockAdapter(getActivity(), data.getData().getZhongbang().getList());
                }

                zhongbangRecycler.setAdapter(zhongbangAdapter);

                // With vertical scrolling turned off and nested scrolling disabled, the grid lays
                // out its full height and the outer FadingScrollView does all the scrolling.
                zhongbangLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        //重写该方法，达到使RecyclerView支持和ScrollView滑动一样的效果对侧滑和滑动效果有影响
                        return false;
                    }
                };
                zhongbangLayoutManager.setSmoothScrollbarEnabled(true);
                zhongbangLayoutManager.setAutoMeasureEnabled(true);
                zhongbangRecycler.setHasFixedSize(true);
                zhongbangRecycler.setNestedScrollingEnabled(false);

                zhongbangAdapter.setOnBlockClickListener(new BlockAdapter.OnBlockClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);

                            // position is relative to the adapter's own list. With five or more
                            // entries, position 0 is entry 1 of the zhongbang list.
                            intent.putExtra("book_uuid", zhongbangAdapter.getItem(position).getBook_uuid());

                            intent.putExtra("page_entry", "书城女生");

                            startActivity(intent);
                        }
                    }
                });

                this.zhongbangRecycler.setLayoutManager(this.zhongbangLayoutManager);

                // Four columns with 12 spacing. The true flag is passed on to GridSpaceDecoration.
                this.zhongbangRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));

            }
        }

        if (data.getData().getJingpin() != null) {

            jingpinTitleView.setText(data.getData().getJingpin().getColumn_name());

            // More than eight entries are cut to the first eight, which makes two rows of four.
            // Eight or fewer are shown in full.
            if (data.getData().getJingpin().getList().size() > 8) {
                jingpinAdapter = new BookProductAdapter(getActivity(), data.getData().getJingpin().getList().subList(0, 8));
            } else {
                jingpinAdapter = new BookProductAdapter(getActivity(), data.getData().getJingpin().getList());
            }

            jingpinRecycler.setAdapter(jingpinAdapter);

            jingpinLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    //重写该方法，达到使RecyclerView支持和ScrollView滑动一样的效果对侧滑和滑动效果有影响
                    return false;
                }
            };
            jingpinLayoutManager.setSmoothScrollbarEnabled(true);
            jingpinLayoutManager.setAutoMeasureEnabled(true);
            jingpinRecycler.setHasFixedSize(true);
            jingpinRecycler.setNestedScrollingEnabled(false);

            jingpinAdapter.setOnProductsClickListener(new BookProductAdapter.OnProductsClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);

                        intent.putExtra("book_uuid", jingpinAdapter.getItem(position).getBook_uuid());

                        intent.putExtra("page_entry", "书城女生");

                        startActivity(intent);
                    }
                }
            });

            this.jingpinRecycler.setLayoutManager(this.jingpinLayoutManager);

            this.jingpinRecycler.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    /**
     * Applies one watching page as pageIndex says. data.getData() and getDoukan() must be
     * non-null, and both callers check that. A null list is ignored.
     */
    public final void showWatching(PublishDown data) {

        if (data != null) {
            if (data.getData().getDoukan().getList() != null) {
                // Case 0 runs only before the first refresh or load-more. It builds the adapter, a
                // non-scrolling vertical list and its click listener.
                switch (pageIndex) {
                    case 0:
                        watchingTitleView.setText(data.getData().getDoukan().getColumn_name());

                        watchingAdapter = new WatchingAdapter2(getActivity(), data.getData().getDoukan().getList());

                        watchingRecycler.setAdapter(watchingAdapter);

                        watchingLayoutManager = new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                //重写该方法，达到使RecyclerView支持和ScrollView滑动一样的效果对侧滑和滑动效果有影响
                                return false;
                            }
                        };

                        watchingLayoutManager.setSmoothScrollbarEnabled(true);
                        watchingLayoutManager.setAutoMeasureEnabled(true);
                        watchingRecycler.setHasFixedSize(true);
                        watchingRecycler.setNestedScrollingEnabled(false);

                        watchingAdapter.setOnWatchingClickListener(new WatchingAdapter2.OnWatchingClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                if (ClickGuard.canClick()) {
                                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);

                                    intent.putExtra("book_uuid", watchingAdapter.getItem(position).getBook_uuid());

                                    intent.putExtra("page_entry", "书城女生");

                                    startActivity(intent);
                                }
                            }
                        });

                        watchingRecycler.setLayoutManager(watchingLayoutManager);

                        // Ten units of space above and below each item, passed by key to
                        // MapSpaceDecoration.
                        ArrayMap<String, Integer> offsets = new ArrayMap<>();
                        offsets.put("top_decoration", 10);
                        offsets.put("bottom_decoration", 10);

                        watchingRecycler.addItemDecoration(new MapSpaceDecoration(offsets));

                        break;
                    case 1:

                        // Replaces the items after a refresh. If case 0 never created an adapter,
                        // only the scroll and finishRefresh happen.
                        if (watchingAdapter != null) {
                            watchingAdapter.clearItems();
                            watchingAdapter.addItems(data.getData().getDoukan().getList());
                        }

                        watchingRecycler.scrollToPosition(0);

                        refreshLayout.finishRefresh();
                        break;
                    case 2:
                        if (watchingAdapter != null) {
                            // Appends the new page after the current last item, then scrolls to
                            // the new item count and stops the footer. Without an adapter the page
                            // is dropped and the footer is left to its 2000 ms timeout.
                            watchingAdapter.insertItems(watchingAdapter.getItems().size(), data.getData().getDoukan().getList());

                            watchingRecycler.scrollToPosition(watchingAdapter.getItems().size());

                            refreshLayout.finishLoadMore();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Requests start = pageOffset and length = pageSize, for example start 20 and length 10 for
     * items 20 to 29. The response reaches the watching observer.
     */
    public final void loadWatchingPage() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getActivity()));
        map.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        map.put("start", pageOffset);
        map.put("length", pageSize);

        viewModel.requestWatching(map);
    }

    public void onTextEvent(String topic, String data) {
    }

    /**
     * The only id handled is the retry button. On Wi-Fi it shows the content, enables both
     * gestures and requests both the header and the current watching page. The header observer
     * then requests the watching page once more when its response arrives. Otherwise the error
     * layout stays up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.refresh:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (NetworkUtils.isWifi(getActivity())) {
                        contentLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);

                        loadDefaultData();

                        loadWatchingPage();
                    } else {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);

                        contentLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        retryButton.setOnClickListener(this);
                    }
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);

                    contentLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);

                    retryButton.setOnClickListener(this);
                }
                break;
        }
    }

    /**
     * Another way for the ad configuration to arrive, with type 4 and the same gdt/th choice as
     * the observer in initViewModel. It doesn't set continueReadLoaded, and other types are
     * ignored.
     */
    @Override
    public void onAd(int type, Object data) {
        switch (type) {
            case 4:
                continueReadBean = (ContinueReadBean) data;
                if ("gdt".equals(continueReadBean.getData().getAd_type())) {
                    loadGdtAd(continueReadBean.getData().getAdsense_uuid());
                } else if ("th".equals(continueReadBean.getData().getAd_type())) {
                    loadTtAd(continueReadBean.getData().getAdsense_uuid());
                }

                break;
            default:
                break;
        }
    }

    public void onCountChanged(int type) {
    }

    public void onRefresh() {

    }

    public void onDismiss() {

    }

    @Override
    public void onScrollStart() {
    }

    public void onReady() {

    }

    /**
     * On each scroll stop, collects the fully visible items of each list whose is_ad is 2 and
     * sends one report per list: type 1 for zhongbang, 2 for jingpin and 3 for watching. Each list
     * has its own try block, so an exception in one still lets the others report. A list whose
     * layout manager hasn't been built yet is skipped.
     */
    @Override
    public void onScrollStop() {
        if (zhongbangLayoutManager != null) {
            try {
                if (VisibilityUtils.isVisible(getActivity(), zhongbangContainer)) {

                    // The featured book always reports position 1 while its container is visible,
                    // whatever its is_ad value.
                    zhongbangBlockParam = boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid() + "," + "1";

                } else {
                    zhongbangBlockParam = null;
                }

                List<String> parameters = new ArrayList<>();

                if (zhongbangBlockParam != null) {
                    parameters.add(zhongbangBlockParam);
                }

                // Both are -1 when no item is fully visible, and the loop and report are then
                // skipped.
                int firstVisibleItemPosition = zhongbangLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = zhongbangLayoutManager.findLastCompletelyVisibleItemPosition();
                // getSize overwrites the starting values with the display size in pixels. That
                // size becomes the rect handed to getLocalVisibleRect.
                Point point = new Point(firstVisibleItemPosition, lastVisibleItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // Converts the adapter position into a child index counted from the first
                        // fully visible position.
                        zhongbangBlockView = zhongbangLayoutManager.getChildAt(i - firstVisibleItemPosition);

                        int[] location = new int[2];

                        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

                        zhongbangBlockView.getLocationOnScreen(location);

                        // getLocalVisibleRect returns true when any part of the view is visible on
                        // screen and puts the visible area into rect.
                        if (zhongbangBlockView.getLocalVisibleRect(rect)) {
                            if (zhongbangAdapter.getItem(i) != null) {
                                if (zhongbangAdapter.getItem(i).getIs_ad() == 2) {
                                    // Grid item i reports position i + 2, because the featured
                                    // book is 1 and, with five or more entries, the grid starts at
                                    // list entry 1. For example, grid item 0 reports "uuid,2".
                                    parameters.add(zhongbangAdapter.getItem(i).getBook_uuid() + "," + (i + 2));
                                }
                            }
                        }
                    }

                    String logText = "onScrollStop blocks: " + parameters;

                    if (parameters.size() != 0) {
                        logSearchResults(1, parameters);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jingpinLayoutManager != null) {
            try {
                List<String> parameters = new ArrayList<>();

                int firstVisibleItemPosition = jingpinLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = jingpinLayoutManager.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstVisibleItemPosition, lastVisibleItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        jingpinView = jingpinLayoutManager.getChildAt(i - firstVisibleItemPosition);

                        int[] location = new int[2];

                        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

                        jingpinView.getLocationOnScreen(location);

                        if (jingpinView.getLocalVisibleRect(rect)) {
                            if (jingpinAdapter.getItem(i).getIs_ad() == 2) {
                                // Jingpin and watching items report one-based positions, so item 0
                                // reports "uuid,1".
                                parameters.add(jingpinAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                            }
                        }
                    }

                    String logText = "onScrollStop products: " + parameters;

                    if (parameters.size() != 0) {
                        logSearchResults(2, parameters);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (watchingLayoutManager != null) {
            try {
                List<String> parameters = new ArrayList<>();

                int firstVisibleItemPosition = watchingLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = watchingLayoutManager.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstVisibleItemPosition, lastVisibleItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        watchingView = watchingLayoutManager.getChildAt(i - firstVisibleItemPosition);

                        int[] location = new int[2];

                        Rect rect = new Rect(0, 0, screenWidth, screenHeight);

                        watchingView.getLocationOnScreen(location);

                        if (watchingView.getLocalVisibleRect(rect)) {
                            if (watchingAdapter.getItem(i) != null) {
                                if (watchingAdapter.getItem(i).getIs_ad() == 2) {
                                    parameters.add(watchingAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                                }
                            }
                        }
                    }

                    String logText = "onScrollStop watchings: " + parameters;

                    if (parameters.size() != 0) {
                        logSearchResults(3, parameters);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends topic "click" and action "bannerclick". The uuid key carries the type number, and
     * content carries the value passed as url, which OnBannerClick fills with the banner uuid.
     */
    public final void requestBannerClick(int type, String url) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("topic", "click");
        map.put("action", "bannerclick");
        map.put("uuid", type);
        map.put("content", url);

        viewModel.report(map);
    }

    /**
     * Builds {topic: "viewlist", action: "bookcitygirl", uuid: type, content: [entries]} and sends
     * it as one report. For example, type 2 with ["abc,3"] reports one jingpin book at position 3.
     * A JSONException is only printed.
     */
    public final void logSearchResults(int type, List<String> parameters) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray array = new JSONArray();
            for (String parameter : parameters) {
                array.put(parameter);
            }

            jsonObject.put("topic", "viewlist");
            jsonObject.put("action", "bookcitygirl");
            jsonObject.put("uuid", type);
            jsonObject.put("content", array);

            viewModel.report(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int type, String error) {

    }

    /**
     * Another way for the header payload to arrive. It shows the content, enables both gestures,
     * normalizes and caches the JSON, parses it, and posts it as what 1 rather than drawing it
     * directly. Unlike the observer, it doesn't set boysGirlsLoaded or request the watching page.
     */
    @Override
    public void showContent(String result) {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // Turns an empty array or empty string under data, zhongbang_banner and jingpin_banner
        // into an empty object, so Gson can bind it to an object field. For example, "data":[]
        // becomes "data":{}. Only exact matches without spaces are rewritten.
        String temp = result.replace("\"data\":[]", "\"data\":{}").replace("\"zhongbang_banner\":\"\"", "\"zhongbang_banner\":{}").replace("\"jingpin_banner\":\"\"", "\"jingpin_banner\":{}");

        cacheStore.put("boysGirls", temp);

        boysGirls = gson.fromJson(temp, BoysGirls.class);

        // Posting rather than drawing here lets uiHandler check identity first, so a payload
        // replaced in the meantime is skipped.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = boysGirls;

        uiHandler.sendMessage(message);
    }

    @Override
    public void onResult(String result) {

        String logText = "showBoysGirlsDownData: " + result;

        // Same normalization as in showContent, but only for `"data":[]`. This lets an empty
        // watching page parse as an empty object instead of an array.
        String temp = result.replace("\"data\":[]", "\"data\":{}");

        // Cached under the same key as in the watching observer, so both paths leave the latest
        // page in cacheStore.
        cacheStore.put("boysGirlsDown", temp);

        watching = gson.fromJson(temp, PublishDown.class);

        Message message = Message.obtain();
        message.what = 2;
        message.obj = watching;

        uiHandler.sendMessage(message);
    }

    /**
     * Sends an ad event with the same four keys as the other reports. GDT clicks pass type "1" and
     * TT clicks pass "2".
     */
    public final void reportEvent(String topic, String action, String type, String param) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("topic", topic);
            jsonObject.put("action", action);
            jsonObject.put("uuid", type);
            jsonObject.put("content", param);

            viewModel.reportAdEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the ad configuration, sending pos as temp_ssp. Here net goes out as a string, while
     * the other requests send the type unconverted.
     */
    public final void loadAdFor(String pos, String channel) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getContext()) + "");
        map.put("temp_ssp", pos);
        map.put("channel_id", channel);
        map.put("device_number", DeviceUtils.getDeviceNumber(getContext()));

        viewModel.requestAd(map);
    }

    public final void loadGdtAd(String positionId) {

        try {

            ADSize adSize = new ADSize(-1, -2);

            // This fragment is the listener, so load results and ad events come back to
            // onADLoaded, onNoAD and the other NativeExpressAD callbacks here.
            nativeExpressAd = new NativeExpressAD(getActivity(), adSize,
                    "YOUR_GDT_APP_ID", positionId, this);

            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());

            nativeExpressAd.setMaxVideoDuration(0);

            // With type 1, getNetworkType returns 1 whatever the connection, so the play policy
            // here never depends on Wi-Fi.
            nativeExpressAd.setVideoPlayPolicy(getNetworkType(1, getContext()));

            // Asks for two ads, one for each container filled in onADLoaded.
            nativeExpressAd.loadAD(2);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    // 加载成功的回调
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Destroys the previous load's views, takes up to three new ones, puts the first into
        // adContainer1 and the second into adContainer2, then renders them. The first view reads
        // adList.get(0), so a load is expected to return at least one ad.
        String logText = "onADLoaded: " + adList.size();

        // 释放前一个展示的NativeExpressADView的资源
        if (adView1 != null) {
            adView1.destroy();
        }
        // adView2 is set to null after destroy, so a load that returns a single ad leaves
        // adContainer2 empty instead of adding the destroyed view again.
        if (adView2 != null) {
            adView2.destroy();
            adView2 = null;
        }
        if (adView3 != null) {
            adView3.destroy();
        }

        if (adList.size() > 2) {
            adView1 = adList.get(0);
            adView2 = adList.get(1);
            adView3 = adList.get(2);
        } else if (adList.size() > 1) {
            adView1 = adList.get(0);
            adView2 = adList.get(1);
        } else if (adList.size() > 0) {
            adView1 = adList.get(0);
        }

        // Only a first ad of pattern type 2 gets the media listener. A second ad never does.
        if (adView1.getBoundData().getAdPatternType() == 2) {
            adView1.setMediaListener(mediaListener);
        }

        // Removes whatever ads the containers hold, from either network, so each container shows
        // only the new ad.
        if (adContainer1.getChildCount() > 0) {
            adContainer1.removeAllViews();
        }
        if (adContainer2.getChildCount() > 0) {
            adContainer2.removeAllViews();
        }
        adContainer1.addView(adView1);
        if (adView2 != null) {
            adContainer2.addView(adView2);
            adView2.render();
        }

        adView1.render();
    }

    // 加载失败的回调
    @Override
    public void onNoAD(AdError error) {
        String logText = "onNoAD: " + error.getErrorMsg();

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

    /**
     * Reports the click with type "1" and the current continueReadBean's adsense uuid.
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        reportEvent("click", "adclick", "1", continueReadBean.getData().getAdsense_uuid());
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

    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            String tag = TAG;
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            String tag = TAG;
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
    };

    /**
     * Clears both containers, then asks TT for up to two express ads with width 350 and height 0
     * and a 640 by 320 image size. Only the first ad returned is bound and rendered, and it always
     * goes to adContainer1.
     */
    public final void loadTtAd(String codeId) {

        adContainer1.removeAllViews();
        adContainer2.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(350.0F, 0.0F)
                .setImageAcceptedSize(640, 320)
                .build();

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String tag = TAG;
                String logText = "onError: load error : " + code + ", " + message;

                // A failed load leaves both containers empty.
                adContainer1.removeAllViews();
                adContainer2.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() != 0) {
                    ttAd = ads.get(0);

                    bindTtAd(ttAd, 0);

                    // Set before render() so the render callbacks can log how long rendering took
                    // after the load.
                    adLoadTime = System.currentTimeMillis();

                    ttAd.render();
                }
            }
        });

    }

    /**
     * Attaches the click and render listeners. On render success, containerType 0 puts the view in
     * adContainer1 and 1 puts it in adContainer2, and loadTtAd only passes 0. Clicks report type
     * "2" with the current adsense uuid.
     */
    public final void bindTtAd(TTNativeExpressAd ttAd, final int containerType) {

        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                BookCityGirlFragment.this.reportEvent("click", "adclick", "2", continueReadBean.getData().getAdsense_uuid());
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String logText = "render fail:" + (System.currentTimeMillis() - adLoadTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String logText = "render suc:" + (System.currentTimeMillis() - adLoadTime);

                switch (containerType) {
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

        //可选，下载监听设置
        if (ttAd.getInteractionType() != 4)
            return;

        // A download listener is attached only when the interaction type is 4. For any other type
        // the method has already returned after setting the interaction listener.
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress report changes the flag, and later ones see it already
                // true.
                if (!adLoaded) {
                    adLoaded = true;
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
     * Maps a requested policy to the value returned. 1 gives 1 and 2 gives 2. 0 gives 1 when Wi-Fi
     * is connected and 2 otherwise. Any other value gives 0.
     */
    public static int getNetworkType(int type, Context mContext) {
        int policy = 1;
        if (type == 1) {
            return 1;
        }

        // 为0时根据WiFi是否已连接决定
        if (type == 0) {
            // "connectivity" is the platform's connectivity service name. For example, on mobile
            // data the Wi-Fi NetworkInfo is not connected, so type 0 returns 2, and a null
            // NetworkInfo also returns 2.
            NetworkInfo networkInfo = ((ConnectivityManager) mContext.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo == null || !networkInfo.isConnected() ? 2 : policy;
        }

        if (type == 2) {
            return 2;
        }
        return 0;
    }

}
