/*
 * Builds the book-mall screen and fetches its data in a fixed chain. The upper-section observer
 * requests the lower section, the lower-section observer requests the hot-read page, and the
 * hot-read observer requests channel data; the continue-read observer then loads ads into the top,
 * middle and bottom containers. Each observer parses JSON with Gson and passes lists to show*
 * methods, which build or refill RecyclerView adapters. Pull-to-refresh and load-more page the
 * hot-read list through offset, pageSize and loadMode, which showHotReads reads to decide whether
 * to replace or append. Stored popup data can open an activity dialog and then a recommend dialog,
 * limited by counters kept in preferences, and onScrollStop reports which items are fully on
 * screen.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import org.greenrobot.eventbus.EventBus;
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
import com.evvelio.xiaoshuo.Bean.BookMallDownOpt;
import com.evvelio.xiaoshuo.Bean.BookMallUpOpt;
import com.evvelio.xiaoshuo.Bean.BookShalfADbean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.DialogActivityBean;
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.Bean.HotRead;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.AuthorDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifyActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifySecondActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.EndActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.RankingActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SearchActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.TopicInfoActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.WebViewActivity;
import com.evvelio.xiaoshuo.widget.FadingScrollView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements the banner, click, NativeExpressAD, AdCallback and scroll-status callbacks
 * itself, so `this` is the listener passed to the banner, the entry views, each NativeExpressAD
 * and the FadingScrollView.
 */
public class BookMallFragment extends BaseFragment implements OnBannerListener, View.OnClickListener, NativeExpressAD.NativeExpressADListener, AdCallback, FadingScrollView.OnScrollStatusListener {

    /**
     * onDestroy clears this only when it still points at the fragment being destroyed, so
     * destroying an older fragment does not drop a newer one.
     */
    public static BookMallFragment instance;
    public static final String TAG = BookMallFragment.class.getSimpleName();
    public int loadMode = 0;       //0默认，1下拉刷新，2上拉加载
    /**
     * Start index of the hot-read page, sent as "start". reloadFirstPage resets it to 0 and
     * loadNextPage adds pageSize before each request, so it is always a multiple of pageSize.
     */
    public int offset = 0;
    /**
     * Page length, sent as "length". It is also the step for offset and the divisor in the
     * load-more check, so it must stay above zero.
     */
    public int pageSize = 10;

    /**
     * This lazily created singleton is shared by every caller of getInstance() until the fragment
     * is destroyed.
     */
    public static BookMallFragment getInstance() {
        if (instance == null) {
            instance = new BookMallFragment();
        }
        return instance;
    }

    /**
     * Created in onCreateView before initViews, because initViews reads the stored authorization
     * from it.
     */
    public PrefsHelper prefs;
    /**
     * Token placed in every request map. It is re-read from prefs in initViews and onResume, and
     * in the refresh and load-more handlers when it is empty.
     */
    public String authorization;
    public BookMallViewModel viewModel;
    public LoadingHelper loadingDialog;
    public View rootView;
    public LinearLayout loadingContainer;
    public LinearLayout contentLayout;
    public LinearLayout errorLayout;
    public TextView retryText;
    public SmartRefreshLayout refreshLayout;
    public TextView noMoreText;

    public Banner banner;
    /**
     * Rebuilt on each showBanners call from the banners' cover URLs, in banner order.
     */
    public List<String> bannerImages;

    public TextView classifyEntry;     //分类
    public TextView rankingEntry;      //排行榜
    public TextView topRankingEntry;
    public TextView finishedEntry;     //完结榜
    public TextView bookListEntry;     //书单

    public FrameLayout adContainerTop;
    public FrameLayout adContainerMiddle;
    public FrameLayout adContainerBottom;

    //主编推荐
    public TextView firstColumnTitle;
    public RecyclerView firstColumnList;
    public GridLayoutManager firstColumnLayout;
    public ColumnAdapter firstColumnAdapter;
    public View firstColumnVisibleView = null;

    //精品汇聚
    public TextView secondColumnTitle;
    public RecyclerView secondColumnList;
    public GridLayoutManager secondColumnLayout;
    public View secondColumnVisibleView = null;
    public ProductAdapter secondColumnAdapter;

    //大神作家
    public TextView rankingMoreText;  //更多
    public ImageView rankingIcon;      //更多图标
    public RecyclerView authorList;
    public View authorVisibleView = null;
    public LinearLayoutManager authorLayout;
    public AuthorAdapter authorAdapter;

    //好评佳作
    public TextView praiseTitle;
    public RecyclerView praiseList;
    public GridLayoutManager praiseLayout;
    public PraiseAdapter praiseAdapter;
    public View praiseVisibleView = null;

    //全网热读
    public RecyclerView hotReadList;
    public LinearLayoutManager hotReadLayout;
    public HotReadAdapter hotReadAdapter;
    public View hotReadVisibleView = null;


    public FadingScrollView scrollView;

    public BookMallUpOpt mallUpOpt;        //上半部分所有数据
    public BookMallDownOpt downOpt;        //下半部分所有数据
    public Gson gson;
    public List<BookMallUpOpt.MallUpOpt.Column> columns;
    public List<BookMallDownOpt.AuthorPraise.Author> authors;
    public List<BookMallDownOpt.AuthorPraise.Praise> praises;
    public List<HotRead.DataBean.Hot> hotList;
    public HotRead hotRead;
    public long adLoadTime = 0;                        //广告开始加载时间
    public boolean downloadActive = false;             //下载是否激活
    public boolean needsReload = false;           //不可见时取消了请求，再次可见时需要补加载
    public DialogActivityBean activityDialogData;
    public DialogRecommendBean recommendDialogData;
    public Gson activityGson;
    public Gson recommendGson;
    public ActivityDialog activityDialog;
    public RecommendDialog recommendDialog;
    public boolean isFirst = false;

