package com.evvelio.xiaoshuo.mvp.view.activity;
import android.content.BroadcastReceiver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ChaterAdBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import com.evvelio.xiaoshuo.utils.MyDialog;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import unnamed.AdContentView;
import unnamed.AdSlot2;
import unnamed.ChapterAdapter;
import unnamed.ChapterCache;
import unnamed.ChapterListener;
import unnamed.GestureHelper;
import unnamed.LoadingDialog;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.ReadDataLoader;
import unnamed.ReadMenuHelper;
import unnamed.ReadPresenter;
import unnamed.ReadProgressDao;
import unnamed.SpStore;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public static int adPageCount;
    public ImageView backIcon;
    public int adIndex;
    public ImageView menuIcon;
    public MyDialog myDialog;
    public ImageView favoriteIcon;
    public ChapterCache adManager;
    public ImageView doneIcon;
    public boolean isFullScreen;
    public PageView pageView;
    public UnifiedBannerView bannerAdView;
    public CopyrightedView copyrightedView;
    // 优量汇广告
    public NativeExpressAD nativeExpressAd;
    public TextView tvTitle;
    // 穿山甲相关广告参数
    public TTAdNative ttAdNative;
    public LinearLayout bottomLayout;
    public TTRewardVideoAd ttRewardVideoAd;
    public TextView tvProgress;
    public String bookUuid;
    public SeekBar brightnessSeekBar;
    public String bookName;
    public TextView autoReadText;
    public RewardVideoAD rewardVideoAd;
    public int fontSize;
    public TextView previousChapterText;
    public boolean isAdLoaded;
    public int curReadMode;
    public TextView bottomMenuText;
    public LoadingDialog adAdapterA;
    public ReadPresenter adLoader;
    public TextView tvChapterName;
    public LoadingDialog adAdapterB;
    public ChapterListener catalogAdapter;
    public TextView tvChapterTitle;
    public ContinueReadBean continueReadBean;
    public PopupWindow moreMenuPopup;
    public LinearLayout llTopBar;
    public BookVideoListBean bookVideoList;
    public PopupWindow fontPopup;
    public ListView chapterListView;
    public PopupWindow brightnessPopup;
    public RelativeLayout contentLayout;
    public int rewardAdCount;
    public GestureHelper readPresenter;
    public TextView pageCountText;
    public int clickCount;
    public PopupWindow authorizePopup;
    public ViewGroup adContainer;
    public PopupWindow settingPopup;
    public TextView tvCatalog;
    public boolean isAdShowing;
    public PopupWindow catalogPopup;
    public ImageView adImageView;
    public ReadProgressDao shelfManager;
    public int adHeight;
    public TextView chapterNameText;
    public String adPosition;
    public int scrollMode;
    public LinearLayout bottomBar;
    public int batteryLevel;
    public LinearLayout adImageLayout;
    public int adType;
    public long chapterStartTime;
    public TextView tvNextChapter;
    public int adLoadTime;
    public TextView completeView;
    public Gson gson;
    public ReadDataLoader dataLoader;
    public TextView menuHintText;
    public ImageView ivBrightnessDown;
    public ImageView ivBrightnessUp;
    public TextView batteryText;
    public ReadSettingDialog readSettingDialog;
    public PageConfig pageLoader2;
    public Animation animIn;
    public ReadMenuHelper chapterDataHelper;
    public Animation animOut;
    public String authToken;
    public Animation animOut2;
    public Animation animIn2;
    public int isRecommend;
    public ChapterAdapter chapterAdapter;
    public List<ChapterBean.ContentData.ItemBean> chapterItems;
    public ReadProgressBean readProgress;
    public ChapterBean chapterBean;
    public List<CacheChapterListBean> cacheChapters;
    public BookThreeBean bookBean;
    public long startTime;
    public long lastReadTime;
    public long startReadTime;
    public LoadingDialog loadingDialog;
    public ReadConfig readConfig;
    public DrawerLayout drawerLayout;
    public String bookId;
    public SpStore spStore;
    public AppBarLayout appBarLayout;
    public ArrayMap<String, Object> requestParams;
    public ImageView ivBack;
    public final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    public final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    public final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    public int lineSpacing = 0;
    public int brightness = 0;
    public int chapterPageOffset = 0;
    public ArrayMap<String, Object> bookParams = new ArrayMap<>();
    public int chapterIndex;
    public ChapterBean.ContentData contentData;
    public ArrayMap<String, Object> extraParams;
    public boolean isLoadingAd;
    public long lastRewardTime;
    public int adShowCount;
    public List<ChapterAdBean.AD_Data> chapterAdList;
    public boolean bannerShown;
    public AdSlot2 adHelperA;
    public AdSlot2 adHelperB;
    public AdSlot2 adHelperC;
    public List<ListDataBean> chapterDataList;
    public int chapterIndexOffset;
    public int loadRetryCount;
    public int lastPage;
    public int lastChapterPos;
    public List<ChaterAdBean> chaterAdList;
    public int retryCount;
    public boolean isPaused;
    public boolean adLoaded;
    public boolean adShowing;
    public Handler uiHandler;
    public BroadcastReceiver batteryTimeReceiver;
    public NativeExpressMediaListener mediaListener;

    // Static accessors for the activity's inner classes
    public static int getChapterIndex(CopyrightedReadActivity activity) {
        return activity.chapterIndex;
    }

    public static int getLoadRetryCount(CopyrightedReadActivity activity) {
        return activity.loadRetryCount;
    }

    public static ReadSettingDialog getReadSettingDialog(CopyrightedReadActivity activity) {
        return activity.readSettingDialog;
    }

    public static int getChapterIndexOffset(CopyrightedReadActivity activity) {
        return activity.chapterIndexOffset;
    }

    public static Uri getBrightnessModeUri(CopyrightedReadActivity activity) {
        return activity.brightnessModeUri;
    }

    public static int getLastChapterPos(CopyrightedReadActivity activity) {
        return activity.lastChapterPos;
    }

    public static List getChapterItems(CopyrightedReadActivity activity) {
        return activity.chapterItems;
    }

    public static int getLastPage(CopyrightedReadActivity activity) {
        return activity.lastPage;
    }

    public static Uri getBrightnessUri(CopyrightedReadActivity activity) {
        return activity.brightnessUri;
    }

    public static long getStartReadTime(CopyrightedReadActivity activity) {
        return activity.startReadTime;
    }

    public static Uri getAutoBrightnessAdjUri(CopyrightedReadActivity activity) {
        return activity.autoBrightnessAdjUri;
    }

    public static TTRewardVideoAd getTtRewardVideoAd(CopyrightedReadActivity activity) {
        return activity.ttRewardVideoAd;
    }

    public static int getBatteryLevel(CopyrightedReadActivity activity) {
        return activity.batteryLevel;
    }

    public static long getLastReadTime(CopyrightedReadActivity activity) {
        return activity.lastReadTime;
    }

    public static int getCurReadMode(CopyrightedReadActivity activity) {
        return activity.curReadMode;
    }

    public static ReadProgressDao getShelfManager(CopyrightedReadActivity activity) {
        return activity.shelfManager;
    }

    public static List getCacheChapters(CopyrightedReadActivity activity) {
        return activity.cacheChapters;
    }

    public static void invokeShowChapterAd(CopyrightedReadActivity activity) {
        activity.showChapterAd();
    }

    public static int getBrightness(CopyrightedReadActivity activity) {
        return activity.brightness;
    }

    public static MyDialog getMyDialog(CopyrightedReadActivity activity) {
        return activity.myDialog;
    }

    public static ArrayMap getExtraParams(CopyrightedReadActivity activity) {
        return activity.extraParams;
    }

    public static long getStartTime(CopyrightedReadActivity activity) {
        return activity.startTime;
    }

    public static String getAdPosition(CopyrightedReadActivity activity) {
        return activity.adPosition;
    }

    public static void invokeLoadNativeAd(CopyrightedReadActivity activity) {
        activity.loadNativeAd();
    }

    public static int getScrollMode(CopyrightedReadActivity activity) {
        return activity.scrollMode;
    }

    public static void invokeShowTipPopup(CopyrightedReadActivity activity) {
        activity.showTipPopup();
    }

    public static ReadDataLoader getDataLoader(CopyrightedReadActivity activity) {
        return activity.dataLoader;
    }

    public static LoadingDialog getAdAdapterA(CopyrightedReadActivity activity) {
        return activity.adAdapterA;
    }

    public static boolean isPaused(CopyrightedReadActivity activity) {
        return activity.isPaused;
    }

    public static ReadProgressBean getReadProgress(CopyrightedReadActivity activity) {
        return activity.readProgress;
    }

    public static ContinueReadBean getContinueReadBean(CopyrightedReadActivity activity) {
        return activity.continueReadBean;
    }

    public static int getAdType(CopyrightedReadActivity activity) {
        return activity.adType;
    }

    public static int getIsRecommend(CopyrightedReadActivity activity) {
        return activity.isRecommend;
    }

    public static LoadingDialog getLoadingDialog(CopyrightedReadActivity activity) {
        return activity.loadingDialog;
    }

    public static boolean isAdShowing(CopyrightedReadActivity activity) {
        return activity.isAdShowing;
    }

    public static List getChapterAdList(CopyrightedReadActivity activity) {
        return activity.chapterAdList;
    }

    public static UnifiedBannerView getBannerAdView(CopyrightedReadActivity activity) {
        return activity.bannerAdView;
    }

    public static Gson getGson(CopyrightedReadActivity activity) {
        return activity.gson;
    }

    public static void invokeLoadBannerAd(CopyrightedReadActivity activity) {
        activity.loadBannerAd();
    }

    public static PageConfig getPageLoader(CopyrightedReadActivity activity) {
        return activity.pageLoader2;
    }

    public static PopupWindow getAuthorizePopup(CopyrightedReadActivity activity) {
        return activity.authorizePopup;
    }

    public static ChapterBean getChapterBean(CopyrightedReadActivity activity) {
        return activity.chapterBean;
    }

    public static LoadingDialog getAdAdapterB(CopyrightedReadActivity activity) {
        return activity.adAdapterB;
    }

    public static ChapterCache getAdManager(CopyrightedReadActivity activity) {
        return activity.adManager;
    }

    public static void invokeLoadRewardVideoAd(CopyrightedReadActivity activity) {
        activity.loadRewardVideoAd();
    }

    public static boolean isLoadingAd(CopyrightedReadActivity activity) {
        return activity.isLoadingAd;
    }

    public static void invokeShowRewardDialog(CopyrightedReadActivity activity) {
        activity.showRewardDialog();
    }

    public static PopupWindow getMoreMenuPopup(CopyrightedReadActivity activity) {
        return activity.moreMenuPopup;
    }

    public static BookVideoListBean getBookVideoList(CopyrightedReadActivity activity) {
        return activity.bookVideoList;
    }

    public static void invokeHideMenu(CopyrightedReadActivity activity) {
        activity.hideMenu();
    }

    public static boolean isBannerShown(CopyrightedReadActivity activity) {
        return activity.bannerShown;
    }

    public static GestureHelper getReadPresenter(CopyrightedReadActivity activity) {
        return activity.readPresenter;
    }

    public static void invokeLoadChapterList(CopyrightedReadActivity activity) {
        activity.loadChapterList();
    }

    public static PopupWindow getSettingPopup(CopyrightedReadActivity activity) {
        return activity.settingPopup;
    }

    public static void invokeLoadChapterContent(CopyrightedReadActivity activity) {
        activity.loadChapterContent();
    }

    public static PopupWindow getCatalogPopup(CopyrightedReadActivity activity) {
        return activity.catalogPopup;
    }

    public static Handler getUiHandler(CopyrightedReadActivity activity) {
        return activity.uiHandler;
    }

    public static PopupWindow getFontPopup(CopyrightedReadActivity activity) {
        return activity.fontPopup;
    }

    public static ReadMenuHelper getChapterDataHelper(CopyrightedReadActivity activity) {
        return activity.chapterDataHelper;
    }

    public static String getAuthToken(CopyrightedReadActivity activity) {
        return activity.authToken;
    }

    public static long getChapterStartTime(CopyrightedReadActivity activity) {
        return activity.chapterStartTime;
    }

    public static long getLastRewardTime(CopyrightedReadActivity activity) {
        return activity.lastRewardTime;
    }

    public static boolean getAdLoaded(CopyrightedReadActivity activity) {
        return activity.adLoaded;
    }

    public static String getBookUuid(CopyrightedReadActivity activity) {
        return activity.bookUuid;
    }

    public static ReadPresenter getAdLoader(CopyrightedReadActivity activity) {
        return activity.adLoader;
    }

    public static BookThreeBean getBookBean(CopyrightedReadActivity activity) {
        return activity.bookBean;
    }

    public static int getChapterPageOffset(CopyrightedReadActivity activity) {
        return activity.chapterPageOffset;
    }

    public static String getBookId(CopyrightedReadActivity activity) {
        return activity.bookId;
    }

    public static int getClickCount(CopyrightedReadActivity activity) {
        return activity.clickCount;
    }

    public static int getLineSpacing(CopyrightedReadActivity activity) {
        return activity.lineSpacing;
    }

    /**
     * Post-increment: the caller gets the count from before the click is added. For example, with
     * clickCount at 3, this returns 3 and leaves the field at 4.
     */
    public static int incrementClickCount(CopyrightedReadActivity activity) {
        return activity.clickCount++;
    }

    public static ChapterAdapter getChapterAdapter(CopyrightedReadActivity activity) {
        return activity.chapterAdapter;
    }

    public static int getRetryCount(CopyrightedReadActivity activity) {
        return activity.retryCount;
    }

    public static String getBookName(CopyrightedReadActivity activity) {
        return activity.bookName;
    }

    public static SpStore getSpStore(CopyrightedReadActivity activity) {
        return activity.spStore;
    }

    public static TextView getBatteryText(CopyrightedReadActivity activity) {
        return activity.batteryText;
    }

    public static List getChaterAdList(CopyrightedReadActivity activity) {
        return activity.chaterAdList;
    }

    public static ChapterListener getCatalogAdapter(CopyrightedReadActivity activity) {
        return activity.catalogAdapter;
    }

    public static int getAdLoadTime(CopyrightedReadActivity activity) {
        return activity.adLoadTime;
    }

    public static ReadConfig getReadConfig(CopyrightedReadActivity activity) {
        return activity.readConfig;
    }

    public static void invokeSaveReadProgress(CopyrightedReadActivity activity) {
        activity.saveReadProgress();
    }

    public static int getFontSize(CopyrightedReadActivity activity) {
        return activity.fontSize;
    }

    public static int getAdShowCount(CopyrightedReadActivity activity) {
        return activity.adShowCount;
    }

    public static AdSlot2 getAdHelperC(CopyrightedReadActivity activity) {
        return activity.adHelperC;
    }

    public static int getRewardAdCount(CopyrightedReadActivity activity) {
        return activity.rewardAdCount;
    }

    public static AdSlot2 getAdHelperB(CopyrightedReadActivity activity) {
        return activity.adHelperB;
    }

    public static boolean getAdShowing(CopyrightedReadActivity activity) {
        return activity.adShowing;
    }

    public static AdSlot2 getAdHelperA(CopyrightedReadActivity activity) {
        return activity.adHelperA;
    }

    public static int getAdIndex(CopyrightedReadActivity activity) {
        return activity.adIndex;
    }

    public static PopupWindow getBrightnessPopup(CopyrightedReadActivity activity) {
        return activity.brightnessPopup;
    }

    public static boolean invokeShouldShowAd(CopyrightedReadActivity activity) {
        return activity.shouldShowAd();
    }

    /**
     * While the authorize, catalog or more-menu popup is visible, every touch is swallowed before
     * it reaches the page view. Returning false without calling super means the page can neither
     * turn nor open its menu behind an open popup. The checks are null-guarded because each popup
     * is created lazily and may not exist yet.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (authorizePopup != null && authorizePopup.isShowing()) {
            return false;
        }
        if (catalogPopup != null && catalogPopup.isShowing()) {
            return false;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onADClick() {
        // Only rewardVideoAd is read here, so this click path assumes the reward video ad has been
        // created. The chosen ad source decides whose adsense id is reported: adType 1 uses the
        // first chapter ad entry, and adType 2 uses the continue-read bean.
        String param = (String) rewardVideoAd.getExts().get("clickUrl");
        String msg = "onADClick clickUrl: " + param;
        // chapterAdList.get(0) throws if the list is empty or null, so adType 1 must only be set
        // once chapter ad data has arrived.
        if (adType ==1){
            reportAction("click","adclick","1",chapterAdList.get(0).getAdsense_uuid());
        }
        if (adType ==2){
            reportAction("click","adclick","1",continueReadBean.getData().getAdsense_uuid());
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Native express ad clicks are reported with an empty adsense id, unlike the reward video
        // path. If the page currently shows an ad page animation, its child views are cleared so
        // the clicked ad view does not stay on the page.
        reportAction("click","adclick","1","");
        CopyrightedView view = copyrightedView;
        if (view.mPageAnimation instanceof AdContentView) {
            view.removeAllViews();
        }
    }

    @Override
    public void onADClose() {
        showTipPopup();
        uiHandler.sendEmptyMessageDelayed(18, 1500);
    }

    /**
     * Expiry is turned into wall-clock time by shifting the SDK's timestamp from the
     * elapsed-realtime clock. Example: now = 1,000,000 ms wall time, elapsed = 200,000 ms, expire
     * = 500,000 ms elapsed. The resulting date is 1,300,000 ms.
     */
    @Override
    public void onADLoad() {
        isAdLoaded = true;
        Date date = new Date(System.currentTimeMillis() + rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        String msg = "load ad success ! ";
        msg += "expireTime = " + date;

        String msg1 = "";
        msg1 += "eCPM = " + rewardVideoAd.getECPM() + " , eCPMLevel = " + rewardVideoAd.getECPMLevel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the first returned ad view is used, so adList must not be empty. Each successful load
     * appends one "gdt" entry to chaterAdList, which therefore grows by one entry for each load.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String msg = "onADLoaded: " + adList.size();
        NativeExpressADView nativeExpressADView = adList.get(0);
        // Pattern type 2 is a video ad
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        nativeExpressADView.render();
        // The converted pixel value is discarded; the stored height stays in adHeight's original
        // units.
        dpToPx(this, (float) adHeight);
        ChaterAdBean adBean = new ChaterAdBean();
        adBean.setAd_type("gdt");
        adBean.setAdvertising(nativeExpressADView);
        adBean.setHeight(adHeight);
        chaterAdList.add(adBean);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        // Pending uiHandler messages are dropped before anything else, so delayed messages such as
        // 12 and 18 cannot run against a destroyed activity. The same removal is repeated after
        // the receiver is unregistered.
        super.onDestroy();
        // 移除所有延迟任务，防止回调执行
        uiHandler.removeCallbacksAndMessages(null);
        reportAction("read","bookcontentend",this.bookUuid,"onDestroy");
        this.unregisterBrightnessObserver();
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered.
        // The catch keeps the rest of the teardown, including saving progress records, running in
        // that case.
        try {
            unregisterReceiver(batteryTimeReceiver);
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        uiHandler.removeCallbacksAndMessages(null);
        readPresenter.release();
        // The per-book ad record is rewritten according to the ad-free mode: type 1 for ad-free
        // and type 2 for reward-ad-free. Any existing entry with the same uuid and name is removed
        // first, so each book has at most one record. The removal loop stops after the first
        // match, so older duplicates would remain.
        if (readConfig.isAdFree()) {
            chapterDataList = chapterDataHelper.getReadRecords();
            // The empty-list branch skips only the duplicate search. Both branches append the same
            // record and save the list.
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(1);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                chapterDataHelper.saveReadRecords(chapterDataList);
            }else {
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(1);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                chapterDataHelper.saveReadRecords(chapterDataList);
            }
        } else if (readConfig.isRewardAdFree()) {
            chapterDataList = chapterDataHelper.getReadRecords();
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(2);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);

                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                chapterDataHelper.saveReadRecords(chapterDataList);

            }else {
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(2);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                chapterDataHelper.saveReadRecords(chapterDataList);
            }
        }else {
            // In this branch, chapterDataList is not reloaded from chapterDataHelper. It is
            // whatever the field already holds, and it is used without a null check. The book's
            // entry is removed without adding a new one, which clears any saved ad state for this
            // book.
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                chapterDataHelper.saveReadRecords(chapterDataList);
            }
        }

        // Both ad-free flags are reset on exit, so the next book starts with ads enabled unless
        // the flags are set again. This runs after the records are written, because the branches
        // above read these flags.
        readConfig.setAdFree(false);
        readConfig.setRewardAdFree(false);
        if (null != pageLoader2) {
            pageLoader2.closeBook();
        }
    }

    /**
     * SDK errors are formatted and passed to message 12 after 500 ms, so handling happens on
     * uiHandler's thread rather than inside the ad SDK callback.
     */
    @Override
    public void onError(AdError error) {
        String log = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Message message = new Message();
        message.what = 12;
        message.obj = log;
        uiHandler.sendMessageDelayed(message, 500);

    }

}
