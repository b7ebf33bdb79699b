package com.evvelio.xiaoshuo.mvp.view.activity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ChaterAdBean;
import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.ApiUrls;
import unnamed.BrightnessUtil;
import unnamed.ChapterAdapter;
import unnamed.GuideBuilder;
import unnamed.GuideController;
import unnamed.GuideFactory;
import unnamed.GuideHighlight;
import unnamed.GuideListener;
import unnamed.GuidePage;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpUtil;
import unnamed.TagParser;
import unnamed.ToastUtil;

/**
 * 阅读书籍界面
 */
public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public ImageView guideTargetImageDefault;
    public ImageView ivAction;
    public ImageView ivActionSecondary;
    public ImageView ivActionTertiary;
    public PageView pageView;
    public CopyrightedView copyrightedView;
    public NativeExpressAD nativeExpressAd;
    public TextView tvTitle;
    public SeekBar seekBarLight;
    public TextView tvHeader;
    public TextView tvStatus;
    public ListView chapterList;
    public ViewGroup container;
    public TextView tvFooter;
    public ImageView bannerImage;
    public TextView url_tv;
    public TextView txtChapterCount;
    public Animation animation;
    public String stringExtra;
    public long timestamp;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public ImageView guideTargetImage;
    public final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    public final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");
    public int clickCount;
    public ChapterBean.ContentData items;
    public ArrayMap<String, Object> map_loadChapter;
    public boolean isAdShowing;
    public long lastRewardTime;
    public int adShowCount;
    public List<ChapterAdBean.AD_Data> chapterAdList;
    public boolean adLoaded;
    public GuideBuilder firstGuide;
    public GuideBuilder secondGuide;
    public GuideBuilder thirdGuide;
    public List<ListDataBean> chapterDataList;
    public int adPosition;
    public int loadRetryCount;
    public int bannerIndex;
    public int bannerCount;
    public List<ChaterAdBean> chaterAdList;
    public int adInterval;
    public boolean canShowAd;
    public boolean isNightMode;
    public boolean isPaused;
    public Handler uiHandler;
    public BroadcastReceiver batteryTimeReceiver;
    public ContentObserver brightObserver;
    public boolean isObserverRegistered;
    public boolean rewardShown;
    public int lastAdIndex;
    public NativeExpressMediaListener mediaListener;

    /**
     * Sets up the reader's default state, its message handler, its battery/time receiver, its
     * brightness observer and its ad media listener. Only fields and anonymous listeners are built
     * here. Nothing is registered, so registering the receiver and observer falls to other
     * lifecycle code.
     */
    public CopyrightedReadActivity() {
        String bookSourceListUrl = ApiUrls.BASE_URL + "bookSourceList";
        new ArrayMap<>();
        clickCount = 0;
        items = new ChapterBean.ContentData();
        new ArrayList<>();
        map_loadChapter = new ArrayMap<>();
        new ArrayMap<>();
        new ArrayMap<>();
        isAdShowing = false;
        lastRewardTime = 0L;
        adShowCount = 0;
        chapterAdList = new ArrayList<>();
        adLoaded = false;
        firstGuide = GuideFactory.create(this);
        secondGuide = GuideFactory.create(this);
        thirdGuide = GuideFactory.create(this);
        chapterDataList = new ArrayList<>();
        adPosition = 0;
        loadRetryCount = 0;
        bannerIndex = 0;
        bannerCount = 0;
        new ArrayMap<>();
        chaterAdList = new ArrayList<>();
        // Starts with an ad interval of 5 and ads allowed. The counters adShowCount, adPosition,
        // bannerIndex and bannerCount start at zero, and lastAdIndex starts at -1, so no index is
        // treated as already used.
        adInterval = 5;
        canShowAd = true;
        isNightMode = false;
        isPaused = false;
        // This is a Handler created without a Looper, so it binds to the looper of the
        // constructing thread. The activity is built on the main thread, so every case below runs
        // on the UI thread. That is why background work, such as case 7's thread, posts back here
        // through sendMessage instead of touching views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    // Case 1 syncs the UI to the current chapter. It lazily creates the page
                    // loader, hides the title, and scrolls the chapter list to the loader's index.
                    // The page-turn listener then gets the name of the item at that index. The
                    // index must be within the content items list, or get() throws.
                    case 1:
                        {
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            if (activity.tvTitle == null) {
                                activity.tvTitle = (TextView) activity.findViewById(2131231625);
                            }
                            // The page loader is created lazily from the current chapter bean. The
                            // same guard appears in cases 14, 20 and 24 and in the battery
                            // receiver, because any of them may run first.
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity loaderHost = CopyrightedReadActivity.this;
                                CopyrightedReadActivity.setPageLoader(loaderHost,
                                        loaderHost.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(loaderHost)));
                            }
                            // The value 8 is View.GONE.
                            CopyrightedReadActivity.this.tvTitle.setVisibility(8);
                            CopyrightedReadActivity listHost = CopyrightedReadActivity.this;
                            ListView view = listHost.chapterList;
                            if (view != null) {
                                view.setSelection(CopyrightedReadActivity.getPageLoader(listHost).getCurrentIndex());
                            }
                            if (CopyrightedReadActivity.getPageTurnListener(CopyrightedReadActivity.this) != null) {
                                CopyrightedReadActivity.getPageTurnListener(CopyrightedReadActivity.this)
                                        .setChapterName(((ChapterBean.ContentData.ItemBean) CopyrightedReadActivity.getContentItems(CopyrightedReadActivity.this)
                                        .get(CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).getCurrentIndex()))
                                        .getChapter_name());
                            }
                            break;
                        }
                    // Case 2 dismisses the notice popup, loading dialog and fetch popup, but only
                    // while the activity is not finishing. Dismissing a dialog whose window is
                    // being torn down can throw.
                    case 2:
                        if (!CopyrightedReadActivity.this.isFinishing()) {
                            if (CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this).dismiss();
                            }
                            if (CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            if (CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this).dismiss();
                            }
                        }
                        break;
                    case 4:
                        {
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            if (activity.seekBarLight == null) {
                                activity.seekBarLight = (SeekBar) activity.findViewById(2131231582);
                            }
                            break;
                        }
                    case 5:
                        {
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            if (activity.seekBarLight == null) {
                                activity.seekBarLight = (SeekBar) activity.findViewById(2131231582);
                            }
                            break;
                        }
                    // Case 7 expects message.obj to be a BookThreeBean.BookList. A wrong type
                    // fails with ClassCastException on the UI thread.
                    case 7:
                        {
                            // Fetches the chapter list of the given book source off the main thread
                            BookThreeBean.BookList bookList = (BookThreeBean.BookList) message.obj;
                            // Network I/O is not allowed on the main thread, so the fetch runs on
                            // a fresh Thread. The result is only written into the chapter bean;
                            // the UI update is left to message 8 sent back to this handler.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        String tag_begin = bookList.getWeb_rule().getTag_begin();
                                        String tag_end = bookList.getWeb_rule().getTag_end();
                                        HttpRequest request = HttpUtil.connect(bookList.getWeb_url());
                                        // The request times out after 15000 ms, that is 15 s. A
                                        // timeout surfaces as IOException in the catch below.
                                        request.timeout(15000);
                                        HttpResponse res = request.get();
                                        // The page body is cut into chapter items between the
                                        // source's tag_begin and tag_end markers. The parsed list
                                        // replaces the current chapter bean's list outright.
                                        TagParser tagParser = new TagParser(res.body(), tag_begin, tag_end);
                                        CopyrightedReadActivity.getCurrentChapterBean(CopyrightedReadActivity.this).getData()
                                                .setList(tagParser.parse());
                                        Message msg = new Message();
                                        msg.what = 8;
                                        CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendMessage(msg);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        String ss = "``: " + e.getMessage();
                                        if (CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this) != null
                                                && CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this).isShowing()) {
                                            CopyrightedReadActivity.getFetchPopup(CopyrightedReadActivity.this).dismiss();
                                        }
                                    }
                                }
                            }.start();
                            break;
                        }
                    // Case 8 is posted by case 7 with no obj set, so casting message.obj to
                    // Integer would throw NullPointerException when unboxed. A sender of 8 must
                    // supply an Integer obj. Case 17 has the same requirement.
                    case 8:
                        {
                            ((Integer) message.obj).intValue();
                            break;
                        }
                    case 10:
                        CopyrightedReadActivity.invokeLoadChapter(CopyrightedReadActivity.this);
                        break;
                    // Case 11 shows the pending reward video once, then clears the reference so
                    // the same ad object is never shown twice. When there is no pending ad, the
                    // missing break lets control fall through into case 12.
                    case 11:
                        if (CopyrightedReadActivity.getRewardVideoAd(CopyrightedReadActivity.this) != null) {
                            CopyrightedReadActivity.getRewardVideoAd(CopyrightedReadActivity.this)
                                    .showRewardVideoAd(CopyrightedReadActivity.this,
                                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                            CopyrightedReadActivity.setRewardVideoAd(CopyrightedReadActivity.this, (TTRewardVideoAd) null);
                            break;
                        }
                    // Case 12 is also reached by fall-through from 11 when no reward ad is
                    // pending. In that case obj is whatever case 11's sender supplied, so its cast
                    // to String must hold for both senders.
                    case 12:
                        {
                            String sign_data = (String) message.obj;
                            if (CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getNoticePopup(CopyrightedReadActivity.this).dismiss();
                            }
                            break;
                        }
                    // Case 13 closes the report dialog, then requests the reward tied to the
                    // "read"/"bookcontentset" action for this book. The last argument is a fixed
                    // display label.
                    case 13:
                        {
                            if (CopyrightedReadActivity.getReportDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getReportDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getReportDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            CopyrightedReadActivity.requestRewardOf(activity, "read", "bookcontentset",
                                    CopyrightedReadActivity.getBookUuid(activity), "\u4e3e\u62a5\u662f\u5426\u63d0\u4ea4:\u662f");
                            break;
                        }
                    // Case 14 rebuilds the whole reader from the current chapter bean. In order,
                    // it clears the collected flag, loads the chapter items, fills in the counts,
                    // sets up the seek bar and URL view, attaches the list adapter, sets the
                    // loader's chapter, marks the loader ready and refreshes it, then schedules
                    // the guides.
                    case 14:
                        {
                            Activity activity = CopyrightedReadActivity.this;
                            if (activity != null && !activity.isFinishing()
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            CopyrightedReadActivity.setCollected(CopyrightedReadActivity.this, false);
                            // The items are first reset to an empty list, then replaced by the
                            // bean's list. If the bean's list is null, getContentItems ends up
                            // null, which the size check below guards against.
                            CopyrightedReadActivity.setContentItems(CopyrightedReadActivity.this, new ArrayList());
                            CopyrightedReadActivity contentHost = CopyrightedReadActivity.this;
                            CopyrightedReadActivity.setContentItems(contentHost,
                                    CopyrightedReadActivity.getCurrentChapterBean(contentHost).getData().getList());
                            if (CopyrightedReadActivity.getContentItems(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getContentItems(CopyrightedReadActivity.this).size() > 0) {
                                CopyrightedReadActivity countHost = CopyrightedReadActivity.this;
                                countHost.txtChapterCount = (TextView) countHost.findViewById(2131230838);
                                CopyrightedReadActivity.this.txtChapterCount.setText("\u5b8c\u7ed3  \u5171"
                                        + CopyrightedReadActivity.getContentItems(CopyrightedReadActivity.this).size() + "\u7ae0");
                                CopyrightedReadActivity seekHost = CopyrightedReadActivity.this;
                                seekHost.seekBarLight = (SeekBar) seekHost.findViewById(2131231582);
                                CopyrightedReadActivity maxHost = CopyrightedReadActivity.this;
                                // The seek bar maximum is the last chapter index, clamped at 0.
                                // For example, 120 chapters give a max of 119, and an empty list
                                // gives 0 rather than -1.
                                maxHost.seekBarLight.setMax(Math.max(0, CopyrightedReadActivity.getContentItems(maxHost).size() - 1));
                            }
                            // The URL view shows the first source's web URL, which expects
                            // getBookList() to have at least one entry. A non-empty book id, when
                            // present, overrides that text.
                            if (CopyrightedReadActivity.getBookThreeBean(CopyrightedReadActivity.this) != null) {
                                CopyrightedReadActivity urlHost = CopyrightedReadActivity.this;
                                urlHost.url_tv = (TextView) urlHost.findViewById(2131230810);
                                CopyrightedReadActivity urlTextHost = CopyrightedReadActivity.this;
                                urlTextHost.url_tv.setText(((BookThreeBean.BookList) CopyrightedReadActivity.getBookThreeBean(urlTextHost)
                                        .getData().getBookList().get(0)).getWeb_url());
                                // This string is built but not used.
                                String result = "onNewIntent3: "
                                        + ((BookThreeBean.BookList) CopyrightedReadActivity.getBookThreeBean(CopyrightedReadActivity.this)
                                        .getData().getBookList().get(0)).getWeb_url();
                                if (CopyrightedReadActivity.getBookId(CopyrightedReadActivity.this) != null
                                        && !"".equals(CopyrightedReadActivity.getBookId(CopyrightedReadActivity.this))) {
                                    CopyrightedReadActivity bookIdHost = CopyrightedReadActivity.this;
                                    bookIdHost.url_tv.setText(CopyrightedReadActivity.getBookId(bookIdHost));
                                }
                            }
                            // seekBarLight is only looked up inside the non-empty branch above. If
                            // the chapter list is empty and no earlier lookup happened, this line
                            // dereferences null.
                            CopyrightedReadActivity progressHost = CopyrightedReadActivity.this;
                            progressHost.seekBarLight.setProgress(CopyrightedReadActivity.getFontSize(progressHost));
                            CopyrightedReadActivity adapterHost = CopyrightedReadActivity.this;
                            CopyrightedReadActivity.setReadAdapter(adapterHost,
                                    new ChapterAdapter(adapterHost, CopyrightedReadActivity.getContentItems(adapterHost)));
                            CopyrightedReadActivity listHost = CopyrightedReadActivity.this;
                            listHost.chapterList = (ListView) listHost.findViewById(2131231571);
                            CopyrightedReadActivity listAdapterHost = CopyrightedReadActivity.this;
                            listAdapterHost.chapterList.setAdapter(CopyrightedReadActivity.getReadAdapter(listAdapterHost));
                            CopyrightedReadActivity.this.chapterList.setSelected(true);
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity loaderHost = CopyrightedReadActivity.this;
                                CopyrightedReadActivity.setPageLoader(loaderHost,
                                        loaderHost.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(loaderHost)));
                            }
                            // The loader only receives the chapter bean when it has at least one
                            // item. It is marked ready and refreshed either way.
                            if (CopyrightedReadActivity.getCurrentChapterBean(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getCurrentChapterBean(CopyrightedReadActivity.this).getData().getList()
                                    .size() > 0) {
                                CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this)
                                        .setChapter(CopyrightedReadActivity.getCurrentChapterBean(CopyrightedReadActivity.this));
                            }
                            CopyrightedReadActivity.getSettingBookNameView(CopyrightedReadActivity.this)
                                    .setText(CopyrightedReadActivity.getBookName(CopyrightedReadActivity.this));
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).setReady(true);
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).refresh();
                            // The guides are shown 400 ms later. The delay gives the layout time
                            // to settle so the highlighted views have real visibility and bounds.
                            Message msgbanner = new Message();
                            msgbanner.what = 15;
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendMessageDelayed(msgbanner, 400L);
                            break;
                        }
                    // Case 15 shows at most one guide chain per message. It checks the guides in
                    // order first → second → third, and each branch breaks after starting its
                    // chain. The first guide's onShowed hands on to the second, and the second's
                    // onShowed hands on to the third. Each guide's flag in the settings store
                    // keeps it from showing again.
                    case 15:
                        // Shows the three first-use guides, each only once
                        if (!CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isFirstGuideShown()) {
                            GuideBuilder guide = CopyrightedReadActivity.getFirstGuide(CopyrightedReadActivity.this);
                            guide.setLabel("guide1");
                            guide.alwaysShow(false);
                            GuidePage page = GuidePage.newInstance();
                            page.setLayoutRes(2131427460);
                            guide.addGuidePage(page);
                            guide.setOnGuideChangedListener(new GuideListener() {
                                @Override
                                public void onShowed(GuideController controller) {
                                    CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setFirstGuideShown(true);
                                    View targetView;
                                    // Page mode 2 highlights guideTargetImage, and every other
                                    // mode uses guideTargetImageDefault. On this path both views
                                    // are read without the lazy findViewById that the second-guide
                                    // branch does, so they must already be bound.
                                    if (CopyrightedReadActivity.getPageMode(CopyrightedReadActivity.this) == 2) {
                                        targetView = CopyrightedReadActivity.this.guideTargetImage;
                                    } else {
                                        targetView = CopyrightedReadActivity.this.guideTargetImageDefault;
                                    }
                                    // A visibility of 0 is View.VISIBLE. The second guide is only
                                    // shown over a visible target, and the menu is opened first so
                                    // the target is on screen.
                                    if (targetView.getVisibility() == 0) {
                                        CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                        GuideBuilder secondGuideBuilder = CopyrightedReadActivity.getSecondGuide(CopyrightedReadActivity.this);
                                        secondGuideBuilder.setLabel("guide2");
                                        secondGuideBuilder.alwaysShow(false);
                                        GuidePage secondPage = GuidePage.newInstance();
                                        secondPage.setLayoutRes(2131427462);
                                        secondPage.addHighLight(targetView, GuideHighlight.Shape.CIRCLE);
                                        secondGuideBuilder.addGuidePage(secondPage);
                                        secondGuideBuilder.setOnGuideChangedListener(new GuideListener() {
                                            @Override
                                            public void onShowed(GuideController secondController) {
                                                CopyrightedReadActivity bannerHost = CopyrightedReadActivity.this;
                                                if (bannerHost.bannerImage == null) {
                                                    bannerHost.bannerImage = (ImageView) bannerHost.findViewById(2131231164);
                                                }
                                                if (CopyrightedReadActivity.this.bannerImage.getVisibility() == 0
                                                        && !CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                                    // If the app bar is showing, the menu is toggled
                                                    // before the third guide highlights the banner.
                                                    if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == 0) {
                                                        CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                                    }
                                                    GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getThirdGuide(CopyrightedReadActivity.this);
                                                    thirdGuideBuilder.setLabel("guide3");
                                                    thirdGuideBuilder.alwaysShow(false);
                                                    GuidePage thirdPage = GuidePage.newInstance();
                                                    thirdPage.setLayoutRes(2131427461);
                                                    thirdPage.addHighLight(CopyrightedReadActivity.this.bannerImage, GuideHighlight.Shape.CIRCLE);
                                                    thirdGuideBuilder.addGuidePage(thirdPage);
                                                    thirdGuideBuilder.setOnGuideChangedListener(new GuideListener() {
                                                        @Override
                                                        public void onShowed(GuideController thirdController) {
                                                            // The third guide's onShowed shows a second "guide3"
                                                            // builder on the same instance. The third-guide flag
                                                            // is only set in onRemoved, so it is not set yet at
                                                            // this point.
                                                            if (CopyrightedReadActivity.this.bannerImage.getVisibility() == 0) {
                                                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == 0) {
                                                                    CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this,
                                                                            true);
                                                                }
                                                                GuideBuilder repeatGuideBuilder = CopyrightedReadActivity.getThirdGuide(CopyrightedReadActivity.this);
                                                                repeatGuideBuilder.setLabel("guide3");
                                                                repeatGuideBuilder.alwaysShow(false);
                                                                GuidePage repeatPage = GuidePage.newInstance();
                                                                repeatPage.setLayoutRes(2131427461);
                                                                repeatPage.addHighLight(CopyrightedReadActivity.this.bannerImage, GuideHighlight.Shape.CIRCLE);
                                                                repeatGuideBuilder.addGuidePage(repeatPage);
                                                                repeatGuideBuilder.setOnGuideChangedListener(new GuideListener() {
                                                                    @Override
                                                                    public void onRemoved(GuideController repeatController) {
                                                                        CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this)
                                                                                .setThirdGuideShown(true);
                                                                    }

                                                                    @Override
                                                                    public void onShowed(GuideController repeatController) {}
                                                                });
                                                                repeatGuideBuilder.show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onRemoved(GuideController thirdController) {
                                                            CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this)
                                                                    .setThirdGuideShown(true);
                                                        }
                                                    });
                                                    thirdGuideBuilder.show();
                                                }
                                            }

                                            @Override
                                            public void onRemoved(GuideController secondController) {
                                                CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setSecondGuideShown(true);
                                            }
                                        });
                                        secondGuideBuilder.show();
                                    } else {
                                        CopyrightedReadActivity bannerHost = CopyrightedReadActivity.this;
                                        if (bannerHost.bannerImage == null) {
                                            bannerHost.bannerImage = (ImageView) bannerHost.findViewById(2131231164);
                                        }
                                        if (CopyrightedReadActivity.this.bannerImage.getVisibility() == 0
                                                && !CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                            if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == 0) {
                                                CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                            }
                                            GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getThirdGuide(CopyrightedReadActivity.this);
                                            thirdGuideBuilder.setLabel("guide3");
                                            thirdGuideBuilder.alwaysShow(false);
                                            GuidePage thirdPage = GuidePage.newInstance();
                                            thirdPage.setLayoutRes(2131427461);
                                            thirdPage.addHighLight(CopyrightedReadActivity.this.bannerImage, GuideHighlight.Shape.CIRCLE);
                                            thirdGuideBuilder.addGuidePage(thirdPage);
                                            thirdGuideBuilder.setOnGuideChangedListener(new GuideListener() {
                                                @Override
                                                public void onRemoved(GuideController thirdController) {
                                                    CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                                }

                                                @Override
                                                public void onShowed(GuideController thirdController) {}
                                            });
                                            thirdGuideBuilder.show();
                                        }
                                    }
                                }

                                @Override
                                public void onRemoved(GuideController controller) {}
                            });
                            guide.show();
                            break;
                        }
                        // The second-guide branch binds both target icons lazily, because case 15
                        // may run before anything else has looked them up.
                        if (!CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isSecondGuideShown()) {
                            CopyrightedReadActivity iconHost = CopyrightedReadActivity.this;
                            if (iconHost.guideTargetImage == null) {
                                iconHost.guideTargetImage = (ImageView) iconHost.findViewById(2131231620);
                            }
                            CopyrightedReadActivity defaultIconHost = CopyrightedReadActivity.this;
                            if (defaultIconHost.guideTargetImageDefault == null) {
                                defaultIconHost.guideTargetImageDefault = (ImageView) defaultIconHost.findViewById(2131231621);
                            }
                            View targetView;
                            if (CopyrightedReadActivity.getPageMode(CopyrightedReadActivity.this) == 2) {
                                targetView = CopyrightedReadActivity.this.guideTargetImage;
                            } else {
                                targetView = CopyrightedReadActivity.this.guideTargetImageDefault;
                            }
                            if (targetView.getVisibility() == 0) {
                                CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                GuideBuilder guide = CopyrightedReadActivity.getSecondGuide(CopyrightedReadActivity.this);
                                guide.setLabel("guide2");
                                guide.alwaysShow(false);
                                GuidePage page = GuidePage.newInstance();
                                page.setLayoutRes(2131427462);
                                page.addHighLight(targetView, GuideHighlight.Shape.CIRCLE);
                                guide.addGuidePage(page);
                                guide.setOnGuideChangedListener(new GuideListener() {
                                    @Override
                                    public void onShowed(GuideController controller) {
                                        // The second-guide flag is set on show rather than on
                                        // dismissal, so killing the app mid-guide does not repeat
                                        // it. The third guide's flag, by contrast, is set in
                                        // onRemoved.
                                        CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setSecondGuideShown(true);
                                        if (!CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                            CopyrightedReadActivity bannerHost = CopyrightedReadActivity.this;
                                            if (bannerHost.bannerImage == null) {
                                                bannerHost.bannerImage = (ImageView) bannerHost.findViewById(2131231164);
                                            }
                                            if (CopyrightedReadActivity.this.bannerImage.getVisibility() == 0) {
                                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == 0) {
                                                    CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                                }
                                                GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getThirdGuide(CopyrightedReadActivity.this);
                                                thirdGuideBuilder.setLabel("guide3");
                                                thirdGuideBuilder.alwaysShow(false);
                                                GuidePage thirdPage = GuidePage.newInstance();
                                                thirdPage.setLayoutRes(2131427461);
                                                thirdPage.addHighLight(CopyrightedReadActivity.this.bannerImage, GuideHighlight.Shape.CIRCLE);
                                                thirdGuideBuilder.addGuidePage(thirdPage);
                                                thirdGuideBuilder.setOnGuideChangedListener(new GuideListener() {
                                                    @Override
                                                    public void onRemoved(GuideController thirdController) {
                                                        CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                                    }

                                                    @Override
                                                    public void onShowed(GuideController thirdController) {}
                                                });
                                                thirdGuideBuilder.show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRemoved(GuideController controller) {}
                                });
                                guide.show();
                            }
                            break;
                        }
                        // The third guide needs the banner to be visible. If it is not, nothing is
                        // shown and the flag stays unset, so a later case 15 retries.
                        if (!CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).isThirdGuideShown()) {
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            if (activity.bannerImage == null) {
                                activity.bannerImage = (ImageView) activity.findViewById(2131231164);
                            }
                            if (CopyrightedReadActivity.this.bannerImage.getVisibility() == 0) {
                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == 0) {
                                    CopyrightedReadActivity.toggleMenu(CopyrightedReadActivity.this, true);
                                }
                                GuideBuilder guide = CopyrightedReadActivity.getThirdGuide(CopyrightedReadActivity.this);
                                guide.setLabel("guide3");
                                guide.alwaysShow(false);
                                GuidePage page = GuidePage.newInstance();
                                page.setLayoutRes(2131427461);
                                page.addHighLight(CopyrightedReadActivity.this.bannerImage, GuideHighlight.Shape.CIRCLE);
                                guide.addGuidePage(page);
                                guide.setOnGuideChangedListener(new GuideListener() {
                                    @Override
                                    public void onRemoved(GuideController controller) {
                                        CopyrightedReadActivity.getSettingsStore(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                    }

                                    @Override
                                    public void onShowed(GuideController controller) {}
                                });
                                guide.show();
                            }
                        }
                        break;
                    case 17:
                        {
                            ((Integer) message.obj).intValue();
                            break;
                        }
                    case 18:
                        if (CopyrightedReadActivity.getMenuPopup(CopyrightedReadActivity.this) != null
                                && CopyrightedReadActivity.getMenuPopup(CopyrightedReadActivity.this).isShowing()) {
                            CopyrightedReadActivity.getMenuPopup(CopyrightedReadActivity.this).dismiss();
                        }
                        break;
                    case 20:
                        if (CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                        }
                        if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                            CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                            CopyrightedReadActivity.setPageLoader(activity, activity.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(activity)));
                        }
                        // A load state of 1 triggers reloadPage. Any other state is left as is.
                        if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).getLoadState() == 1) {
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).reloadPage();
                        }
                        break;
                    // Case 22 shows switching progress as "n/total name". For example, source
                    // index 2 of 5 shows "3/5" followed by that source's web name. The loading
                    // dialog and the book bean must both exist, and the index must be within the
                    // list.
                    case 22:
                        {
                            int sourceNumber = CopyrightedReadActivity.getSourceIndex(CopyrightedReadActivity.this) + 1;
                            // The title and message are cleared before the new values are set.
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setMessage("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("\u6362\u6e90\u4e2d...");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this)
                                    .setMessage(sourceNumber + "/" + CopyrightedReadActivity.getBookThreeBean(CopyrightedReadActivity.this).getData()
                                    .getBookList().size() + "  "
                                    + ((BookThreeBean.BookList) CopyrightedReadActivity.getBookThreeBean(CopyrightedReadActivity.this)
                                    .getData().getBookList()
                                    .get(CopyrightedReadActivity.getSourceIndex(CopyrightedReadActivity.this))).getWeb_name());
                            break;
                        }
                    case 23:
                        {
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this)
                                    .setTitle("\u6b63\u5728\u62fc\u547d\u52a0\u8f7d\u4e2d~");
                            break;
                        }
                    case 24:
                        {
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                                CopyrightedReadActivity.setPageLoader(activity, activity.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(activity)));
                            }
                            // Case 24 expects a String obj. The loader reloads before the toast
                            // shows it.
                            String mes = (String) message.obj;
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).reloadPage();
                            ToastUtil.show(CopyrightedReadActivity.this, mes);
                            break;
                        }
                    case 25:
                        // Case 25 hides the banner and requires bannerImage to be already bound.
                        // Unlike case 15, this case does not look it up.
                        CopyrightedReadActivity.this.bannerImage.setVisibility(8);
                        break;
                    default:
                        break;
                }
            }
        };
        // This receiver handles two actions. Battery changes pass the "level" extra to the page
        // loader, defaulting to 0 when the extra is missing. Time ticks refresh the loader's
        // clock. Any other action is ignored, and a null action throws.
        batteryTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int batteryLevel = intent.getIntExtra("level", 0);
                    if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                        CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                        CopyrightedReadActivity.setPageLoader(activity, activity.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(activity)));
                    }
                    CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).setBattery(batteryLevel);
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                        CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                        CopyrightedReadActivity.setPageLoader(activity, activity.copyrightedView.initPageLoader(CopyrightedReadActivity.getCurrentChapterBean(activity)));
                    }
                    CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).updateTime();
                }
            }
        };
        // The observer's Handler is also created on the constructing thread, so onChange runs on
        // the main thread.
        brightObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The legacy callback forwards with a null uri. A null uri matches none of the
                // three brightness URIs, so these calls do nothing beyond the ready check.
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);
                // Changes are ignored when the change is self-made, when the read-setting dialog
                // is not ready, or when only the brightness mode changed. The setting dialog must
                // be non-null here.
                if (!selfChange && CopyrightedReadActivity.getReadSettingDialog(CopyrightedReadActivity.this).isReady()
                        && !CopyrightedReadActivity.getBrightnessModeUri(CopyrightedReadActivity.this).equals(uri)) {
                    // A brightness change without write permission reapplies the current system
                    // brightness through BrightnessUtil. An auto-adjust change with write
                    // permission instead calls requestWrite.
                    if (CopyrightedReadActivity.getBrightnessUri(CopyrightedReadActivity.this).equals(uri)
                            && !BrightnessUtil.canWrite(CopyrightedReadActivity.this)) {
                        CopyrightedReadActivity activity = CopyrightedReadActivity.this;
                        BrightnessUtil.setBrightness(activity, BrightnessUtil.getBrightness(activity));
                    } else if (CopyrightedReadActivity.getBrightnessAdjUri(CopyrightedReadActivity.this).equals(uri)
                            && BrightnessUtil.canWrite(CopyrightedReadActivity.this)) {
                        BrightnessUtil.requestWrite(CopyrightedReadActivity.this);
                    }
                }
            }
        };
        isObserverRegistered = false;
        rewardShown = false;
        // A value of -1 means no ad slot has been used yet, so any real index of 0 or more differs
        // from it.
        lastAdIndex = -1;
        // Every video callback is left empty. The listener exists only so native express ads have
        // a media listener to attach.
        mediaListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {}

            @Override
            public void onVideoInit(NativeExpressADView adView) {}

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {}

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {}
        };
    }
}