    /**
     * Latest lower-section JSON after the empty-value rewrites. Handler message 2 acts only when
     * its payload string equals this value.
     */
    public String downOptJson;
    public boolean firstResumePending = false;     // onResume 是否还是第一次执行

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_mall, container, false);
        // prefs must exist before initViews, which reads authorization from it, and before the
        // popup counters below are read.
        prefs = new PrefsHelper(getActivity());
        initViews(rootView);
        // Runs after initViews because it uses refreshLayout and noMoreText, which initViews looks
        // up.
        initRefreshLayout();

        // Binds a loading view over loadingContainer. The returned helper is kept so the observers
        // and the handler can hide it once data is shown.
        DialogBuilder.DialogBuilderOptions builder = DialogFactory.bind(loadingContainer);
        builder.setLayout(R.layout.dialog_loading);
        builder.setColor(R.color.white);
        builder.setDuration(3500);
        builder.setAngle(30);
        loadingDialog = builder.show();

        firstResumePending = true;

        // loadTtAds calls loadNativeExpressAd on this instance without a null check, so it has to
        // be created before any TT ad request.
        initAdNative();

        // hotLoaded2 decides whether the popup counters are saved and the dialogs shown. If the
        // date cannot be parsed, it keeps its default of false and no dialog opens.
        try {
            hotLoaded2 = DateUtils.isNewDay(DateUtils.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both counters default to -1 when nothing is stored. Each restore call decrements before
        // comparing with -1, so a missing counter becomes -2 and never shows a dialog.
        popupNum = (int) prefs.get("popup_num", -1);
        popupActivityNum = (int) prefs.get("popup_activity_num", -1);
        // Tries the activity dialog first. The recommend dialog is restored here only when no
        // activity JSON is stored; otherwise it is restored by the activity dialog's click and
        // close handlers.
        restoreActivityDialog();

        // Turned off after initRefreshLayout enabled refresh, so neither gesture works until the
        // hot-read observer, or the retry path, enables both again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        return rootView;
    }

    public TTAdNative ttAdNative;
    /**
     * One TT express ad per slot, kept after loading so that render can be called on it.
     */
    public TTNativeExpressAd ttAdTop, ttAdMiddle, ttAdBottom;
    /**
     * GDT views per slot. onADLoaded destroys the previous view of a slot before storing the new
     * one.
     */
    public NativeExpressADView adViewTop, adViewMiddle, adViewBottom;
    /**
     * Each loadGdtAd call overwrites this field, so after the three-slot loop it refers only to
     * the loader created for the last slot.
     */
    public NativeExpressAD nativeExpressAd;
    public java.util.LinkedList<Integer> gdtSlots = new java.util.LinkedList<>();  // slot of each pending GDT request, in order
    /**
     * loadTtAds and loadGdtAd read it at request time as the target slot, and onADLoaded
     * overwrites it with the slot popped from gdtSlots.
     */
    public int adSlotIndex;     //当前加载的广告位：0上，1中，2下

    public final void initAdNative() {
        ttAdNative = AdManager.get().createAdNative(getContext());
    }

    /**
     * Remaining show count for the activity popup, loaded from "popup_activity_num" and changed
     * only in memory unless restoreActivityDialog writes it back.
     */
    public int popupActivityNum;
    public int popupNum;
    /**
     * Result of the new-day check made in onCreateView. Both restore methods use it to gate saving
     * the counter and showing the dialog.
     */
    public boolean hotLoaded2;
    /**
     * Parses the stored activity popup and decides whether to show it. The counter is decremented
     * on every call that finds an image URL, but it is written back only on a new day while it is
     * still at least 0. Example: a stored 2 becomes 1, is saved, and the dialog may show. A stored
     * 0 becomes -1, so nothing is saved or shown.
     */
    public final void restoreActivityDialog() {
        activityDialogData = new DialogActivityBean();
        activityGson = new Gson();
        // JSON cached under "DialogActivity". A null or empty value falls through to the recommend
        // dialog instead.
        String data = (String) prefs.get("DialogActivity", null);
        if (TextUtils.isEmpty(data)) {
            restoreRecommendDialog();
            return;
        }
        // An empty JSON array under "data" is rewritten to an empty object, because Gson rejects
        // an array where the bean declares an object field.
        String activityData = data.replace("\"data\":[]", "\"data\":{}");
        activityDialogData = activityGson.fromJson(activityData, DialogActivityBean.class);
        if (activityDialogData != null && activityDialogData.getData() != null && activityDialogData.getData().getImg_url() != null) {
            popupActivityNum -= 1;
            if (hotLoaded2) {
                if (popupActivityNum > -1) {
                    prefs.put("popup_activity_num", popupActivityNum);
                    // The dialog opens only when show_page contains the "SCJX" token. The
                    // decremented counter has already been saved either way.
                    if (activityDialogData.getData().getShow_page().indexOf("SCJX") != -1)
                        showActivityDialog(activityDialogData);
                }
            }
        }
    }

    /**
     * Uses the same counter scheme as restoreActivityDialog, with "DialogRecommend" and
     * "popup_num". It also requires a server popup_num above zero and a non-null book list.
     */
    public final void restoreRecommendDialog() {
        recommendDialogData = new DialogRecommendBean();
        recommendGson = new Gson();
        String data = (String) prefs.get("DialogRecommend", null);
        if (!TextUtils.isEmpty(data)) {
            // Same empty-array-to-object rewrite as the activity popup, so Gson can map "data"
            // onto an object.
            String topicData = data.replace("\"data\":[]", "\"data\":{}");
            recommendDialogData = recommendGson.fromJson(topicData, DialogRecommendBean.class);
            // Example: popupNum read as 1 becomes 0, which is still above -1, so 0 is stored and
            // this is the last showing. The next call turns it into -1 and stops.
            if (recommendDialogData != null && recommendDialogData.getData() != null && recommendDialogData.getData().getPopup_num() > 0 && recommendDialogData.getData().getBook() != null) {
                popupNum -= 1;
                if (hotLoaded2) {
                    if (popupNum > -1) {
                        prefs.put("popup_num", popupNum);
                        if (recommendDialogData.getData().getShow_page().indexOf("SCJX") != -1)
                            showRecommendDialog(recommendDialogData);
                    }
                }
            }
        }
    }

    /**
     * 加载穿山甲广告
     * @param adsense_uuid 广告id
     */
    public final void loadTtAds(String adsense_uuid) {
        // The slot is copied into a final local at request time. Callers change adSlotIndex three
        // times in a loop, so the field may hold another slot by the time this request's callback
        // runs.
        final int slot = adSlotIndex;
        // Every call clears all three containers, so the three-slot loop empties each container
        // before any ad is placed. A rendered ad is added later, in onRenderSuccess.
        adContainerTop.removeAllViews();
        adContainerMiddle.removeAllViews();
        adContainerBottom.removeAllViews();
        // Asks for a single ad with deep links allowed, an express width of 350 with height passed
        // as 0, and an image size of 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsense_uuid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String logMsg = "onError: load error : " + code + ", " + message;
                (slot == 0 ? adContainerTop : slot == 1 ? adContainerMiddle : adContainerBottom).removeAllViews();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the slot's container as the earlier clearing left
                // it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The slot is the one this request was issued for.
                switch(slot){
                    case 0:
                        ttAdTop = ads.get(0);
                        setupTtAd(ttAdTop,0);
                        // adLoadTime is shared by all slots, so the render timings in setupTtAd
                        // measure from the most recent load in any slot.
                        adLoadTime = System.currentTimeMillis();
                        ttAdTop.render();
                        break;
                    case 1:
                        ttAdMiddle = ads.get(0);
                        setupTtAd(ttAdMiddle, 1);
                        adLoadTime = System.currentTimeMillis();
                        ttAdMiddle.render();
                        break;
                    case 2:
                        ttAdBottom = ads.get(0);
                        setupTtAd(ttAdBottom, 2);
                        adLoadTime = System.currentTimeMillis();
                        ttAdBottom.render();
                        break;
                }
            }
        });
    }

    /**
     * 设置穿山甲广告
     * @param expressAd 广告
     * @param n 广告位
     */
    public final void setupTtAd(TTNativeExpressAd expressAd, final int n) {
        // Clicks report an ad click with uuid "2" and the adsense uuid. A successful render
        // replaces the contents of slot n's container with the rendered view.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Relies on continueReadData being set. Both ad entry points, onAd and the
                // continue-read observer, assign it before loading ads.
                reportEvent("click", "adclick", "2", continueReadData.getData().getAdsense_uuid());
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                String logMsg = "render fail:" + (System.currentTimeMillis() - adLoadTime);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String logMsg = "render suc:" + (System.currentTimeMillis() - adLoadTime);
                // Any slot number other than 0 or 1 goes to the bottom container.
                FrameLayout container = n == 0 ? adContainerTop : n == 1 ? adContainerMiddle : adContainerBottom;
                container.removeAllViews();
                container.addView(view);
            }
        });

        // 只有下载类广告才需要监听下载状态
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Records that a download has started. The flag is a single field shared by every
                // slot's ad.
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
     * 加载广点通广告
     * @param adsense_uuid 广告id
     */
    public final void loadGdtAd(String adsense_uuid) {
        // Each call builds a new NativeExpressAD with this fragment as the listener, so onADLoaded
        // and onNoAD serve every slot. The slot is recovered from gdtSlots.
        try {
            // Full width with automatic height, so the template sizes itself to the container.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            nativeExpressAd = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", adsense_uuid , this);

            // Autoplay policy 1 with muted playback, and a maximum video duration of 0.
            // getVideoPlayPolicy(1, ...) always returns 1.
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());

            nativeExpressAd.setMaxVideoDuration(0);
            nativeExpressAd.setVideoPlayPolicy(getVideoPlayPolicy(1, getContext()));
            // The slot is queued before loadAD so onADLoaded can pop it. Responses are paired with
            // slots by queue order, which holds only if they arrive in the order the requests were
            // made.
            gdtSlots.add(adSlotIndex);
            nativeExpressAd.loadAD(1);

        } catch (NumberFormatException e) {
            // Only a NumberFormatException is caught, and it shows a toast; any other exception
            // reaches the caller.
            Toast.makeText(getActivity(), "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attached only to GDT views whose bound ad pattern type is 2, in onADLoaded. All of its
     * callbacks have empty bodies.
     */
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

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A token that is empty, for example never loaded, is re-read before the refresh
                // requests are built.
                if (TextUtils.isEmpty(authorization))
                    authorization = (String) prefs.get("authorization", "");
                // Ends the header animation after at most two seconds. showHotReads in refresh
                // mode calls finishRefresh earlier when page one arrives.
                layout.finishRefresh(2 * 1000);

                // Reloads page one of hot reads and the lower section, but not the upper section.
                // The lower-section observer then calls loadHotReads again with the same offset
                // and mode.
                reloadFirstPage();
                noMoreText.setVisibility(View.GONE);
                // Load-more is turned back on because reaching the last page turns it off.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (TextUtils.isEmpty(authorization))
                    authorization = (String) prefs.get("authorization", "");
                // Same two-second cap for the footer; showHotReads in append mode finishes it when
                // the page arrives.
                layout.finishLoadMore(2 * 1000);

                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Without a parsed hot-read total the next page cannot be judged, so loading
                    // just stops.
                    if (hotRead == null || hotRead.getHotBean() == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }

                    // next is the page number after the current one, and count is the number of
                    // items needed to fill through it. Example with pageSize 10 and total 25:
                    // offset 0 gives count 10, so start 10 loads. Offset 10 gives 20, so start 20
                    // loads. Offset 20 gives 30, which is above 25, so the no-more text shows and
                    // load-more is turned off.
                    int next = (offset + pageSize)/pageSize;
                    int count = next * pageSize;
                    if (count <= hotRead.getHotBean().getTotal())
                        loadNextPage();
                    else {
                        noMoreText.setVisibility(View.VISIBLE);
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    // Offline, load-more simply ends without changing offset.
                    refreshLayout.finishLoadMore();
                }

            }
        });

        // Material header for refresh and a scaling ball-pulse footer for load-more.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);



    }

    /**
     * Finds every view, including the three ad containers, and sends clicks on the entries and the
     * ranking controls to onClick. It reads authorization from prefs, so prefs must already exist.
     */
    public final void initViews(View rootView) {
        new EventReporter2();
        authorization = (String) prefs.get("authorization", "");
        refreshLayout = rootView.findViewById(R.id.act_bookstore_refresh);
        loadingContainer = rootView.findViewById(R.id.loading_container);
        banner = rootView.findViewById(R.id.flipperPages);
        noMoreText = rootView.findViewById(R.id.no_more);
        classifyEntry = rootView.findViewById(R.id.entry_classify);
        rankingEntry = rootView.findViewById(R.id.entry_ranking);
        topRankingEntry = rootView.findViewById(R.id.top_ranking_list);
        finishedEntry = rootView.findViewById(R.id.finished_ranking_list);
        bookListEntry = rootView.findViewById(R.id.book_list);

        adContainerTop = rootView.findViewById(R.id.ad_container_top);
        adContainerMiddle = rootView.findViewById(R.id.ad_container_middle);
        adContainerBottom = rootView.findViewById(R.id.ad_container_bottom);

        classifyEntry.setOnClickListener(this);
        rankingEntry.setOnClickListener(this);
        topRankingEntry.setOnClickListener(this);
        finishedEntry.setOnClickListener(this);
        bookListEntry.setOnClickListener(this);

        firstColumnTitle = rootView.findViewById(R.id.type_1_title_text_view);
        firstColumnList = rootView.findViewById(R.id.book_first_recycler);

        secondColumnTitle = rootView.findViewById(R.id.type_2_title_text_view);
        secondColumnList = rootView.findViewById(R.id.book_second_recycler);

        TextView columnMoreText = rootView.findViewById(R.id.type_1_more_text_view);
        rankingMoreText = rootView.findViewById(R.id.ranking_more);
        rankingIcon = rootView.findViewById(R.id.ranking_icon);
        authorList = rootView.findViewById(R.id.book_ranking_recycler);

        // The ranking text and its icon share the same onClick branch target.
        rankingMoreText.setOnClickListener(this);
        rankingIcon.setOnClickListener(this);

        praiseTitle = rootView.findViewById(R.id.magazine_more_text_view);
        praiseList = rootView.findViewById(R.id.magazine_recycler);

        hotReadList = rootView.findViewById(R.id.fine_word_textview);

        scrollView = rootView.findViewById(R.id.act_bookstore_scrollview);
        // Scroll start and stop go to this fragment. onScrollStop drives the exposure reports.
        scrollView.setOnScrollStatusListener(this);

        contentLayout = rootView.findViewById(R.id.act_container);
        errorLayout = rootView.findViewById(R.id.load_fail_layout);
        // The retry view gets its click listener only when the error layout is shown.
        retryText = rootView.findViewById(R.id.retry_textview);

    }

    /**
     * loadMode 1 makes showHotReads replace the list, scroll to the top and finish the refresh.
     */
    public final void reloadFirstPage() {
        offset = 0;
        loadMode = 1;
        loadHotReads();
        loadMallDownOpt();
    }

    /**
     * offset is advanced before the request so that "start" points at the next page. loadMode 2
     * makes showHotReads append it.
     */
    public final void loadNextPage() {
        offset += pageSize;
        loadMode = 2;
        loadHotReads();
    }

    @Override
    public void onAd(int type, Object data) {
        if(type == 4){
            continueReadData = (ContinueReadBean) data;
            if ("gdt".equals(continueReadData.getData().getAd_type())) {
                // adSlotIndex is set before each call because both loaders read it as the target
                // slot.
                for (int i = 0; i < 3; i++) {
                    adSlotIndex = i;
                    loadGdtAd(continueReadData.getData().getAdsense_uuid());
                }
            } else if ("th".equals(continueReadData.getData().getAd_type())) {
                for (int i = 0; i < 3; i++) {
                    adSlotIndex = i;
                    loadTtAds(continueReadData.getData().getAdsense_uuid());
                }
            }
        }else if(type == 5){
            BookShalfADbean bookShalfADbean = (BookShalfADbean) data;
            // The image ad is added without clearing the top container, so it sits alongside
            // whatever that container already holds.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_ad, null, false);
            ImageView image = view.findViewById(R.id.ad_logo);
            // Glide loads media_url into the logo view with rounded corners of radius 10.
            Glide.with(getActivity()).load(bookShalfADbean.getData().getMedia_url())
                    .transform(new RoundedCorners(10)).into(image);
            adContainerTop.addView(view);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            LogUtils.log(TAG, "setUserVisibleHint: 取消请求");
            LogUtils.log(TAG, "setUserVisibleHint isFrist: " + isFirst);
            if (viewModel != null) {
                // The flag is set only once the ViewModel exists, because requests can only have
                // been in flight after initViewModel ran.
                needsReload = true;
                viewModel.cancelRequests();
            }
        } else {
            // 只补加载之前被取消的第一个请求，后续请求在回调中依次发起
            if (needsReload) {
                // Checks run in chain order: upper section, lower section, hot reads, channel
                // data. At most one request is sent here.
                if (!upOptLoaded) {
                    loadMallUpOpt();
                } else if (!downOptLoaded) {
                    loadMallDownOpt();
                } else if (!hotLoaded) {
                    loadHotReads();
                } else if (!continueLoaded) {
                    loadChannelData("1", ClickGuard.getChannelId(MyApplication.getInstance()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The four flags are set true by the observers when their responses arrive. setUserVisibleHint
     * reads them to find where the chain stopped.
     */
    public boolean upOptLoaded = false;
    public boolean downOptLoaded = false;
    public boolean hotLoaded = false;
    public boolean continueLoaded = false;

    @Override
    public void initViewModel() {

        mallUpOpt = new BookMallUpOpt();
        downOpt = new BookMallDownOpt();
        hotRead = new HotRead();

        columns = new ArrayList<>();
        gson = new Gson();
        authors = new ArrayList<>();
        praises = new ArrayList<>();
        hotList = new ArrayList<>();
        ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = new ViewModelProvider(this, androidFactory).get(BookMallViewModel.class);
        viewModel.getUpOptData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String upOptData) {
                upOptLoaded = true;
                // The raw JSON is cached under "selectUpOpt" before parsing.
                prefs.put("selectUpOpt", upOptData);
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                mallUpOpt = gson.fromJson(upOptData, BookMallUpOpt.class);
                columns = mallUpOpt.getData().getColumns();
                // showBanners and showColumns rebuild the banner and the first two grids from the
                // new bean.
                showBanners(mallUpOpt);
                showColumns(columns);

                loadingDialog.hide();
                // Next step of the chain, sent once the upper section is shown.
                loadMallDownOpt();
            }
        });
        viewModel.getDownOptData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                downOptLoaded = true;
                downOptJson = json;
                // Empty-array "data" and empty-string "haoping_banner" are rewritten to empty
                // objects so Gson maps them onto the bean's object fields.
                downOptJson = downOptJson.replace("\"data\":[]", "\"data\":{}");
                downOptJson = downOptJson.replace("\"haoping_banner\":\"\"", "\"haoping_banner\":{}");
                downOptJson = downOptJson.replace("\"data\":[]", "\"data\":{}");
                downOptJson = downOptJson.replace("\"haoping_banner\":\"\"", "\"haoping_banner\":{}");
                downOpt = gson.fromJson(downOptJson, BookMallDownOpt.class);
                authors = downOpt.getData().getAuthors();
                praises = downOpt.getData().getPraises();
                // showAuthors and showPraises refill existing adapters after the first response.
                showAuthors(authors);
                showPraises(praises);

                // Next step: hot reads with the current offset and loadMode.
                loadHotReads();
            }
        });
        viewModel.getHotReadData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                // An empty response still moves on to channel data, but hotLoaded stays false and
                // the shown list is unchanged.
                if (!TextUtils.isEmpty(json)) {
                    hotLoaded = true;
                    prefs.put("selectHot", json);
                    hotRead = gson.fromJson(json, HotRead.class);
                    // Refresh and load-more are turned on only once a list is shown, which undoes
                    // the disabling in onCreateView.
                    if (hotRead != null && hotRead.getHotBean() != null && hotRead.getHotBean().getList() != null) {
                        hotList = hotRead.getHotBean().getList();
                        loadingDialog.hide();
                        showHotReads(hotList);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // Called whether or not the hot-read JSON was usable.
                loadChannelData("1", ClickGuard.getChannelId(MyApplication.getInstance()));

            }
        });
        viewModel.getContinueReadData().observe(this, new Observer<ContinueReadBean>() {
            @Override
            public void onChanged(ContinueReadBean contineReadData) {
                continueReadData = contineReadData;
                // The ad loop runs three times with adSlotIndex set to 0, 1 and 2 in turn; each request
                // keeps its slot (gdtSlots, or the TT listener's own slot) for its callback.
                continueLoaded = true;
                // Ad type "gdt" uses loadGdtAd and "th" uses loadTtAds; any other type loads no
                // ads.
                if ("gdt".equals(contineReadData.getData().getAd_type())) {
                    for (int i = 0; i < 3; i++) {
                        adSlotIndex = i;
                        loadGdtAd(contineReadData.getData().getAdsense_uuid());
                    }
                } else if ("th".equals(contineReadData.getData().getAd_type())) {
                    for (int i = 0; i < 3; i++) {
                        adSlotIndex = i;
                        loadTtAds(contineReadData.getData().getAdsense_uuid());
                    }
                }
            }
        });

        // Online: the error layout is hidden and the chain starts. Offline: the loader is hidden,
        // both gestures stay off, and retry gets its listener.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                loadMallUpOpt();
            } else {
                loadingDialog.hide();
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(this);
            }
        } else {
            loadingDialog.hide();
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryText.setOnClickListener(this);
        }

    }

    /**
     * Builds the channel request from the token, the network type as a string, temp_ssp, the
     * channel id and the device number. The map is raw-typed, so its values are not type-checked.
     */
    public final void loadChannelData(String temp_ssp, String channel_id) {
        ArrayMap map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", "" + NetworkUtils.getNetworkType(getContext()));
        map.put("temp_ssp", temp_ssp);
        map.put("channel_id", channel_id);
        map.put("device_number", DeviceUtils.getDeviceNumber(getContext()));
        viewModel.loadChannelData(map);
    }

    /**
     * "start" and "length" come from offset and pageSize, so callers must update offset and
     * loadMode before calling.
     */
    public final void loadHotReads() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getActivity()));
        map.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        map.put("temp_ssp", "1");
        map.put("start", offset);
        map.put("length", pageSize);
        viewModel.loadHotReads(map);
    }

    /**
     * Request for the banner and the first two columns. The observer answers by requesting the
     * lower section.
     */
    public final void loadMallUpOpt() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getActivity()));
        map.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        map.put("temp_ssp", "1");
        viewModel.loadMallUpOpt(map);
    }

    /**
     * Request for the author and praise sections. The observer answers by requesting hot reads.
     */
    public final void loadMallDownOpt() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("authorization", authorization);
        map.put("net", NetworkUtils.getNetworkType(getActivity()));
        map.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        map.put("temp_ssp", "1");
        viewModel.loadMallDownOpt(map);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.entry_classify:   //分类
                intent = new Intent(getActivity(), ClassifyActivity.class);
                startActivity(intent);
                break;
            case R.id.entry_ranking:    //排行榜
                intent = new Intent(getActivity(), RankingActivity.class);
                startActivity(intent);
                break;
            // The top ranking entry, the ranking "more" text and its icon all open RankingActivity
            // with position 5. The plain ranking entry opens it without a position.
            case R.id.top_ranking_list:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("position", 5);
                startActivity(intent);
                break;
            case R.id.finished_ranking_list://完结榜
                intent = new Intent(getActivity(), EndActivity.class);
                startActivity(intent);
                break;
            case R.id.book_list:    //书单
                // The book list opens through NavigationHelper under the route "ZTBookList", with
                // the token plus the common parameters.
                Map<String, String> map = new HashMap<>();
                map.put("authorization", authorization);
                FragmentActivity activity = getActivity();
                CommonParams.addCommonParams(map);
                NavigationHelper.navigate(activity, "ZTBookList", map);
                break;
            case R.id.retry_textview: //重试加载数据
                // When online, all three section requests are sent at once. The observers also
                // chain on, so the lower section and hot reads can be requested more than once.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        contentLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        loadMallUpOpt();
                        loadMallDownOpt();
                        loadHotReads();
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

                break;
            case R.id.ranking_more:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("position", 5);
                startActivity(intent);
                break;
            case R.id.ranking_icon:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("position", 5);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        String logMsg = "onADLoaded: " + ads.size();
        if (!gdtSlots.isEmpty()) adSlotIndex = gdtSlots.poll();

        switch (adSlotIndex) {
            case 0:
                if (adViewTop != null) {
                    adViewTop.destroy();
                }
                //得到的是模板广告视图
                adViewTop = ads.get(0);
                // Video templates, whose pattern type is 2, get mediaListener.
                if (adViewTop.getBoundData().getAdPatternType() == 2) {
                    adViewTop.setMediaListener(mediaListener);

                }
                // Slot 0 clears all three containers before adding its view, so a top ad that
                // arrives after the middle or bottom ads removes them.
                if (adContainerTop.getChildCount() > 0) {
                    adContainerTop.removeAllViews();
                }
                if (adContainerMiddle.getChildCount() > 0) {
                    adContainerMiddle.removeAllViews();
                }
                if (adContainerBottom.getChildCount() > 0) {
                    adContainerBottom.removeAllViews();
                }
                adContainerTop.addView(adViewTop);
                // render is called after the view is in its container.
                adViewTop.render();
                break;
            case 1:
                if (adViewMiddle != null) {
                    adViewMiddle.destroy();
                }
                //得到的是模板广告视图
                adViewMiddle = ads.get(0);
                if (adViewMiddle.getBoundData().getAdPatternType() == 2) {
                    adViewMiddle.setMediaListener(mediaListener);
                }
                if (adContainerMiddle.getChildCount() > 0) {
                    adContainerMiddle.removeAllViews();
                }
                // Slots 1 and 2 clear only their own container before adding.
                adContainerMiddle.addView(adViewMiddle);
                adViewMiddle.render();
                break;
            case 2:
                if (adViewBottom != null) {
                    adViewBottom.destroy();
                }
                //得到的是模板广告视图
                adViewBottom = ads.get(0);
                if (adViewBottom.getBoundData().getAdPatternType() == 2) {
                    adViewBottom.setMediaListener(mediaListener);
                }
                if (adContainerBottom.getChildCount() > 0) {
                    adContainerBottom.removeAllViews();
                }
                adContainerBottom.addView(adViewBottom);
                adViewBottom.render();
                break;
        }
    }

    /**
     * Set from the continue-read observer and onAd before ads load. Both ad click handlers read
     * its adsense uuid.
     */
    public ContinueReadBean continueReadData;
    @Override
    public void onADClicked(NativeExpressADView adView) {
        // GDT clicks report uuid "1", and TT clicks report uuid "2".
        reportEvent("click", "adclick", "1", continueReadData.getData().getAdsense_uuid());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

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

    @Override
    public void onNoAD(AdError adError) {
        String logMsg = "onNoAD: " + adError.getErrorMsg();
        gdtSlots.poll();
    }

    public void onAdLoadFail(int index) {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent;
        // A missing banner uuid is reported as an empty string.
        if (mallUpOpt.getData().getBanners().get(position).getBanner_uuid() == null)
            reportBannerClick(1, "");
        else
            reportBannerClick(1, mallUpOpt.getData().getBanners().get(position).getBanner_uuid());
        switch(mallUpOpt.getData().getBanners().get(position).getPage_type()){
            case 1:
                switch(mallUpOpt.getData().getBanners().get(position).getType()){
                    case 1://app内跳转
                        // uuid is everything after the first "=" in the path; for example,
                        // "detail?id=abc" gives "abc". A path without "=" gives indexOf -1, so
                        // substring(0) returns the whole path.
                        String uuid = mallUpOpt.getData().getBanners().get(position).getPath().
                                substring(mallUpOpt.getData().getBanners().get(position).getPath().
                                        indexOf("=") + 1);
                        switch(mallUpOpt.getData().getBanners().get(position).getCategory()){
                            case 1://分类
                                String logMsg1 = "OnBannerClick 分类详情: " + uuid;
                                intent = new Intent(getActivity(), ClassifySecondActivity.class);
                                // The classify screen receives the uuid, the page entry and the
                                // banner name as the category name.
                                intent.putExtra("first_category_uuid", uuid);
                                intent.putExtra("page_entry", "书城精选");
                                intent.putExtra("first_category_name", mallUpOpt.getData().getBanners().get(position).getBanner_name());
                                startActivity(intent);
                                break;
                            case 2://书籍
                                String logMsg = "OnBannerClick  书籍详情: " + uuid;
                                // ClickGuard.canClick gates the detail screen; a rejected tap
                                // still counts as reported above.
                                if(ClickGuard.canClick()){
                                    intent = new Intent(getActivity(), BookDetailActivity.class);
                                    intent.putExtra("book_uuid", uuid);
                                    intent.putExtra("page_entry", "书城精选");
                                    startActivity(intent);
                                }
                                break;
                            case 3://搜索
                                String logMsg3 = "OnBannerClick  搜索: " + uuid;
                                intent = new Intent(getActivity(), SearchActivity.class);
                                startActivity(intent);
                                break;
                            case 4://专题
                                String logMsg2 = "OnBannerClick  专题: " + uuid;
                                // A topic opens through NavigationHelper under "ZTDetails", with
                                // topicUuid plus the common parameters.
                                Map<String, String> map5 = new HashMap<>();
                                map5.put("topicUuid", uuid);
                                FragmentActivity activity = getActivity();
                                CommonParams.addCommonParams(map5);
                                NavigationHelper.navigate(activity, "ZTDetails", map5);
                                break;
                        }
                        break;
                    case 2://跳转外链
                        // The whole path is passed as the url, with banner_name as the title.
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", mallUpOpt.getData().getBanners().get(position).getBanner_name());
                        intent.putExtra("url", mallUpOpt.getData().getBanners().get(position).getPath());
                        intent.putExtra("page_entry", "书城精选");
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            String logMsg = "onHiddenChanged: " + hidden;
        } else {
            String logMsg = "onHiddenChanged: " + hidden;
            // Showing the fragment writes the label "精选" under "page_entry"; hiding it writes
            // nothing.
            prefs.put("page_entry", "精选");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay is tied to onStart and onStop, so it pauses while the fragment is not
        // started.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "111" page record that onResume starts.
        MobclickAgent.onPageEnd("111");
    }

    /**
     * Collects cover URLs in banner order, so a click position maps to the same index in
     * getBanners. A null list hides the banner instead.
     */
    public final void showBanners(BookMallUpOpt mallUpOpt) {
        if (mallUpOpt.getData().getBanners() != null) {
            bannerImages = new ArrayList<>();
            for (BookMallUpOpt.MallUpOpt.Banner banner : mallUpOpt.getData().getBanners()) {
                bannerImages.add(banner.getCover_img());
            }
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(bannerImages);
            banner.setBannerAnimation(Transformer.Default);
            // Pages change every 3000 ms, with a centred indicator.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(this);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a requested policy to the SDK value. 1 and 2 pass through, 0 becomes 1 on connected
     * Wi-Fi and 2 otherwise, and any other value becomes 0.
     */
    public static int getVideoPlayPolicy(int videoPlayPolicy, Context context) {
        if (videoPlayPolicy == 1) {
            return 1;
        } else if (videoPlayPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is checked. A null result, or one that is not connected,
            // gives 2.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return 1;
            }
            return 2;
        } else if (videoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Each case acts only when the message payload is still the current data, so an outdated
     * message is ignored. The no-argument Handler uses the looper of the thread that creates the
     * fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Case 1 compares by identity with the current mallUpOpt before redrawing the
                    // upper sections.
                    if(msg.obj == mallUpOpt){
                        columns = mallUpOpt.getData().getColumns();
                        showBanners(mallUpOpt);
                        showColumns(columns);
                        loadingDialog.hide();
                    }
                    break;
                case 2:
                    // Case 2 compares by string equality with downOptJson, then applies the same
                    // rewrites as the observer before parsing and display.
                    if(msg.obj.toString().equals(downOptJson)) {
                        String logMsg = "handleMessage:downOptData--- " + downOptJson;
                        downOptJson = downOptJson.replace("\"data\":[]", "\"data\":{}");
                        downOptJson = downOptJson.replace("\"haoping_banner\":\"\"", "\"haoping_banner\":{}");
                        downOpt = gson.fromJson(downOptJson, BookMallDownOpt.class);
                        authors = downOpt.getData().getAuthors();
                        praises = downOpt.getData().getPraises();
                        showAuthors(authors);
                        showPraises(praises);
                        loadingDialog.hide();
                    }
                    break;
                case 3:
                    // Case 3 compares by identity with the current hotList and turns both gestures
                    // back on after showing it.
                    if(msg.obj == hotList){
                        loadingDialog.hide();
                        showHotReads(hotList);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    break;
            }
        }
    };

    /**
     * Needs at least two columns: column 0 feeds the first grid and column 1 the second, each
     * capped at eight items.
     */
    public final void showColumns(final List<BookMallUpOpt.MallUpOpt.Column> columns) {
        if (columns != null) {
            firstColumnTitle.setText(columns.get(0).getColumn_name());
            // subList(0, 8) is a view of the first eight items. Clicks index the full list, which
            // matches because positions stay below 8.
            if (columns.get(0).getList().size() > 8) {
                firstColumnAdapter = new ColumnAdapter(getActivity(), columns.get(0).getList().subList(0, 8));
            } else {
                firstColumnAdapter = new ColumnAdapter(getActivity(), columns.get(0).getList());
            }
            firstColumnList.setAdapter(firstColumnAdapter);
            // Vertical scrolling is turned off so the four-span grid lays out all of its rows, two
            // rows for eight items, and the outer FadingScrollView does the scrolling.
            firstColumnLayout = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            firstColumnLayout.setInitialPrefetchItemCount(3);
            firstColumnLayout.setSmoothScrollbarEnabled(true);
            firstColumnLayout.setAutoMeasureEnabled(true);

            firstColumnAdapter.setEditorRecommendClickListener(new ColumnAdapter.ColumnClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap opens the detail screen for the book at that position in column 0, if
                    // ClickGuard allows it.
                    if(ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", columns.get(0).getList().get(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城精选");
                        startActivity(intent);
                    }
                }
            });

            firstColumnList.setHasFixedSize(true);
            firstColumnList.setNestedScrollingEnabled(false);
            firstColumnList.setLayoutManager(firstColumnLayout);
            firstColumnList.addItemDecoration(new GridSpaceDecoration(4, 12, true));

            // The second grid repeats the same steps with ProductAdapter and column 1.
            secondColumnTitle.setText(columns.get(1).getColumn_name());
            if (columns.get(1).getList().size() > 8) {
                secondColumnAdapter = new ProductAdapter(getActivity(), columns.get(1).getList().subList(0, 8));
            } else {
                secondColumnAdapter = new ProductAdapter(getActivity(), columns.get(1).getList());
            }
            secondColumnList.setAdapter(secondColumnAdapter);
            secondColumnAdapter.setProductsClickListener(new ProductAdapter.ProductClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", columns.get(1).getList().get(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城精选");
                        startActivity(intent);
                    }
                }
            });

            secondColumnLayout = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            secondColumnLayout.setInitialPrefetchItemCount(3);
            secondColumnLayout.setSmoothScrollbarEnabled(true);
            secondColumnLayout.setAutoMeasureEnabled(true);

            secondColumnList.setNestedScrollingEnabled(false);
            secondColumnList.setHasFixedSize(true);
            secondColumnList.setLayoutManager(secondColumnLayout);
            secondColumnList.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    //大神作家
    public final void showAuthors(final List<BookMallDownOpt.AuthorPraise.Author> authors) {
        // The first call builds the adapter and the horizontal layout. Later calls swap the
        // adapter's items, keeping authorLayout the same object that onScrollStop reads.
        if (authors != null) {
            if (authorAdapter == null) {
                authorAdapter = new AuthorAdapter(getActivity(), authors);
                authorLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                authorLayout.setInitialPrefetchItemCount(3);
                authorLayout.setSmoothScrollbarEnabled(true);
                authorLayout.setAutoMeasureEnabled(true);
                authorAdapter.setAuthorClickListener(new AuthorAdapter.AuthorClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), AuthorDetailActivity.class);
                        intent.putExtra("author_uuid", authors.get(position).getAuthor_uuid());
                        intent.putExtra("page_entry", "书城精选");
                        startActivity(intent);
                    }
                });
                authorList.setAdapter(authorAdapter);
                authorList.setHasFixedSize(true);
                authorList.setNestedScrollingEnabled(false);
                authorList.setLayoutManager(authorLayout);
                // Animations are off so replacing every item does not animate.
                authorList.setItemAnimator(null);
            } else {
                authorAdapter.removeAllItems();
                authorAdapter.addItems(authors);
                authorList.setItemAnimator(null);
            }
        }
    }

    //好评佳作
    public final void showPraises(final List<BookMallDownOpt.AuthorPraise.Praise> praises) {
        // Uses only praises.get(0), capped at eight items. The title is set only when the adapter
        // is first built.
        if (praises != null) {
            if (praiseAdapter == null) {
                praiseTitle.setText(praises.get(0).getColumn_name());
                if (praises.get(0).getList().size() > 8) {
                    praiseAdapter = new PraiseAdapter(getActivity(), praises.get(0).getList().subList(0, 8));
                } else {
                    praiseAdapter = new PraiseAdapter(getActivity(), praises.get(0).getList());
                }
                praiseList.setAdapter(praiseAdapter);
                praiseAdapter.setPraiseClickListener(new PraiseAdapter.PraiseClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(ClickGuard.canClick()) {
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("book_uuid", praises.get(0).getList().get(position).getBook_uuid());
                            intent.putExtra("page_entry", "书城精选");
                            startActivity(intent);
                        }
                    }
                });
                praiseLayout = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                praiseLayout.setInitialPrefetchItemCount(3);
                praiseLayout.setSmoothScrollbarEnabled(true);
                praiseLayout.setAutoMeasureEnabled(true);

                praiseList.setHasFixedSize(true);
                praiseList.setNestedScrollingEnabled(false);
                praiseList.setLayoutManager(praiseLayout);
                praiseList.addItemDecoration(new GridSpaceDecoration(4, 12, true));
                praiseList.setItemAnimator(null);
            } else {
                praiseAdapter.removeAllItems();
                // Later responses apply the same eight-item cap when refilling the existing
                // adapter.
                if (praises.get(0).getList().size() > 8) {
                    praiseAdapter.addItems(praises.get(0).getList().subList(0, 8));
                } else {
                    praiseAdapter.addItems(praises.get(0).getList());
                }
                praiseList.setItemAnimator(null);
            }
        }
    }

    //全网热读
    public final void showHotReads(final List<HotRead.DataBean.Hot> hotList) {
        if (hotList != null) {
            switch (loadMode) {
                // Mode 0, the initial load, builds the adapter the first time and replaces its
                // items on later calls.
                case 0:
                    if (hotReadAdapter == null) {
                        hotReadAdapter = new HotReadAdapter(getActivity(), hotList);
                        hotReadList.setAdapter(hotReadAdapter);
                        hotReadLayout = new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        hotReadAdapter.setOnHotReadItemClickListener(new HotReadAdapter.OnHotReadItemClickListener() {
                            @Override
                            public void onItemClick(View view, int mPostion) {
                                if(ClickGuard.canClick()) {
                                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                    intent.putExtra("book_uuid", hotList.get(mPostion).getBook_uuid());
                                    intent.putExtra("page_entry", "书城精选");
                                    startActivity(intent);
                                }
                            }
                        });
                        hotReadLayout.setSmoothScrollbarEnabled(true);
                        hotReadLayout.setAutoMeasureEnabled(true);

                        hotReadList.setHasFixedSize(true);
                        hotReadList.setNestedScrollingEnabled(false);
                        hotReadList.setLayoutManager(hotReadLayout);
                    } else {
                        hotReadAdapter.removeAllItems();
                        hotReadAdapter.addItems(hotList);
                    }
                    break;
                case 1:  //加载后第一页时，首先移除所有数据，然后在添加所有数据
                    // In refresh mode without an adapter, the list is only scrolled and the
                    // refresh finished.
                    if (hotReadAdapter != null) {
                        hotReadAdapter.removeAllItems();
                        hotReadAdapter.addItems(hotList);
                    }
                    hotReadList.scrollToPosition(0);
                    refreshLayout.finishRefresh();
                    break;
                case 2: //追加下一页数据
                    if (hotReadAdapter != null) {
                        // The new page is inserted at the current item count. For example, 10
                        // items plus a page of 10 inserts at index 10 and then scrolls to position
                        // 20.
                        hotReadAdapter.insertItems(hotReadAdapter.getHotItems().size(), hotList);
                        hotReadList.scrollToPosition(hotReadAdapter.getHotItems().size());
                        refreshLayout.finishLoadMore();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the activity popup from the image URL. Clicks and closing route through jump_page and
     * usually continue to the recommend dialog.
     */
    public final void showActivityDialog(final DialogActivityBean dialogBean) {
        ActivityDialog.ActivityDialogBuilder builder = new ActivityDialog.ActivityDialogBuilder(getActivity());
        builder.setImage(getActivity(), dialogBean.getData().getImg_url());
        builder.setOnImageClickListener(new View.OnClickListener() {  //图片点击事件
            @Override
            public void onClick(View v) {
                // Every image click reports popup click 1 before routing on jump_page.
                reportPopupClick(1);
                if ("SJJS".equals(dialogBean.getData().getJump_page())) {
                    if(ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", dialogBean.getData().getJump_uuid());
                        startActivity(intent);
                    }
                    // After opening the book, the recommend dialog is tried next, whether or not
                    // the click guard let the book open.
                    restoreRecommendDialog();
                } else if ("SCSD".equals(dialogBean.getData().getJump_page())) {
                    // TopicInfoActivity receives the request parameters as extras: token,
                    // platform, network type, version, device number, model, channel, app id,
                    // system version, idfa and screen size.
                    Intent intent = new Intent(getActivity(), TopicInfoActivity.class);
                    intent.putExtra("uuid", dialogBean.getData().getJump_uuid());
                    intent.putExtra("authorization", authorization);
                    intent.putExtra("platform", "1");
                    intent.putExtra("net", NetworkUtils.getNetworkType(MyApplication.getInstance()));
                    intent.putExtra("version", "" + ClickGuard.getVersionCode(MyApplication.getInstance()));
                    intent.putExtra("device_number", DeviceUtils.getDeviceNumber(MyApplication.getInstance()));
                    intent.putExtra("model", DeviceUtils.getBrand() + "@" + DeviceUtils.getModel());
                    intent.putExtra("channel_id", ClickGuard.getChannelId(MyApplication.getInstance()));
                    intent.putExtra("app_id", AppIds.appId);
                    intent.putExtra("sys_version", DeviceUtils.getSysVersion());
                    intent.putExtra("temp_ssp", "1");
                    intent.putExtra("idfa", ClickGuard.getIdfa(MyApplication.getInstance()));
                    intent.putExtra("screen_size", ClickGuard.getScreenSize(MyApplication.getInstance()));
                    startActivity(intent);
                    restoreRecommendDialog();
                } else if ("Share".equals(dialogBean.getData().getJump_page())) {
                    // The share jump posts TabEvent(2) on EventBus and does not go on to the
                    // recommend dialog.
                    EventBus.getDefault().post(new TabEvent(2));
                }
            }
        });
        builder.setOnCloseClickListener(new View.OnClickListener() {    //弹框关闭事件
            @Override
            public void onClick(View v) {
                // Closing the activity popup goes on to the recommend dialog.
                restoreRecommendDialog();
            }
        });
        activityDialog = builder.build();
        activityDialog.show();

    }

    /**
     * Shows the recommend popup with its image and book list. A book tap reports popup click 2 and
     * opens that book's detail.
     */
    public final void showRecommendDialog(final DialogRecommendBean dialogBean) {
        RecommendDialog.RecommendDialogBuilder builder = new RecommendDialog.RecommendDialogBuilder(getActivity());
        builder.setImage(getActivity(), dialogBean.getData().getImg_url());
        builder.setBooks(getActivity(), dialogBean.getData().getBook());
        builder.setOnItemClickListener(new RecommendBookAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(View view, int mPosition) {
                if(ClickGuard.canClick()) {
                    reportPopupClick(2);
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("book_uuid", dialogBean.getData().getBook().get(mPosition).getBook_uuid());
                    startActivity(intent);
                }
                // dismiss runs even when canClick rejects the tap. recommendDialog is assigned
                // below, before the dialog can be shown or tapped.
                recommendDialog.dismiss();
            }
        });
        recommendDialog = builder.build();
        recommendDialog.show();
    }

    /**
     * uuid names the popup kind: 1 from the activity dialog and 2 from the recommend dialog.
     */
    public final void reportPopupClick(int aid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("topic", "click");
        map.put("action", "popup");
        map.put("uuid", aid);
        map.put("content", "");
        viewModel.reportPopupClick(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so later requests use the latest stored token.
        authorization = (String) prefs.get("authorization", "");
        LogUtils.log(TAG, "onResume select: " + authorization);
        if (firstResumePending) {
            firstResumePending = false;
        }

        // Starts the "111" page record that onPause ends.
        MobclickAgent.onPageStart("111");

    }

    /**
     * Sends {topic "viewlist", action "bookcityrecommend", uuid type, content array}. Each content
     * entry is a "uuid,position" string built in onScrollStop.
     */
    public final void reportExposure(int type, List<String> content) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (String aid : content) {
                array.put(aid);
            }
            object.put("topic", "viewlist");
            object.put("action", "bookcityrecommend");
            object.put("uuid", type);
            object.put("content", array);
            viewModel.reportViewList(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the four values in a JSON object. A JSONException is only printed, so nothing is sent
     * in that case.
     */
    public final void reportEvent(String topic, String action, String reportUuid, String bookUuid) {
        JSONObject object = new JSONObject();
        try {
            object.put("topic", topic);
            object.put("action", action);
            object.put("uuid", reportUuid);
            object.put("content", bookUuid);
            viewModel.reportEvent(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * OnBannerClick always passes aid 1, with the banner uuid or an empty string as the content.
     */
    public final void reportBannerClick(int aid, String bookUuid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("topic", "click");
        map.put("action", "bannerclick");
        map.put("uuid", aid);
        map.put("content", bookUuid);
        viewModel.reportBannerClick(map);
    }

    @Override
    public void onScrollStop() {
        if (firstColumnLayout != null) {//主编推荐
            try {
                List<String> firstColumns = new ArrayList<>();
                // Both calls return -1 when no item is fully visible, and the check below then
                // skips this section.
                int firstItemPosition = firstColumnLayout.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = firstColumnLayout.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstItemPosition, lastItemPosition);
                // getSize overwrites point with the display size, so x and y become the screen
                // width and height used for the visibility rectangle.
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                final int mScreenWidth = point.x;
                final int mScreenHeight = point.y;
                if (firstItemPosition != -1 && lastItemPosition != -1) {
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        firstColumnVisibleView = firstColumnLayout.getChildAt(i - firstItemPosition);
                        int[] location = new int[2];
                        Rect localRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
                        firstColumnVisibleView.getLocationOnScreen(location);
                        if (firstColumnVisibleView.getLocalVisibleRect(localRect)) {
                            if (firstColumnAdapter.getItem(i) != null) {
                                // Only items whose is_ad is 2 are reported, at position i + 2; for
                                // example, item 0 is sent as "uuid,2".
                                if (firstColumnAdapter.getItem(i).getIs_ad() == 2) {
                                    String columnUuid = firstColumnAdapter.getItem(i).getBook_uuid();
                                    int num = i + 2;
                                    firstColumns.add(columnUuid + "," + num);
                                }
                            }
                        }
                    }
                    String logMsg = "onScrollStop 主编推荐: " + firstColumns;
                    if (firstColumns.size() != 0)
                        reportExposure(1, firstColumns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (secondColumnLayout != null) {//精品汇聚
            try {
                List<String> secondColumns = new ArrayList<>();
                int firstItemPosition = secondColumnLayout.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = secondColumnLayout.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstItemPosition, lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                final int mScreenWidth = point.x;
                final int mScreenHeight = point.y;
                if (firstItemPosition != -1 && lastItemPosition != -1) {
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        secondColumnVisibleView = secondColumnLayout.getChildAt(i - firstItemPosition);
                        int[] location = new int[2];
                        Rect localRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
                        secondColumnVisibleView.getLocationOnScreen(location);
                        if (secondColumnVisibleView.getLocalVisibleRect(localRect)) {
                            if (secondColumnAdapter.getItem(i) != null) {
                                if (secondColumnAdapter.getItem(i).getIs_ad() == 2) {
                                    String columnUuid = secondColumnAdapter.getItem(i).getBook_uuid();
                                    // In this grid the reported position is i + 1, so item 0 is
                                    // sent as "uuid,1".
                                    int num = i + 1;
                                    secondColumns.add(columnUuid + "," + num);
                                }
                            }
                        }
                    }
                    String logMsg = "onScrollStop 精品汇聚: " + secondColumns;
                    if (secondColumns.size() != 0)
                        reportExposure(2, secondColumns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (authorLayout != null) {//大神作家
            try {
                List<String> authorColumns = new ArrayList<>();
                int firstItemPosition = authorLayout.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = authorLayout.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstItemPosition, lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                final int mScreenWidth = point.x;
                final int mScreenHeight = point.y;
                if (firstItemPosition != -1 && lastItemPosition != -1) {
                    // Only the first fully visible author is checked and reported, at position
                    // firstItemPosition + 1.
                    authorVisibleView = authorLayout.findViewByPosition(firstItemPosition);
                    int[] location = new int[2];
                    Rect localRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
                    authorVisibleView.getLocationOnScreen(location);
                    if (authorVisibleView.getLocalVisibleRect(localRect)) {
                        if (authorAdapter.getItem(firstItemPosition) != null) {
                            String columnUuid = authorAdapter.getItem(firstItemPosition).getAuthor_uuid();
                            authorColumns.add(columnUuid + "," + (firstItemPosition + 1));
                        }
                        String logMsg = "---控件在屏幕可见区域-----显现---" + firstItemPosition;
                    } else {
                        String logMsg = "---控件已不在屏幕可见区域（已滑出屏幕）-----隐去---" + firstItemPosition;
                    }
                    String logMsg = "onScrollStop 大神作家: " + authorColumns;
                    if (authorColumns.size() != 0) {
                        reportExposure(3, authorColumns);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (praiseLayout != null) {//好评佳作
                List<String> praiseColumns = new ArrayList<>();
                int firstItemPosition = praiseLayout.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = praiseLayout.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstItemPosition, lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                final int mScreenWidth = point.x;
                final int mScreenHeight = point.y;
                // Every visible praise item is reported at position i + 1, without the is_ad
                // filter that the other grids use.
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    praiseVisibleView = praiseLayout.getChildAt(i - firstItemPosition);
                    int[] location = new int[2];
                    Rect localRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
                    praiseVisibleView.getLocationOnScreen(location);
                    if (praiseVisibleView.getLocalVisibleRect(localRect)) {
                        if (praiseAdapter.getItem(i) != null) {
                            String columnUuid = praiseAdapter.getItem(i).getBook_uuid();
                            praiseColumns.add(columnUuid + "," + (i + 1));
                        }
                    }
                }
                String logMsg = "onScrollStop 好评佳作: " + praiseColumns;
                if (praiseColumns.size() != 0) {
                    reportExposure(4, praiseColumns);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hotReadLayout != null) {//全网热读
            try {
                List<String> hotReadColumns = new ArrayList<>();
                int firstItemPosition = hotReadLayout.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = hotReadLayout.findLastCompletelyVisibleItemPosition();
                Point point = new Point(firstItemPosition, lastItemPosition);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                final int mScreenWidth = point.x;
                final int mScreenHeight = point.y;
                if (firstItemPosition != -1 && lastItemPosition != -1) {
                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        hotReadVisibleView = hotReadLayout.getChildAt(i - firstItemPosition);
                        int[] location = new int[2];
                        Rect localRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
                        hotReadVisibleView.getLocationOnScreen(location);
                        if (hotReadVisibleView.getLocalVisibleRect(localRect)) {
                            if (hotReadAdapter.getItem(i) != null) {
                                // Hot reads use the is_ad 2 filter with position i + 1, across the
                                // whole loaded list, including appended pages.
                                if (hotReadAdapter.getItem(i).getIs_ad() == 2) {
                                    String columnUuid = hotReadAdapter.getItem(i).getBook_uuid();
                                    hotReadColumns.add(columnUuid + "," + (i + 1));
                                }
                            }
                        }
                    }
                }
                String logMsg = "onScrollStop 全网热读: " + hotReadColumns;
                if (hotReadColumns.size() != 0) {
                    reportExposure(5, hotReadColumns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
