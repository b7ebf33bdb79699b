package com.evvelio.xiaoshuo.mvp.view.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import java.util.ArrayList;
import java.util.List;
import unnamed.AdContentView;
import unnamed.AdHolder;
import unnamed.AdIdConfig;
import unnamed.AppIds;
import unnamed.ChapterAdapter;
import unnamed.ChapterViewModel;
import unnamed.DeviceUtils;
import unnamed.GestureHelper;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.ReadTheme;
import unnamed.ToastUtil;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {
    public boolean adLoaded;
    public UnifiedBannerView bannerAdView;
    public CopyrightedView copyrightedView;
    public NativeExpressAD nativeExpressAd;
    public TextView tvChapterTitle;
    public LinearLayout bottomBar;
    public TTRewardVideoAd ttRewardVideoAd;
    public String bookUuid;
    public SeekBar brightnessSeekBar;
    public TextView tvTitle;
    public TextView tvCatalog;
    public ContinueReadBean continueReadBean;
    public LinearLayout llTopBar;
    public BookVideoListBean bookVideoList;
    public ListView chapterListView;
    public RelativeLayout menuLayout;
    public GestureHelper readPresenter;
    public TextView chapterNameText;
    public PopupWindow authorizePopup;
    public PopupWindow popupFont;
    public ViewGroup adContainer;
    public TextView menuHintText;
    public boolean adShowing;
    public PopupWindow catalogPopup;
    public ImageView adImageView;
    public int adHeight;
    public TextView completeView;
    public String authToken;
    public LinearLayout bottomLayout;
    public int adType;
    public long lastRewardTime;
    public TextView downloadText;
    public ChapterViewModel adPresenter;
    public TextView autoReadText;
    public ImageView favoriteImage;
    public PageConfig pageLoader;
    public Animation topInAnim;
    public Animation topOutAnim;
    public String adPosition;
    public Animation bottomInAnim;
    public Animation bottomOutAnim;
    public ChapterAdapter chapterAdapter;
    public List<ChapterBean.ContentData.ItemBean> chapterItems;
    public ReadProgressBean readProgress;
    public ChapterBean chapterBean;
    public List<CacheChapterListBean> cacheChapters;
    public long chapterStartTime;
    public long lastTime;
    public long duration;
    public LoadingDialog loadingDialog;
    public ReadConfig readConfig;
    public AdHolder adHolder;
    public AppBarLayout appBarLayout;
    public int chapterPosition = 0;
    public int adClickCount = 0;
    public int pageIndex = 0;
    public ArrayMap<String, Object> bookParams = new ArrayMap<>();
    public ArrayMap<String, Object> adParams;
    public long lastReadTime;
    public boolean isPaused;
    public List<ListDataBean> chapterDataList;
    public boolean adLoaded2;
    public boolean bannerShown;
    public Handler uiHandler;

    /**
     * These static setters return the value they store, so they can be used as expressions from
     * lambdas and from code outside the class.
     */
    public static boolean setAdLoaded(CopyrightedReadActivity activity, boolean adLoaded) {
        activity.adLoaded = adLoaded;
        return adLoaded;
    }

    public static void invokeLoadChapters(CopyrightedReadActivity activity, List list) {
        activity.loadChapters(list);
    }

    public static int setAdType(CopyrightedReadActivity activity, int adType) {
        activity.adType = adType;
        return adType;
    }

    public static boolean setAdShowing(CopyrightedReadActivity activity, boolean adShowing) {
        activity.adShowing = adShowing;
        return adShowing;
    }

    public static boolean setPaused(CopyrightedReadActivity activity, boolean isPaused) {
        activity.isPaused = isPaused;
        return isPaused;
    }

    public static boolean setBannerShown(CopyrightedReadActivity activity, boolean bannerShown) {
        activity.bannerShown = bannerShown;
        return bannerShown;
    }

    public final void reportLoading(String content) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        // Every loading event is sent as topic "click", action "loading", tagged with the current
        // book uuid.
        params.put("topic", "click");
        params.put("action", "loading");
        params.put("uuid", bookUuid);
        params.put("content", content);
        adPresenter.reportEvent(params);
    }

    public void adjustStatusBarPadding(View container) {
        // On KITKAT the translucent status flag lets content draw under the status bar. From
        // LOLLIPOP on, that flag is swapped for layout-fullscreen plus a transparent status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
              window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
              window.setStatusBarColor(Color.TRANSPARENT);
            }
            //获取状态栏高度
            int statusBarHeight = getStatusBarHeight(getBaseContext());
            // Top padding equal to the status bar height keeps the container below the bar,
            // because the window now draws behind it.
            container.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public static ChapterBean setChapterBean(CopyrightedReadActivity activity, ChapterBean chapterBean) {
        activity.chapterBean = chapterBean;
        return chapterBean;
    }

    public static List setCacheChapters(CopyrightedReadActivity activity, List cacheChapters) {
        activity.cacheChapters = cacheChapters;
        return cacheChapters;
    }

    public static void invokeFetchChapters(CopyrightedReadActivity activity, int position) {
        activity.fetchChapters(position);
    }

    public static void invokeLoadRewardVideoAd(CopyrightedReadActivity activity, String posId) {
        activity.loadRewardVideoAd(posId);
    }

    public static UnifiedBannerView invokeShowBannerAd(CopyrightedReadActivity activity, String posId) {
        return activity.showBannerAd(posId);
    }

    public static int setPageIndex(CopyrightedReadActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    @Override
    public void onADClicked() {
        CopyrightedView view = copyrightedView;
        // Child views are cleared only while the page animation is an AdContentView.
        if (view.mPageAnimation instanceof AdContentView) {
            view.removeAllViews();
        }
    }

    public static PopupWindow setPopupFont(CopyrightedReadActivity activity, PopupWindow window) {
        activity.popupFont = window;
        return window;
    }

    public static int setAdClickCount(CopyrightedReadActivity activity, int adClickCount) {
        activity.adClickCount = adClickCount;
        return adClickCount;
    }

    public static void invokeLoadNativeExpressAd(CopyrightedReadActivity activity, String posId) {
        activity.loadNativeExpressAd(posId);
    }

    public static List setChapterDataList(CopyrightedReadActivity activity, List chapterDataList) {
        activity.chapterDataList = chapterDataList;
        return chapterDataList;
    }

    public static long setChapterStartTime(CopyrightedReadActivity activity, long chapterStartTime) {
        activity.chapterStartTime = chapterStartTime;
        return chapterStartTime;
    }

    public final void hideAdBanner() {
        // The ad image is hidden only in page mode 2. In other modes it is left alone.
        if (ReadConfig.getInstance().getPageMode() == 2) {
            adImageView.setVisibility(View.GONE);
        }
    }

    public static void invokeBindExpressAd(CopyrightedReadActivity activity, TTNativeExpressAd ad) {
        activity.bindExpressAd(ad);
    }

    public static void invokeLoadFeedAd(CopyrightedReadActivity activity, String posId) {
        activity.loadFeedAd(posId);
    }

    public static PopupWindow setAuthorizePopup(CopyrightedReadActivity activity, PopupWindow window) {
        activity.authorizePopup = window;
        return window;
    }

    public static long setLastTime(CopyrightedReadActivity activity, long lastTime) {
        activity.lastTime = lastTime;
        return lastTime;
    }

    public final void updateThemeIcon(int theme) {
        // Night mode decides the icon before the theme is checked. Only theme values 1 and 2
        // change the image, and any other value leaves it as it was.
        if (readConfig.isNightMode()) {
            if (theme == 1) {
                favoriteImage.setImageResource(2131165304);
            } else if (theme == 2) {
                favoriteImage.setImageResource(2131165303);
            }
        } else {
            if (readConfig.getTheme() == ReadTheme.values()[0]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165947);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165946);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[1]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165753);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165752);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[2]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165307);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165306);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[3]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165944);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165943);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[4]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165718);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165717);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[5]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165311);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165310);
                }
            }
        }
    }

    public static long setLastReadTime(CopyrightedReadActivity activity, long lastReadTime) {
        activity.lastReadTime = lastReadTime;
        return lastReadTime;
    }

    public static void invokeRequestAdConfig(CopyrightedReadActivity activity, String tempSsp, String channelId) {
        activity.requestAdConfig(tempSsp, channelId);
    }

    public static long setDuration(CopyrightedReadActivity activity, long duration) {
        activity.duration = duration;
        return duration;
    }

    public static void invokeReportAction(CopyrightedReadActivity activity, String topic, String action, String uuid, String content) {
        activity.reportAction(topic, action, uuid, content);
    }

    public static long setLastRewardTime(CopyrightedReadActivity activity, long lastRewardTime) {
        activity.lastRewardTime = lastRewardTime;
        return lastRewardTime;
    }

    public final void showBuyPopup() {
        View rootView = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427383, null);
        View view = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427555, null);
        // Any earlier popup is dismissed first, so repeated calls never stack two popups or leave
        // one unreachable.
        if (authorizePopup != null) {
            authorizePopup.dismiss();
            authorizePopup = null;
        }
        authorizePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dimWindowForPopup(authorizePopup);
        // The popup is built as focusable and then turned non-focusable. The inner view takes
        // focus in its place.
        authorizePopup.setFocusable(false);
        authorizePopup.setOutsideTouchable(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        authorizePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Reading is paused while the popup is shown.
        readPresenter.stop();
        Button accept_btn = (Button) view.findViewById(2131231497);
        authorizePopup.setAnimationStyle(2131624518);
        accept_btn.setOnClickListener((v) -> {
            if (getPopupBrightness(this) != null) {
                getPopupBrightness(this).dismiss();
            }
            invokeShowAd(this);
        });
    }

    public static int setChapterPosition(CopyrightedReadActivity activity, int chapterPosition) {
        activity.chapterPosition = chapterPosition;
        return chapterPosition;
    }

    public final void showAdUnlockPopup() {
        View rootView = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427383, null);
        View view = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427557, null);
        // Same rule as the buy popup: the earlier popup is dismissed and dropped before a new one
        // is made.
        if (catalogPopup != null) {
            catalogPopup.dismiss();
            catalogPopup = null;
        }
        catalogPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        dimWindowForPopup(catalogPopup);
        catalogPopup.setFocusable(false);
        catalogPopup.setOutsideTouchable(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        catalogPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        Button accept_btn = (Button) view.findViewById(2131231499);
        catalogPopup.setAnimationStyle(2131624518);
        accept_btn.setOnClickListener((v) -> {
            // An unfinished read recorder is cancelled and reset, so no timing runs on while the
            // reward video plays.
            if (!getReadRecorder(this).finished) {
                getReadRecorder(this).cancel();
                getReadRecorder(this).reset();
            }
            if (getPopupBrightness(this) != null) {
                getPopupBrightness(this).dismiss();
                setAuthorizePopup(this, null);
            }
            if (getPopupSpacing(this) != null) {
                getPopupSpacing(this).dismiss();
                setSettingsPopup(this, null);
            }
            LoadingDialog lodingDialog = getLoadingDialog(this);
            lodingDialog.setTitle("");
            lodingDialog.setMessage("正在加载免广告视频中...");
            lodingDialog.show();
            // The request type is set before the reward ad is requested, so any callback from that
            // request sees type 1.
            setAdRequestType(this, 1);
            invokeRequestRewardAd(this, "1", AdIdConfig.POSID_SELF, AppIds.POSID2, 1);
        });
    }

    public final void loadNativeExpressAd(String adId) {
        try {
            adPosition = adId;
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            int densityDpi = displayMetrics.densityDpi;
            int screenWidthDp = (int) (screenWidth / density);//dp值
            // For example, a screen 1080 px wide at density 3.0 is 360 dp, so showWidth = 360 -
            // 360 / 15 = 360 - 24 = 336 dp. The integer division always leaves a margin of about
            // 1/15 of the width.
            int showWidth = screenWidthDp - screenWidthDp / 15;
            int showHeight = (int) (screenHeight / density) / 5;
            // the ad is laid out as a square of the computed width
            adHeight = showWidth;
            ADSize adSize = new ADSize(showWidth, adHeight);
            nativeExpressAd = new NativeExpressAD(this, adSize, "YOUR_GDT_APP_ID", adId, this);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build();
            nativeExpressAd.setVideoOption(videoOption);
            nativeExpressAd.setMaxVideoDuration(0);
            nativeExpressAd.setVideoPlayPolicy(getNetworkType(1, this));
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, "请输入合法的宽高数值");
        }
    }

    public static ChapterAdapter setChapterAdapter(CopyrightedReadActivity activity, ChapterAdapter chapterAdapter) {
        activity.chapterAdapter = chapterAdapter;
        return chapterAdapter;
    }

    public static List setChapterItems(CopyrightedReadActivity activity, List chapterItems) {
        activity.chapterItems = chapterItems;
        return chapterItems;
    }

    public static ArrayMap setAdParams(CopyrightedReadActivity activity, ArrayMap adParams) {
        activity.adParams = adParams;
        return adParams;
    }

    public static void invokeReportLoading(CopyrightedReadActivity activity, String content) {
        activity.reportLoading(content);
    }

    public static ReadProgressBean setReadProgress(CopyrightedReadActivity activity, ReadProgressBean readProgress) {
        activity.readProgress = readProgress;
        return readProgress;
    }

    public final void requestAdConfig(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceId(this));
        adPresenter.requestAdConfig(params);
    }

    public static ContinueReadBean setContinueReadBean(CopyrightedReadActivity activity, ContinueReadBean bean) {
        activity.continueReadBean = bean;
        return bean;
    }

    public static void invokeLoadRewardVideo(CopyrightedReadActivity activity, String posId, int amount) {
        activity.loadRewardVideo(posId, amount);
    }

    public static LoadingDialog setLoadingDialog(CopyrightedReadActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public final void requestContinueRead(String bookId) {
        ArrayMap<String, Object> params2 = new ArrayMap<String, Object>();
        params2.put("authorization", authToken);
        params2.put("book_uuid", bookId);
        adPresenter.requestContinueRead(params2);
    }

    public static UnifiedBannerView setBannerAdView(CopyrightedReadActivity activity, UnifiedBannerView view) {
        activity.bannerAdView = view;
        return view;
    }

    public static BookVideoListBean setBookVideoList(CopyrightedReadActivity activity, BookVideoListBean bean) {
        activity.bookVideoList = bean;
        return bean;
    }

    public static void invokeSaveReadProgress(CopyrightedReadActivity activity, String progress, String position) {
        activity.saveReadProgress(progress, position);
    }

    public final void requestVideoList() {
        ArrayMap<String, Object> params2 = new ArrayMap<String, Object>();
        params2.put("authorization", authToken);
        params2.put("book_uuid", bookUuid);
        adPresenter.requestVideoList(params2);
    }

    public final void fetchChapters(int position) {
        // Each chapter list request resets the ad click count.
        this.adClickCount = 0;
        // A new map is made on every call, so a map already handed to the presenter is never
        // changed afterwards.
        this.bookParams = new ArrayMap<>();
        bookParams.put("authorization", authToken);
        bookParams.put("book_uuid", bookUuid);
        adPresenter.requestChapterList(position, bookParams);
    }

    public static void invokeRequestRewardAd(CopyrightedReadActivity activity, String source, String provider, String posId, int amount) {
        activity.requestRewardAd(source, provider, posId, amount);
    }

    public int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define status_bar_height, so no padding is added in
        // that case.
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static AdHolder setAdHolder(CopyrightedReadActivity activity, AdHolder adHolder) {
        activity.adHolder = adHolder;
        return adHolder;
    }

    public static TTRewardVideoAd setTtRewardVideoAd(CopyrightedReadActivity activity, TTRewardVideoAd ad) {
        activity.ttRewardVideoAd = ad;
        return ad;
    }

    public final void requestRewardConfig(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceId(this));
        adPresenter.requestRewardConfig(params);
    }

    public static void invokeShowMoreMenu(CopyrightedReadActivity activity, View view) {
        activity.showMoreMenu(view);
    }

    public static void invokeRequestChapterBatch(CopyrightedReadActivity activity, int[] positions) {
        activity.requestChapterBatch(positions);
    }

    public final void requestUnlockAd(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceId(this));
        adPresenter.requestUnlockAd(params);
    }

    /**
     * The extra keys set here are the ones the activity is expected to read from its intent.
     */
    public static void startActivity(Context context, ChapterBean chapterBean, boolean isCollected, int state, int position, int isRecommend, int entranceType) {
        Intent intent = new Intent(context, CopyrightedReadActivity.class).putExtra("extra_is_collected", isCollected)
                .putExtra("extra_coll_book", chapterBean)
                .putExtra("extra_position", position)
                .putExtra("extra_is_recommend", isRecommend)
                .putExtra("extra_entrance_type", entranceType)
                .putExtra("extra_is_state", state);
        context.startActivity(intent);
    }

    public final void loadChapters(List<CacheChapterListBean> cacheList) {
        // The list is replaced, not refilled, so an adapter built earlier keeps pointing at the
        // old list. The adapter is rebuilt in the posted block for that reason.
        this.chapterItems = new ArrayList<>();
        this.chapterItems.clear();
        ChapterBean.ContentData.ItemBean itemBean1;
        // Only the chapter name and id are copied from each cached entry. All other ItemBean
        // fields keep their defaults.
        for (int i = 0; i < cacheList.size(); i++) {
            itemBean1 = new ChapterBean.ContentData.ItemBean();
            itemBean1.setChapter_name(cacheList.get(i).getChapterName());
            itemBean1.setChapter_uuid(cacheList.get(i).getGetChapterId());
            this.chapterItems.add(itemBean1);
        }
        // The list is built on the calling thread. Every view update is posted to uiHandler so it
        // runs on the thread that owns the views.
        uiHandler.post(() -> {
            List<ChapterBean.ContentData.ItemBean> items = this.chapterItems;
            // On an empty list the chapter count text and the seek bar max keep their old values.
            // The progress and the adapter are still reset.
            if (items != null && items.size() > 0) {
                autoReadText.setText("完结" + "  共" + this.chapterItems.size() + "章");
                // Chapter positions run from 0 to size - 1. The max is clamped at 0 so it is never
                // negative.
                int maxProgress = this.chapterItems.size() - 1;
                brightnessSeekBar.setMax(Math.max(0, maxProgress));
            }
            // The progress is set after the max, so chapterPosition is not cut down to a stale,
            // smaller max.
            brightnessSeekBar.setProgress(chapterPosition);
            chapterAdapter = new ChapterAdapter(this, this.chapterItems);
            chapterListView.setAdapter(chapterAdapter);
            chapterListView.setSelected(true);
        });
    }

    public final void saveReadProgress(String chapter, String number) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("book_uuid", bookUuid);
        params.put("progress", chapter);
        // number is used only in this log line, to tell apart the places that call this method.
        LogUtils.log("保存阅读进度，查看调用次数 位置" + number);
        adPresenter.saveReadProgress(params);
    }

    public final void requestChapterBatch(int[] position) {
        // chapterItems must already be loaded and must hold the chapter position reported by
        // pageLoader. Otherwise the lookup throws.
        adPresenter.requestChapterBatch(position, bookUuid, chapterItems.get(pageLoader.getChapterPos()).getChapter_uuid(), authToken);
    }

    public final void toggleMenu(boolean hideBars) {
        // Animations are loaded before use, so the in and out animations are set up when this
        // first runs.
        loadAnimations();
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) findViewById(2131231564);
        }
        // When the bars are visible, the out animations start before the views go GONE. When
        // hidden, the views are made VISIBLE first, because an animation on a GONE view is not
        // drawn.
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            appBarLayout.startAnimation(topOutAnim);
            bottomBar.startAnimation(bottomOutAnim);
            appBarLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            tvChapterTitle.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            // The status bar is hidden only when the caller asks. Showing the menu always brings
            // the status bar back.
            if (hideBars) {
                hideStatusBar();
            }
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            appBarLayout.startAnimation(topInAnim);
            bottomBar.startAnimation(bottomInAnim);
            // The menu layout stays hidden in both branches.
            menuLayout.setVisibility(View.GONE);
            showStatusBar();
            applyTheme();
        }
    }
}
