/*
 * Shows a channel page of books: a banner carousel, a featured book with up to four more in a
 * fixed grid, a paged list with pull-to-refresh and load-more, and one express ad chosen by a
 * server configuration. Responses arrive as JSON strings in showContent and onResult. There they
 * are patched, parsed with Gson and posted to the handler, which fills the views through
 * showBannerData, initZhongbang and showWatchingData. The refresh callbacks and showWatchingData
 * share mode, mOffset and mPageSize to decide whether a page replaces the list or is appended to
 * it. The ad configuration reply in onAd picks the GDT or TT loader. When scrolling stops, fully
 * visible items with is_ad 2 are reported in batches.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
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
 * Boys/Girls frame
 */
public class BoysGirlsFragment2 extends Fragment implements ReadView2 ,ResultCallback2,OnBannerListener
        ,NativeExpressAD.NativeExpressADListener,AdCallback,ActivityView, View.OnClickListener {

    public static final String TAG = BoysGirlsFragment2.class.getSimpleName();
    /** View */
    public View rootView;
    public Banner banner;
    public ImageView iv_cover;
    public ImageView iv_presented;
    public TextView tv_bookname;
    public TextView tv_intro;
    public TextView tv_authorname;
    public TextView tv_category;
    public TextView tv_zhongbangtitle;
    public TextView tv_moretitle;
    public FrameLayout fl_zhongbang;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView rl_blocks;
    public RecyclerView rl_moreser;

    public LinearLayout ll_content;
    public LinearLayout ll_error;
    public TextView tv_retry;

    /** Scroll View */
    public FadingScrollView fadingScrollView;

    /**
     * Receives the parsed responses posted by showContent (what 1) and onResult (what 2) and fills
     * the views on the thread whose Looper the Handler was created with, which for this field
     * initializer is the thread that constructed the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The identity test drops a message whose object is no longer the current boysGirls,
            // for example when loadBoysGirlsData has since replaced the field with a new empty
            // instance or a later response was parsed, so only the newest result is drawn.
            if(msg.what == 1 && msg.obj == boysGirls) {
                showBannerData(boysGirls);
                initZhongbang(boysGirls);
            }
            // Same identity rule for the list response; the extra null checks keep
            // showWatchingData from reading a response that carried no data or no doukan column.
            if(msg.what == 2 && msg.obj == watching) {
                if(watching!=null && watching.getData() != null && watching.getData().getDoukan() != null) {
                    showWatchingData(watching);
                }
            }
        }
    };

    /**
     * Latest parsed channel response; loadBoysGirlsData resets it to an empty instance before each
     * request, and the banner click, featured-book and scroll-report code read it afterwards.
     */
    public BoysGirls boysGirls;
    public Gson boysGirlsGson;
    public Map<String,Object> boysGirlsParams;
    public ReadRequestPresenter boysGirlsRequest;

    public AdPresenter presenter;
    public Map<String,Object> adParams;
    public ContinueReadBean adData;

    /** Minimum block ad */
    public NativeExpressAD nativeExpressAd;
    /**
     * Child view that the scroll-stop check reuses for each grid position; it holds only the last
     * one inspected.
     */
    public View blockItemView = null;
    /**
     * Up to three GDT express views from the latest load; onADLoaded destroys the previous ones
     * before replacing them, and only firstAdView is put into the container.
     */
    public NativeExpressADView firstAdView;
    public NativeExpressADView secondAdView;
    public NativeExpressADView thirdAdView;

    public GridLayoutManager gridLayoutManager;
    public BlockAdapter  blockAdapter;

    public TTNativeExpressAd ttExpressAd;

    /**The minimum block of ads container. */
    public FrameLayout adContainer;

    public WatchingRequest watchingRequest;
    public Map<String,Object> watchingParams;
    public Gson watchingGson;
    /**
     * Latest parsed list page; loadWatchingData swaps in an empty instance before every request,
     * and the load-more listener reads its total to decide whether another page exists.
     */
    public PublishDown watching;
    public LinearLayoutManager linearLayoutManager;
    public WatchingAdapter2 watchingAdapter;

    public String token;
    public PrefsHelper sharedPreferenceUtil;

    private static final int MODE_INIT = 0;

    /** Refresh. */
    private static final int MODE_REFRESH = 1;

    /** Load more.*/
    private static final int MODE_LOAD_MORE = 2;

    /** Option for the style of loading and refreshing. */
    public int mode = MODE_INIT;

    /** Start index of the elements to load. */
    public int mOffset = 0;

    /**Each time it loads the a Count of elements. */
    public int mPageSize = 20;

    /** Render start time of the TT express ad. */
    public long mLastRenderTime = 0;
    public TTAdNative mTTAdNative;
    /**
     * Set once the TT ad's download first reports progress; nothing in this class clears it again.
     */
    public boolean mIsDownloadStarted = false;

    public Map<String,Object> bannerReportParams;
    public EventReporter2 eventReporter2;
    public ClickReporter clickReporter;

    public JSONObject finishReportParams;
    public ViewListReporter viewListReporter;

    /**
     * Report entry for the featured book, built as its uuid plus ",1" while the featured frame is
     * visible, otherwise null.
     */
    public String Bookparam = null;
    public View watchingItemView = null;

    /**
     * Inflates the layout and wires the views and refresh listeners first, because the network
     * branch below uses smartRefreshLayout, the two layouts and tv_retry that initView looks up.
     * With a network it shows the content and starts both data loads. Without one it disables
     * refresh and load-more, shows the error layout and lets tv_retry try again through onClick.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_boysgirls2,container,false);

        initView(rootView);
        initEvent();

        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                ll_content.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                //Initializes the data for the male and female classification page modules.
                loadBoysGirlsData();
                loadWatchingData();
            } else {
                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.setEnableLoadMore(false);
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                tv_retry.setOnClickListener(this);
            }
        } else {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            tv_retry.setOnClickListener(this);
        }

        return rootView;
    }

    /**
     * Only tv_retry is handled. It repeats the network branch of onCreateView, so a retry with a
     * connection restores the content layout and reloads the channel data and the list page at the
     * current mOffset and mode. A retry without one leaves the error layout up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                if(NetworkUtils.isNetworkAvailable(getActivity())) {
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        ll_content.setVisibility(View.VISIBLE);
                        ll_error.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(true);
                        loadBoysGirlsData();
                        loadWatchingData();
                    } else {
                        smartRefreshLayout.setEnableRefresh(false);
                        smartRefreshLayout.setEnableLoadMore(false);
                        ll_content.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                        tv_retry.setOnClickListener(this);
                    }
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    ll_content.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    tv_retry.setOnClickListener(this);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // Carousel playback follows the fragment's started state: it starts in onStart and stops
        // in onStop, so the banner that initView looks up must exist before either runs.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * 初始化View
     * @param view
     */
    @SuppressLint("WrongViewCast")
    public final void initView(View view) {
        // Looks up every view, reads the stored authorization token that all request parameter
        // maps send, and immediately asks for the bottom ad's configuration. The token is read and
        // initAdPresenter runs before requestAdConfig, because requestAdConfig puts the token into
        // the adParams map that initAdPresenter creates.
        eventReporter2 = new EventReporter2();
        sharedPreferenceUtil = new PrefsHelper(getActivity());
        token = (String) sharedPreferenceUtil.get("authorization","");
        fadingScrollView = view.findViewById(R.id.scrollView);
        RelativeLayout rl_game = view.findViewById(R.id.rl_game);
        banner = view.findViewById(R.id.banner);
        iv_cover = view.findViewById(R.id.iv_cover);
        iv_presented = view.findViewById(R.id.iv_presented);
        tv_bookname = view.findViewById(R.id.tv_bookname);
        tv_intro = view.findViewById(R.id.tv_intro);
        tv_authorname = view.findViewById(R.id.tv_authorname);
        tv_category = view.findViewById(R.id.tv_category);
        tv_zhongbangtitle = view.findViewById(R.id.tv_zhongbangtitle);
        TextView tv_label = view.findViewById(2131230946);
        tv_moretitle = view.findViewById(R.id.tv_moretitle);
        fl_zhongbang = view.findViewById(R.id.fl_zhongbang);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rl_blocks = view.findViewById(R.id.rl_blocks);
        rl_moreser = view.findViewById(R.id.rl_moreser);
        ll_content = view.findViewById(R.id.ly_content);
        ll_error = view.findViewById(R.id.ll_error);
        tv_retry = view.findViewById(R.id.tv_retry);
        /**初始化底部广告位*/
        adContainer = view.findViewById(com.google.android.material.R.id.container);
        initAdPresenter();
        // The "1" is sent as temp_ssp, the same value both content requests use; the request is
        // tagged 4, the code that onAd treats as the ad configuration.
        requestAdConfig("1",AppIds.uuidTwo);

        // When scrolling stops, the fully visible items of the grid and of the list are collected
        // and passed to reportFinish: module 1 for the grid plus the featured book, module 2 for
        // the list. Each part is skipped until its layout manager exists, which happens only after
        // its data was first shown.
        fadingScrollView.setOnScrollStatusListener(new FadingScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStart() {
                Log.e(TAG, "onScrollStart: ");
            }

            @Override
            public void onScrollStop() {
                Log.e(TAG, "onScrollStop: ");

                if(gridLayoutManager != null) {
                    // The featured book counts only while its frame is visible; it is tagged with
                    // position 1, so grid entries start at 2.
                    if(VisibilityUtils.isVisible(getActivity(),fl_zhongbang)) {
                        Bookparam = boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid()+",1";
                    } else {
                        Bookparam = null;
                    }

                    List<String> bookUuids = new ArrayList<>();
                    if(Bookparam != null) {
                        bookUuids.add(Bookparam);
                    }
                    // Both are RecyclerView.NO_POSITION (-1) when no item is completely visible;
                    // the firstPosition >= 0 test in the loop then skips the grid entirely.
                    int firstPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    Point point = new Point(firstPosition, lastPosition);
                    // getSize overwrites both coordinates, so the point ends up holding the
                    // display width and height, not the positions it was built from.
                    getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                    int visibleWidth = point.x;
                    int visibleHeigth = point.y;
                    for (int i = firstPosition; firstPosition >= 0 && i <= lastPosition; i++) {
                        // Child indexes are counted from the first completely visible item, so
                        // adapter position i maps to child i - firstPosition.
                        blockItemView = gridLayoutManager.getChildAt(i - firstPosition);
                        int ShowOrNot[] = new int[2];
                        Rect bounds = new Rect(0, 0, visibleWidth, visibleHeigth);
                        blockItemView.getLocationOnScreen(ShowOrNot);
                        // getLocalVisibleRect writes the visible part into bounds and returns
                        // false when none of the child is visible; only its return value decides
                        // here.
                        boolean visible = blockItemView.getLocalVisibleRect(bounds);
                        if (!visible) {
                            continue;
                        }else {
                            // Only entries whose is_ad is 2 are reported. Grid item i is entry i+1
                            // of the zhongbang list, which follows the featured entry tagged 1, so
                            // its tag is i+2; for example, the first grid cell is reported as
                            // uuid,2.
                            if(blockAdapter.getItem(i).getIs_ad() == 2) {
                                bookUuids.add(blockAdapter.getItem(i).getBook_uuid()+","+(i+2));
                            }
                        }
                    }

                    Log.e(TAG, "onScrollStop blocks: "+bookUuids );
                    // An empty batch sends nothing, so a stop with no qualifying item makes no
                    // report call.
                    if(bookUuids.size() != 0) {
                        reportFinish(1,bookUuids);
                    }
                }

                // The list repeats the same visibility walk over rl_moreser; unlike the grid, no
                // featured entry is put first in the batch.
                if(linearLayoutManager != null) {
                    List<String> moreBookUuids = new ArrayList<>();
                    int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    Point point = new Point(firstPosition, lastPosition);
                    getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                    int visibleWidth = point.x;
                    int visibleHeigth = point.y;
                    for (int i = firstPosition; firstPosition >= 0 && i <= lastPosition; i++) {
                        watchingItemView = linearLayoutManager.getChildAt(i - firstPosition);
                        int ShowOrNot[] = new int[2];
                        Rect bounds = new Rect(0, 0, visibleWidth, visibleHeigth);
                        watchingItemView.getLocationOnScreen(ShowOrNot);
                        boolean visible = watchingItemView.getLocalVisibleRect(bounds);
                        if (!visible) {
                            continue;
                        }else {
                            if(watchingAdapter.getItem(i).getIs_ad() == 2) {
                                // PublishDown rows are numbered from 1, so the tag position is i+1.
                                moreBookUuids.add(watchingAdapter.getItem(i).getBook_uuid()+","+(i+1));
                            }
                        }
                    }

                    Log.e(TAG, "onScrollStop watchings: "+moreBookUuids );
                    // Module 2 marks list items in the report, against module 1 for the grid.
                    if(moreBookUuids.size() != 0) {
                        reportFinish(2,moreBookUuids);
                    }
                }
            }
        });
    }

    private void initEvent() {
        initRefreshLayout();
    }

    /**
     * 初始化刷新控件
     */
    public final void initRefreshLayout() {
        // Pull-to-refresh restarts the list from offset 0 through enterRefreshMode.
        // finishRefresh(2000) schedules the header to close after 2000 ms even if the response is
        // slow, and showWatchingData closes it again when the page arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                //开始刷新
                refreshController.finishRefresh(2000);
                enterRefreshMode();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Same time limit for the footer. Another page is requested only when the current
                // response has a doukan column and the total allows it; with no response data at
                // all, load-more is switched off.
                refreshController.finishLoadMore(2000);
                if (watching != null && watching.getData() != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                    if(watching!=null && watching.getData() != null && watching.getData().getDoukan() != null) {
                        // With integer division this equals mOffset + mPageSize while mOffset is a
                        // multiple of mPageSize, which enterLoadMoreMode and enterRefreshMode keep
                        // true. With a page size of 20 and a total of 45: offset 0 gives 20 <= 45,
                        // so it loads; offset 20 gives 40 <= 45, so it loads; offset 40 gives 60 >
                        // 45, so it stops.
                        if ((mOffset + mPageSize) / mPageSize * mPageSize <= watching.getData().getDoukan().getTotal()) {
                            enterLoadMoreMode();
                        } else {
                            //结束
                            smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        });

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        BallPulseFooter footer = new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale);
        smartRefreshLayout.setRefreshFooter(footer);

        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setEnableOverScrollBounce(true);
    }


    /**
     * 初始化调用穿山甲广告代码
     */
    public final void initTtAdNative() {
        // Create the TTAdNative object.
        mTTAdNative = AdManager.get().createAdNative(getActivity());
    }

    /**
     * Bring the advertising slot request configuration.
     * @param extra1
     * @param uuid
     */
    public final void requestAdConfig(String extra1,String uuid) {
        // Fills the adParams map that initAdPresenter creates (null before it), then sends the
        // request on a new background thread so the network call stays off the calling thread. Tag
        // 4 in the request identifies the reply that onAd turns into a GDT or TT ad load.
        adParams.put("authorization",token);
        adParams.put("net",""+NetworkUtils.getNetworkType(getActivity()));
        adParams.put("temp_ssp",extra1);
        adParams.put("channel_id",uuid);
        adParams.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));

        //新建一个线程
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                //子线程里面请求网络
                presenter.request(AdIdConfig.AD_CONFIG,adParams,4);
            }
        };
        thread.start(); //开启线程
    }

    /**start操作数，意思是起始数据的下标*/
    public final void enterLoadMoreMode() {
        // Advances one page before loading, so the request asks for the next mPageSize items and
        // showWatchingData appends them; for example, offset 20 becomes 40.
        mode = MODE_LOAD_MORE;
        mOffset += mPageSize;
        loadWatchingData();
    }

    /**start操作数，意思是起始数据的下标*/
    public final void enterRefreshMode() {
        // Resets to the first page; showWatchingData then replaces the adapter's items instead of
        // appending them.
        mode = MODE_REFRESH;
        mOffset = 0;
        loadWatchingData();
    }

    /**
     * Displays a banner list
     */
    public final void showBannerData(BoysGirls boysGirls) {
        // A null banner list hides the carousel. Otherwise each cover image URL feeds the banner,
        // which rotates every 3000 ms with a centred indicator and sends clicks to OnBannerClick.
        if(boysGirls.getData().getBannerlist() != null) {
            List<String> images = new ArrayList<>();
            for (BoysGirls.DataBean.Banner banner : boysGirls.getData().getBannerlist()) {
                Log.e(TAG, "showBannerData: "+banner.getCover_img());
                images.add(banner.getCover_img());
            }

            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置图片集合
            banner.setImages(images);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置点击监听事件
            banner.setOnBannerListener(this);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Every click is reported first, with type 7 and the banner's uuid, even when the page
        // type below leads nowhere.
        reportBannerClick(7,boysGirls.getData().getBannerlist().get(position).getBanner_uuid());
        // Only page type 6 opens anything; types 1 to 5 and any other value do nothing. Inside it,
        // type 1 navigates within the app and type 2 opens the path in a web view.
        switch (boysGirls.getData().getBannerlist().get(position).getPage_type()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                switch (boysGirls.getData().getBannerlist().get(position).getType()) {
                    case 1:
                        // The target uuid is whatever follows the first '=' in the path; for
                        // example, "detail?uuid=abc" gives "abc". With no '=', indexOf returns -1
                        // and the whole path is used.
                        String uuids = boysGirls.getData().getBannerlist().get(position).getPath().substring(boysGirls.getData().getBannerlist().get(position).getPath().indexOf("=")+1);
                        // The category picks the screen: 1 a second-level category list named
                        // after the banner, 2 book detail, 3 search (the uuid is ignored), 4 a
                        // topic page reached through NavigationHelper with the common parameters
                        // added. Any other category does nothing.
                        switch (boysGirls.getData().getBannerlist().get(position).getCategory()) {
                            case 1:
                                Log.e(TAG, "OnBannerClick 分类详情: "+uuids);
                                Intent intent = new Intent(getActivity(), ClassifySecondActivity.class);
                                intent.putExtra("first_category_uuid", uuids);
                                intent.putExtra("first_category_name", boysGirls.getData().getBannerlist().get(position).getBanner_name());
                                intent.putExtra("page_entry", "完结女生");
                                startActivity(intent);
                                break;
                            case 2:
                                Log.e(TAG, "OnBannerClick  书籍详情: "+uuids);
                                // Returns early when ClickGuard.canClick refuses, as every
                                // book-detail launch in this class does.
                                if(!ClickGuard.canClick()) {
                                    return;
                                }
                                Intent intent2 = new Intent(getActivity(), BookDetailActivity.class);
                                intent2.putExtra("book_uuid", uuids);
                                intent2.putExtra("page_entry", "完结女生");
                                startActivity(intent2);
                                break;
                            case 3:
                                Log.e(TAG, "OnBannerClick  搜索: "+uuids);
                                Intent intent3 = new Intent(getActivity(), SearchActivity.class);
                                startActivity(intent3);
                                break;
                            case 4:
                                Log.e(TAG, "OnBannerClick  专题: "+uuids);
                                Map<String, Object> args = new HashMap();
                                args.put("topicUuid", uuids);
                                CommonParams.addCommonParams(args);
                                NavigationHelper.navigate(getActivity(), "ZTDetails", args);
                                break;
                        }
                        break;
                    case 2:
                        // The raw path, not the extracted uuid, is the URL passed to the web view.
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", boysGirls.getData().getBannerlist().get(position).getBanner_name());
                        intent.putExtra("url", boysGirls.getData().getBannerlist().get(position).getPath());
                        intent.putExtra("page_entry", "完结女生");
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    /**
     * The banner clicks on the buried point.
     * @param type
     * @param uuid
     */
    public final void reportBannerClick(int type,String uuid) {
        // Builds a fresh map and ClickReporter for each click and attaches this fragment before
        // reporting. The integer type is sent under the uuid key and the banner uuid under
        // content.
        bannerReportParams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        bannerReportParams.put("topic","click");
        bannerReportParams.put("action","bannerclick");
        bannerReportParams.put("uuid",type);
        bannerReportParams.put("content",uuid);
        clickReporter.report(ApiUrls.EVENT_REPORT,bannerReportParams);
    }

    /**
     * 设置中榜的数据
     */
    public final void initZhongbang(BoysGirls boysGirls) {
        // Fills the featured book from entry 0 of the zhongbang list and builds the grid from the
        // entries after it, so the list must hold at least one entry. The handler calls this after
        // each channel response.
        tv_zhongbangtitle.setText(boysGirls.getData().getZhongbang().getColumn_name());
        // 设置图片圆角角度
        RequestOptions options = new RequestOptions().fitCenter().placeholder(2131492865).fallback(2131492865).error(2131492865);
        // Placeholder, fallback and error all use the same drawable, and the cover is drawn with
        // its corners rounded by 10 pixels.
        Glide.with(getActivity()).load(boysGirls.getData().getZhongbang().getList().get(0).getCover_img()).apply(options).transform(new RoundedCorners(10)).into(iv_cover);
        tv_bookname.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_name());
        tv_intro.setText(boysGirls.getData().getZhongbang().getList().get(0).getBook_brief());
        tv_authorname.setText(boysGirls.getData().getZhongbang().getList().get(0).getAuthor_name());
        tv_category.setText(boysGirls.getData().getZhongbang().getList().get(0).getCategory_name());
        // is_have_video 1 shows the marker image and 2 hides it; any other value leaves its
        // visibility as it was.
        switch (boysGirls.getData().getZhongbang().getList().get(0).getIs_have_video()) {
            case 1:
                iv_presented.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_presented.setVisibility(View.GONE);
                break;
        }

        fl_zhongbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickGuard.canClick()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("book_uuid",boysGirls.getData().getZhongbang().getList().get(0).getBook_uuid());
                intent.putExtra("page_entry","完结女生");
                startActivity(intent);
            }
        });

        // The blocks show list entries 1 to 4 (fewer for a shorter list), because entry 0 is the
        // featured book shown above.
        blockAdapter = new BlockAdapter(getActivity(),boysGirls.getData().getZhongbang().getList().subList(1,Math.min(5,boysGirls.getData().getZhongbang().getList().size())));
        blockAdapter.setOnBlockClickListener(new BlockAdapter.OnBlockClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!ClickGuard.canClick()) {
                    return;
                }

                Intent intent3 = new Intent(getActivity(), BookDetailActivity.class);
                intent3.putExtra("book_uuid", blockAdapter.getItem(position).getBook_uuid());
                intent3.putExtra("page_entry","完结女生");
                startActivity(intent3);
            }
        });
        rl_blocks.setAdapter(blockAdapter);
        //设置不可以滚动
        gridLayoutManager = new GridLayoutManager(getActivity(),4, RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rl_blocks.setLayoutManager(gridLayoutManager);
        rl_blocks.addItemDecoration(new GridSpaceDecoration(4,12,true));
    }

    /**
     *  Minimum block to get advertising resources.
     * @param uuid
     */
    public final void loadGdtAd(String uuid) {
        // Requests three GDT express ads for the adsense uuid from the ad configuration, with
        // auto-played video muted and the play policy from checkNetworkType(1, ...), which returns
        // 1. Results arrive in onADLoaded or onNoAD on this fragment, the listener passed to the
        // constructor.
        try {
            ADSize adSize;
            int width = -1;
            int height = -2;
            adSize = new ADSize(width,height);
            nativeExpressAd = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID",
                    uuid,this); // 传入Activity，广告宽高参数、广告位ID、广告监听器
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build()); // 设置播放器配置
            nativeExpressAd.setMaxVideoDuration(0);//设置广告最大视频时长
            nativeExpressAd.setVideoPlayPolicy(checkNetworkType(1,getActivity())); // 本次拉回的视频广告，在用户看来是否为自动播放的
            nativeExpressAd.loadAD(3);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  Media option for the GDT ad-offer.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.e(TAG, "onVideoLoading: " );
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.e(TAG, "onVideoReady: " );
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
            Log.e(TAG, "onVideoError: " );
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.e(TAG, "onVideoPageOpen: " );
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.e(TAG, "onVideoPageClose: " );
        }

    };

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());

        // The previous load's views are destroyed before the fields are overwritten with the new
        // list.
        if (firstAdView != null) {
            firstAdView.destroy();
        }
        if (secondAdView != null) {
            secondAdView.destroy();
        }
        if (thirdAdView != null) {
            thirdAdView.destroy();
        }

        // Assigns as many of the three fields as the list has entries; for example, two ads fill
        // first and second and leave third as it was.
        if(list.size() > 2) {
            firstAdView = list.get(0);
            secondAdView = list.get(1);
            thirdAdView= list.get(2);
        } else if (list.size() > 1) {
            firstAdView = list.get(0);
            secondAdView = list.get(1);
        } else if(list.size() > 0) {
            firstAdView = list.get(0);
        }

        //Media listener only applies to video advertising.
        if(firstAdView.getBoundData().getAdPatternType() == 2) {
            firstAdView.setMediaListener(mediaListener);
        }

        // The container is emptied before the first ad is added, and render() is called once the
        // view is inside it; the other two views are only held in their fields.
        if(adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        adContainer.addView(firstAdView);
        //render NativeExpressADView instance.
        firstAdView.render();
    }

    // 检查视频播放策略
    public static int checkNetworkType(int type, Context context) {
        // Maps the requested type to a play policy value. Type 1 returns 1 and type 2 returns 2.
        // Type 0 returns 1 only when Wi-Fi is connected and 2 otherwise; for example, type 0 on
        // mobile data gives 2. Any other type returns 0.
        if (type == 1) {
            return 1;
        } else if (type == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null || !info.isConnected()) {
                return 2;
            }
            return 1;
        } else if (type == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onAd(int adMode, Object object) {
        switch (adMode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                // Code 4 is the ad configuration requested in requestAdConfig. Its ad_type chooses
                // the loader, "gdt" or "th", and any other value loads no ad. All other codes are
                // ignored.
                adData = (ContinueReadBean) object;
                if("gdt".equals(adData.getData().getAd_type())) {
                    loadGdtAd(adData.getData().getAdsense_uuid());
                } else if("th".equals(adData.getData().getAd_type())) {
                    initTtAdNative();
                    //Loads the source of the text ad.
                    loadTtNativeAd(adData.getData().getAdsense_uuid());
                }
                break;
        }
    }

    public void onFailure(int code) {

    }

    @Override
    public void onError(int errorcode, String errorMesaage) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Ad clicks are reported with uuid "1" here and "2" from the TT listener, so the event
        // tells the two ad sources apart; the adsense uuid goes under content.
        reportReadEvent("click","adclick","1",adData.getData().getAdsense_uuid());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, "onNoAD: " + adError.getErrorMsg());
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    public void onMessage(String keyTo, String keyFrom) {

    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void showContent(String search) {
        // Parses the channel response and hands it to the handler with what 1; as in onCreateView,
        // the content is made visible and refresh enabled before parsing.
        ll_content.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Empty-string values for the two banner fields are turned into empty objects so Gson can
        // read them into object fields; for example, "zhongbang_banner":"" becomes
        // "zhongbang_banner":{}. Only this exact spelling without spaces is matched.
        search = search.replace("\"zhongbang_banner\":\"\"","\"zhongbang_banner\":{}").replace("\"jingpin_banner\":\"\"","\"jingpin_banner\":{}");
        boysGirls = boysGirlsGson.fromJson(search, BoysGirls.class);

        // The view work is posted rather than done here, and the handler draws it only if
        // boysGirls still refers to this object.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = boysGirls;
        handler.sendMessage(message);
    }

    @Override
    public void onFinishRequest() {

    }

    @Override
    public void onCancelRequest() {

    }

    public final void reportReadEvent(String topic,String action,String uuid,String content) {
        // Creates the reporter lazily, so the method works even before initView has created one.
        if (eventReporter2 == null) {
            eventReporter2 = new EventReporter2();
        }

        // type, chapterUuid and tm only feed the log line.
        String type = "readRequest";
        String chapterUuid = uuid;
        String tm = content;
        Log.e(TAG, type + ": uuid = " + chapterUuid + "content = " + tm);

        // Builds the four-key event object; a JSONException from put is printed and nothing is
        // sent.
        JSONObject insertData = new JSONObject();
        try {
            insertData.put("topic", topic);
            insertData.put("action", action);
            insertData.put("uuid", uuid);
            insertData.put("content", content);
            eventReporter2.report(insertData);
            //异常处理
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result) {
        // An empty data array is rewritten as an empty object so Gson can parse it into
        // PublishDown's data object; for example, "data":[] becomes "data":{}. The parsed page is
        // then posted with what 2.
        result = result.replace("\"data\":[]","\"data\":{}");
        watching = watchingGson.fromJson(result, PublishDown.class);
        Message message = Message.obtain();
        message.what = 2;
        message.obj = watching;
        handler.sendMessage(message);
    }

    /**
     * Display it in your longer column of books.
     * @param watching
     */
    public final void showWatchingData(PublishDown watching) {
        // The mode set by the refresh callbacks decides how a page is used: MODE_INIT builds the
        // adapter and a non-scrolling layout, MODE_REFRESH replaces all items and MODE_LOAD_MORE
        // appends. The refresh and load-more branches close their indicators here.
        switch (mode) {
            case MODE_INIT:
                tv_moretitle.setText(watching.getData().getDoukan().getColumn_name());
                // The first page creates the adapter that the refresh and load-more branches later
                // reuse, so those branches depend on this one having run.
                watchingAdapter = new WatchingAdapter2(getActivity(),watching.getData().getDoukan().getList());
                rl_moreser.setAdapter(watchingAdapter);
                //设置不可以滚动
                linearLayoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rl_moreser.setLayoutManager(linearLayoutManager);

                watchingAdapter.setOnWatchingClickListener(new WatchingAdapter2.OnWatchingClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(!ClickGuard.canClick()) {
                            return;
                        }

                        Intent intent3 = new Intent(getActivity(), BookDetailActivity.class);
                        intent3.putExtra("book_uuid", watchingAdapter.getItem(position).getBook_uuid());
                        intent3.putExtra("page_entry","完结女生");
                        startActivity(intent3);
                    }
                });
                // Top and bottom spacing of 10 are passed to the decoration by key.
                ArrayMap<String, Integer> decoration = new ArrayMap<>();
                decoration.put("top_decoration", 10);
                decoration.put("bottom_decoration", 10);
                rl_moreser.addItemDecoration(new MapSpaceDecoration(decoration));
                break;
            case MODE_REFRESH:
                // Without an adapter from a first page the refreshed items are dropped, but the
                // list still scrolls to the top and the header closes.
                if(watchingAdapter != null) {
                    watchingAdapter.clearItems();
                    watchingAdapter.addItems(watching.getData().getDoukan().getList());
                }

                //always go to the top of list.
                rl_moreser.scrollToPosition(0);
                smartRefreshLayout.finishRefresh();
                break;
            case MODE_LOAD_MORE:
                // New items go after the existing ones; for example, with 20 items held, a page of
                // 20 is inserted at position 20 and the list then scrolls to position 40, its new
                // size.
                watchingAdapter.insertItems(watchingAdapter.getItems().size(),watching.getData().getDoukan().getList());
                rl_moreser.scrollToPosition(watchingAdapter.getItems().size());
                smartRefreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * Synchronization of readings.
     * @param
     */
    public final void reportFinish(int module,List<String> bookUuids) {
        try {
            // Each batch gets a new ViewListReporter with this fragment attached. The JSON event
            // has topic viewlist, the module number under uuid and the uuid,position strings as an
            // array under content; for example, module 1 with ["abc,1","def,3"].
            viewListReporter = new ViewListReporter();
            viewListReporter.attachView(this);
            finishReportParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String bookuuid : bookUuids) {
                jsonArray.put(bookuuid);
            }
            finishReportParams.put("topic", "viewlist");
            finishReportParams.put("action", "finishgirl");
            finishReportParams.put("uuid",module);
            finishReportParams.put("content", jsonArray);
            viewListReporter.report(ApiUrls.EVENT_REPORT,finishReportParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络数据
     */
    public final void loadWatchingData() {
        // Replacing watching with an empty object makes any pending what-2 message fail the
        // handler's identity check. The request carries the current page window, for example start
        // 20 and length 20 after one load-more, and this fragment is attached to receive the
        // reply.
        watching = new PublishDown();
        watchingGson = new Gson();
        watchingParams = new HashMap<>();
        watchingRequest = new WatchingRequest();
        watchingRequest.attachView(this);
        watchingParams.put("authorization",token);
        watchingParams.put("net", NetworkUtils.getNetworkType(getActivity()));
        watchingParams.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        watchingParams.put("temp_ssp","1");
        watchingParams.put("start",mOffset);
        watchingParams.put("length",mPageSize);
        watchingRequest.request(ApiUrls.WATCHING_LIST,watchingParams);
    }

    /**
     * 请求网络数据
     */
    public final void loadBoysGirlsData() {
        // Same reset for the channel data: the empty BoysGirls makes pending what-1 messages fail
        // the handler's identity check. The request uses a fixed channel id, with this fragment
        // set as the presenter's view.
        boysGirls = new BoysGirls();
        boysGirlsGson = new Gson();
        boysGirlsParams = new HashMap<>();
        boysGirlsRequest = new ReadRequestPresenter();
        boysGirlsRequest.setView(this);
        boysGirlsParams.put("authorization",token);
        boysGirlsParams.put("net", NetworkUtils.getNetworkType(getActivity()));
        boysGirlsParams.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        boysGirlsParams.put("temp_ssp","1");
        boysGirlsParams.put("channel_id","4133e801-44b6-4111-a26e-a41dca4c4a2f");
        boysGirlsRequest.loadChapter(ApiUrls.CHANNEL_DATA,boysGirlsParams);
    }

    /**
     * 初始化广告位数据
     */
    public final void initAdPresenter() {
        // Must run before requestAdConfig: it creates the presenter, registers this fragment as
        // the callback that receives onAd, and creates the adParams map.
        presenter = new AdPresenter();
        presenter.setCallback(BoysGirlsFragment2.this);
        adParams = new HashMap<>();
    }

    /** 加载穿山甲标准文字广告资源 */
    public final void loadTtNativeAd(String codeid) {
        /** 触发广告前，清空container的内容*/
        adContainer.removeAllViews();

        // Asks for three TT express ads for the adsense uuid from the configuration, with an
        // accepted express size of 350 by 0 and an image size of 640 by 320. The container was
        // cleared just before, so an old ad does not stay on screen while the new one loads.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setAdCount(3)
                // 如果是模版广告，需要传入参数
                .setExpressViewAcceptedSize(350, 0)
                //模板广告需要设置期望广告图片的大小
                .setImageAcceptedSize(640, 320)
                .build();
        // Relies on initTtAdNative having set mTTAdNative, which onAd does just before calling
        // this method; a load error empties the container again.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: load error : " + code + ", " + message);
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is bound and rendered; a null or empty list leaves
                // the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                ttExpressAd = ads.get(0);
                // 必须设置，广告的点击、show等事件监听回调
                bindTtExpressAd(ttExpressAd, 0);
                // The start time lets the render callbacks log how many milliseconds rendering
                // took.
                mLastRenderTime = System.currentTimeMillis();
                ttExpressAd.render();
            }
        });
    }

    /**add the click service to the button which popup you the text ad. Reports the click behavior of the text ad. */
    public final void bindTtExpressAd(TTNativeExpressAd ad, int index) {
        //设置文字广告展示交互
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // The ad view reaches the container only on render success, replacing whatever is
            // there; clicks are reported with uuid "2" and the configured adsense uuid.
            @Override
            public void onAdClicked(View view, int type) {
                //点击
                reportReadEvent("click","adclick","2",adData.getData().getAdsense_uuid());

            }
            @Override
            public void onAdShow(View view, int type) {
                //展示
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "render fail:" + (System.currentTimeMillis() - mLastRenderTime));
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "render suc:" + (System.currentTimeMillis() - mLastRenderTime));
                // Add the ad view to a container.
                adContainer.removeAllViews();
                adContainer.addView(view);
                //渲染成功
            }
        });
        //app文字广告的下载监听添加
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // A download listener is attached only to ads whose interaction type is a download;
            // other ads stop here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later ones leave it true.
                if (!mIsDownloadStarted) {
                    mIsDownloadStarted = true;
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
