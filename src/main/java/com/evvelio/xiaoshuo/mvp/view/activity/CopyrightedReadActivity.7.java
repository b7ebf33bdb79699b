package com.evvelio.xiaoshuo.mvp.view.activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;
import java.util.List;
import unnamed.ChapterViewModel;
import unnamed.ConfirmDialog;
import unnamed.ReadConfig;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;
import unnamed.AppIds;
import unnamed.NetworkUtils;
import unnamed.AdIdConfig;
import unnamed.LoadingDialog;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public UnifiedBannerView bannerAdView;    // 广点通Banner广告视图
    public TTAdNative ttAdNative;      // 穿山甲广告实例
    public TextView tvBookTitle;
    public String bookUuid;            // 书籍唯一标识
    public SeekBar brightnessSeekBar;
    public TextView tvPreviousChapter;
    public RewardVideoAD rewardVideoAd; // 激励视频广告实例
    public TextView tvCatalog;
    public boolean isAdLoaded;         // 广告是否已加载
    public TextView tvNextChapter;
    public TextView tvChapterName;
    public TextView bottomMenuText;
    public PopupWindow moreMenuPopup;  // 免广告解锁弹窗
    public LinearLayout bottomBarLayout;
    public ListView chapterListView;
    public PopupWindow tipPopup;       // 提示弹窗
    public RelativeLayout rlContainer;
    public TextView downloadText;
    public PopupWindow authorizePopup;
    public ViewGroup adContainer;      // 广告容器
    public PopupWindow popupFont;
    public TextView tvNoAdSettings;
    public String authToken;           // 认证Token
    public LinearLayout llChapterBar;
    public ChapterViewModel adPresenter;
    public ConfirmDialog chapterDownloadHelper;  // 加入书架确认对话框
    public Animation toolbarAnimationIn;  // 工具栏入场动画
    public Animation toolbarAnimationOut;  // 工具栏退场动画
    public String adPosition;          // 广告位置
    public Animation bottomMenuAnimationIn;
    public Animation bottomMenuAnimationOut;
    public List<ChapterBean.ContentData.ItemBean> chapterItems;
    public ChapterBean chapterBean;
    public long lastReadTime;
    public ReadConfig readConfig;      // 阅读配置
    public ChapterBean.ContentData contentData;
    public boolean isWaitingReward;

    /**
     * 同步章节数据
     */
    public final void syncChapterData() {
        // 确保章节数据存在
        if (chapterBean == null) {
            chapterBean = new ChapterBean();
        }
        // The ContentData created here is discarded, so the data written below always comes from
        // the contentData field. That field must be non-null before this call or setList throws.
        if (chapterBean.getData() == null) {
            new ChapterBean.ContentData();
        }

        // 将章节列表同步到章节数据
        contentData.setList(chapterItems);
        // The ChapterBean takes the same contentData object, so later edits to that field are also
        // seen through chapterBean.
        chapterBean.setData(contentData);
    }


    /**
     * 显示加入书架对话框
     */
    public final void showAddBookshelfDialog() {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("是否加入书架？");
        // Declining to add the book to the bookshelf closes the reading screen.
        builder.setNegativeButton("否", getResources().getColor(R.color.deep_gray), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyrightedReadActivity.this.finish();
            }
        });
        builder.setPositiveButton("加入书架", getResources().getColor(R.color.theme_color_3479D7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("authorization", getUserId(CopyrightedReadActivity.this));
                params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                getBookDataManager(CopyrightedReadActivity.this).addBookOpf(params);
                // The reward-ready flag is set before the reward request is sent for the
                // add-to-bookshelf click.
                setRewardReady(CopyrightedReadActivity.this, true);
                requestRewardOf(CopyrightedReadActivity.this, "click", "addbook", "5", getBookUuid(CopyrightedReadActivity.this));
            }
        });
        chapterDownloadHelper = builder.create();
        // Touching outside the dialog cancels it without either action, so the activity stays
        // open.
        chapterDownloadHelper.setCanceledOnTouchOutside(true);
        chapterDownloadHelper.show();
    }

    /**
     * 同步书架信息
     */
    public final void syncBookshelf() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Both the token and the uuid go into the request as they are, even when they are null.
        params.put("authorization", authToken);
        params.put("book_uuid", bookUuid);
        adPresenter.saveBookOpf(params);
    }

    /**
     * 提交请求并关闭弹窗
     */
    public final void removeBookFromShelf() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        adPresenter.requestLuckDraw(params);
        // The popup is dismissed only if it exists and is showing, so calling this with no popup
        // open does nothing beyond sending the request.
        if (authorizePopup != null && authorizePopup.isShowing()) {
            authorizePopup.dismiss();
        }
    }

    /**
     * 加载动画
     */
    public final void loadAnimations() {
        // The in-animation stands for all four: once it is loaded the method returns early, so
        // calling this again never reloads or resets the durations set below.
        if (toolbarAnimationIn != null) {
            return;
        }

        // 加载各种动画效果
        toolbarAnimationIn = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
        toolbarAnimationOut = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
        bottomMenuAnimationIn = AnimationUtils.loadAnimation(this, R.anim.bottom_menu_show);
        bottomMenuAnimationOut = AnimationUtils.loadAnimation(this, R.anim.bottom_menu_hide);

        // 设置动画时长
        toolbarAnimationOut.setDuration(200);
        bottomMenuAnimationOut.setDuration(200);
    }


    /**
     * 创建提示弹窗
     */
    public final void showTipPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_copyrighted_read, null);
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_chapter_tips_popup, null);

        // The final true makes the popup focusable. This method creates and dims the popup but
        // does not show it.
        tipPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(tipPopup);
    }

    /**
     * 显示弹窗并处理按钮点击
     */
    public final void showRewardPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_copyrighted_read, null);
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_remove_my_book_popup, null);

        // Any popup already held in this field is dismissed and released first, so repeated calls
        // do not stack popups on top of each other.
        if (popupFont != null) {
            popupFont.dismiss();
            popupFont = null;
        }

        popupFont = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(popupFont);
        popupFont.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        Button btnClose = (Button) popupView.findViewById(R.id.bt_read_seven_add_sj);
        popupFont.setAnimationStyle(R.style.PopupAnimation);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read recorder is only reset and restarted when it has not started yet; a
                // recorder that is already running keeps its current state.
                if (!getReadRecorder(CopyrightedReadActivity.this).started) {
                    getReadRecorder(CopyrightedReadActivity.this).reset();
                    getReadRecorder(CopyrightedReadActivity.this).start();
                }
                // The popup is read through the accessor and cleared to null after it is
                // dismissed, so a second click finds nothing to dismiss.
                if (getPopupFont(CopyrightedReadActivity.this) != null) {
                    getPopupFont(CopyrightedReadActivity.this).dismiss();
                    setPopupFont(CopyrightedReadActivity.this, (PopupWindow) null);
                }
            }
        });
    }

    /**
     * 显示横幅广告
     *
     * @param adPositionId 广告位ID
     * @return UnifiedBannerView 横幅广告视图
     */
    public final UnifiedBannerView showBannerAd(String adPositionId) {
        // Any previous banner is taken out of the container and destroyed before the new one is
        // added, so repeated calls keep at most one banner view from this method in the container.
        if (bannerAdView != null) {
            adContainer.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", adPositionId, this);
        // The new banner is set to refresh itself every 60 seconds.
        bannerAdView.setRefresh(60);
        adContainer.addView(bannerAdView);
        return bannerAdView;
    }

    /**
     * 显示免广告解锁弹窗
     */
    public final void showUnlockPagesPopup() {
        final View rootView = LayoutInflater.from(this).inflate(R.layout.activity_copyrighted_read, null);
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_unlock_pages_popup, null);
        moreMenuPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(moreMenuPopup);
        // Turning focus and outside touches off on the popup, while the content view stays
        // focusable, means a touch outside does not dismiss this popup. It closes only through its
        // own controls.
        moreMenuPopup.setFocusable(false);
        moreMenuPopup.setOutsideTouchable(false);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);


        moreMenuPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        final TextView rightMenuText = (TextView) popupView.findViewById(R.id.right_menu_text);
        // The label shows how many pages are made ad-free, taken from the read configuration.
        rightMenuText.setText("点击免后续" + readConfig.getFreePageCount() + "页");
        ImageView clearInDayModus = (ImageView) popupView.findViewById(R.id.clear_in_day_modus);
        moreMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        clearInDayModus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupMenu(CopyrightedReadActivity.this) != null && getPopupMenu(CopyrightedReadActivity.this).isShowing()) {
                    getPopupMenu(CopyrightedReadActivity.this).dismiss();
                }
            }
        });

        rightMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupMenu(CopyrightedReadActivity.this) != null && getPopupMenu(CopyrightedReadActivity.this).isShowing()) {
                    getPopupMenu(CopyrightedReadActivity.this).dismiss();
                }
                // The video ad is requested only when the network is available. Otherwise the user
                // just gets a toast and no loading dialog is shown.
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    // The loading dialog cannot be cancelled by touch or back, so it stays on
                    // screen until the ad request flow closes it.
                    getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                    getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                    LoadingDialog mDialog = getLoadingDialog(CopyrightedReadActivity.this);
                    mDialog.setTitleText("");
                    mDialog.setMessageText("正在加载免广告视频中...");
                    mDialog.show();
                    // The load state is set to 2 before the request is made.
                    setLoadState(CopyrightedReadActivity.this, 2);
                    requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.unlockPagesAdId, AppIds.uuidTwo, 1);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });
    }
    /**
     * 加载穿山甲Banner广告
     *
     * @param adPositionId 广告位ID
     */
    public final void loadTtBannerAd(String adPositionId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adPositionId).setSupportDeepLink(true).setImageAcceptedSize(600, 257).build();

        ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "Banner onError: " + code + ", " + message;
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad, or an ad with no banner view, is ignored so nothing empty is added to
                // the container.
                if (ad == null) {
                    return;
                }

                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);
                // Each successful load adds another view to the container without removing an
                // earlier one.
                adContainer.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });

                //设置dislike弹窗IconBtn回调
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        String msg = "Banner onSelected: 点击 " + value;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }
    /**
     * 加载原生广告
     *
     * @param adPositionId 广告位ID
     */
    public final void loadNativeExpressAd(String adPositionId) {
        adPosition = adPositionId;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is in dp. For example, 1080 px at density 3.0 gives 360 dp, and 360 minus
        // 360/15 (integer 24) gives an ad width of 336 dp.
        int screenWidthDp = (int) (dm.widthPixels / dm.density);
        float expressViewWidth = screenWidthDp - screenWidthDp / 15;
        int screenHeightPart = (int) (dm.heightPixels / dm.density) / 8;
        int dpi = dm.densityDpi;

        // A height of 0 is passed as the accepted express height together with the computed width;
        // the computed height part and dpi are not used in the request.
        float expressViewHeight = 0f;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adPositionId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(640, 320).build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "onError: load error : " + code + ", " + message + "ID = " + getChapterUuid(CopyrightedReadActivity.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // An empty or null ad list ends the callback with no ad shown and no read time
                // recorded.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set on the slot
                // above.
                TTNativeExpressAd ad = ads.get(0);
                showNativeAdOf(CopyrightedReadActivity.this, ad);
                // The read start time is recorded before render, so it marks when the ad arrived,
                // not when rendering finished.
                setReadStart(CopyrightedReadActivity.this, System.currentTimeMillis());
                ad.render();
            }
        });
    }


    /**
     * 加载激励视频广告
     * @param posId 广告位ID
     */
    public final void loadRewardVideoAd(String posId) {
        rewardVideoAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", posId, this);
        // Cleared before loadAD so the show path refuses this new instance until its own load
        // callback sets the flag again; a true value left from the previous ad would otherwise let
        // an unloaded ad be shown.
        isAdLoaded = false;
        rewardVideoAd.loadAD();
    }


    /**
     * 检查权限
     */
    public final void checkPermissions() {
        PermissionHelper.request(this);
    }
    /**
     * 显示激励视频广告（已加载、未展示且未过期时）
     */
    public final void showRewardVideoAd2() {
        // Returns without showing unless a load has completed, the ad object exists, it has not
        // been shown yet, and more than one second remains before its expire timestamp. The
        // one-second margin keeps an ad that would expire mid-launch from being shown.
        if (!isAdLoaded || rewardVideoAd == null || rewardVideoAd.hasShown() || SystemClock.elapsedRealtime() >= rewardVideoAd.getExpireTimestamp() - 1000L) {
            return;
        }
        rewardVideoAd.showAD();
    }

}
