package com.evvelio.xiaoshuo.mvp.view.activity;

import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import unnamed.AdSlot2;
import unnamed.CatalogAdapter;
import unnamed.ChapterAdapter;
import unnamed.ReadConfig;
import unnamed.ReadTheme;
import unnamed.ResourceText;

/**
 * Reading screen that also acts as the listener for native express, reward video and unified
 * banner ads. applyTheme restyles its views, and the brightness observer is unregistered through
 * the flag below.
 */
public class CopyrightedReadActivity extends MyBaseActivtiy implements
        NativeExpressAD.NativeExpressADListener, RewardVideoADListener,
        UnifiedBannerADListener {
    public ImageView bannerImage;
    public ImageView bottomLeftImage;
    public ImageView backIcon;
    public LinearLayout bottomBar;
    public TextView tvChapterName;
    public SeekBar brightnessSeekBar;
    public TextView tvNextChapter;
    public TextView bottomMenuText;
    public TextView tvCatalog;
    public TextView eyeProtectText;
    public CatalogAdapter catalogAdapter;
    public TextView downloadText;
    public LinearLayout llTopBar;
    public RelativeLayout relativeBar;
    public TextView completeView;
    public ViewGroup adContainer;
    public TextView chapterNameText;
    public TextView tvChapterTitle;
    public LinearLayout linearLayout;
    public TextView previousChapterText;
    public TextView menuHintText;
    public TextView autoReadText;
    public ImageView ivLuckClose;
    public ImageView favoriteImage;
    public TextView pageCountText;
    public ChapterAdapter chapterAdapter;
    public ReadConfig readConfig;
    public AppBarLayout appBarLayout;
    /**
     * Written through setBrightnessSyncing.
     */
    public boolean isAdShowing;
    public AdSlot2 adHelperB;
    public ContentObserver brightnessObserver;
    /**
     * Guards unregisterBrightnessObserver against unregistering twice. It is cleared there only
     * after a successful unregister.
     */
    public boolean isObserverRegistered;

    /**
     * 设置主题
     */
    public final void applyTheme() {
        // Adapters are refreshed before the branch is chosen, so list rows restyle even when no
        // theme branch matches.
        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
        // Fetched lazily so applyTheme can run before readConfig has been assigned elsewhere.
        if (readConfig == null) {
            readConfig = ReadConfig.getInstance();
        }
        // Night mode is checked before any theme, so it overrides whatever theme is saved. The
        // theme branches below run only when night mode is off.
        if (readConfig.isNightMode()) {
            tvCatalog.setText(ResourceText.getString(2131558603));
            Drawable top = ContextCompat.getDrawable(this, 2131165655);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034358));
            appBarLayout.setBackgroundColor(getResources().getColor(com.tencent.liteav.demo.play.R.color.black));
            bottomBar.setBackgroundColor(getResources().getColor(com.tencent.liteav.demo.play.R.color.black));
            //进度条
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165628);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165765);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            // Restore the saved bounds on the new drawable, not the old one, so the bar keeps its
            // size when the theme changes while it is on screen.
            brightnessSeekBar.getProgressDrawable().setBounds(r);
            //文案颜色
            tvChapterTitle.setTextColor(getResources().getColor(2131034358));
            previousChapterText.setTextColor(getResources().getColor(2131034358));
            menuHintText.setTextColor(getResources().getColor(2131034358));
            tvNextChapter.setTextColor(getResources().getColor(2131034358));
            tvChapterName.setTextColor(getResources().getColor(2131034358));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165509);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165663);
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);

            bottomMenuText.setTextColor(getResources().getColor(2131034358));
            eyeProtectText.setTextColor(getResources().getColor(2131034358));
            llTopBar.setBackgroundColor(getResources().getColor(com.tencent.liteav.demo.play.R.color.black));
            backIcon.setImageResource(2131165654);
            bottomLeftImage.setImageResource(2131165561);
            // bannerImage always shows the same image as bottomLeftImage, in every branch.
            bannerImage.setImageResource(2131165561);
            relativeBar.setBackgroundColor(getResources().getColor(com.tencent.liteav.demo.play.R.color.black));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165656);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034358));
            completeView.setBackgroundColor(getResources().getColor(com.tencent.liteav.demo.play.R.color.black));
            completeView.setTextColor(getResources().getColor(2131034358));
            // Hardcoded ARGB colors do not come from the resource table, so changing the theme
            // resources does not affect these views.
            autoReadText.setTextColor(Color.parseColor("#FF333333"));
            ivLuckClose.setImageResource(2131165303);
            favoriteImage.setImageResource(2131165304);
            pageCountText.setTextColor(Color.parseColor("#FF555555"));
            // The ad container background is set per theme here, so ads load over a matching
            // color.
            adContainer.setBackgroundColor(Color.parseColor("#FF0C0C0E"));
            chapterNameText.setTextColor(Color.parseColor("#FF555555"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[0]) {
            pageCountText.setTextColor(Color.parseColor("#FF333333"));
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165660);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034352));
            tvChapterTitle.setTextColor(getResources().getColor(2131034352));
            previousChapterText.setTextColor(getResources().getColor(2131034352));
            menuHintText.setTextColor(getResources().getColor(2131034352));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034384));
            bottomBar.setBackgroundColor(getResources().getColor(2131034384));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165773);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165760);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);

            brightnessSeekBar.getProgressDrawable().setBounds(r);
            tvNextChapter.setTextColor(getResources().getColor(2131034352));
            tvChapterName.setTextColor(getResources().getColor(2131034352));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165509);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165663);
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034352));
            eyeProtectText.setTextColor(getResources().getColor(2131034352));
            llTopBar.setBackgroundColor(getResources().getColor(2131034384));
            backIcon.setImageResource(2131165654);
            bottomLeftImage.setImageResource(2131165659);
            // Same pairing of bannerImage with bottomLeftImage as in night mode.
            bannerImage.setImageResource(2131165659);
            relativeBar.setBackgroundColor(getResources().getColor(2131034384));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165656);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034352));
            completeView.setBackgroundColor(getResources().getColor(2131034384));
            completeView.setTextColor(getResources().getColor(2131034352));
            autoReadText.setTextColor(Color.parseColor("#FF958065"));
            ivLuckClose.setImageResource(2131165946);
            favoriteImage.setImageResource(2131165947);
            adContainer.setBackgroundColor(Color.parseColor("#FFF4DCB8"));
            chapterNameText.setTextColor(Color.parseColor("#FFDCC096"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[1]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165563);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034393));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034388));
            bottomBar.setBackgroundColor(getResources().getColor(2131034388));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165771);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165766);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvChapterTitle.setTextColor(getResources().getColor(2131034393));
            previousChapterText.setTextColor(getResources().getColor(2131034393));
            menuHintText.setTextColor(getResources().getColor(2131034393));
            tvNextChapter.setTextColor(getResources().getColor(2131034393));
            tvChapterName.setTextColor(getResources().getColor(2131034393));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165508);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034393));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165632);
            // In this branch the text color is set before the drawable, while night mode and the
            // first theme set the drawable first. The order makes no difference because the two
            // calls are independent.
            eyeProtectText.setTextColor(getResources().getColor(2131034393));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034388));
            backIcon.setImageResource(2131165618);
            bottomLeftImage.setImageResource(2131165622);
            bannerImage.setImageResource(2131165622);
            relativeBar.setBackgroundColor(getResources().getColor(2131034388));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165619);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034393));
            completeView.setBackgroundColor(getResources().getColor(2131034388));
            completeView.setTextColor(getResources().getColor(2131034393));
            autoReadText.setTextColor(Color.parseColor("#FFB96982"));
            ivLuckClose.setImageResource(2131165752);
            favoriteImage.setImageResource(2131165753);
            pageCountText.setTextColor(Color.parseColor("#FF6A1831"));
            adContainer.setBackgroundColor(Color.parseColor("#FFE9D8DD"));
            chapterNameText.setTextColor(Color.parseColor("#FFD6A1B1"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[2]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165559);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034390));
            tvChapterTitle.setTextColor(getResources().getColor(2131034390));
            previousChapterText.setTextColor(getResources().getColor(2131034390));
            menuHintText.setTextColor(getResources().getColor(2131034390));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034385));
            bottomBar.setBackgroundColor(getResources().getColor(2131034385));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165768);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165761);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034390));
            tvChapterName.setTextColor(getResources().getColor(2131034390));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165498);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034390));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165629);
            eyeProtectText.setTextColor(getResources().getColor(2131034390));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034385));
            backIcon.setImageResource(2131165482);
            bottomLeftImage.setImageResource(2131165486);
            bannerImage.setImageResource(2131165486);
            relativeBar.setBackgroundColor(getResources().getColor(2131034385));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165483);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034390));
            completeView.setBackgroundColor(getResources().getColor(2131034385));
            completeView.setTextColor(getResources().getColor(2131034390));
            autoReadText.setTextColor(Color.parseColor("#FF8295A5"));
            ivLuckClose.setImageResource(2131165306);
            favoriteImage.setImageResource(2131165307);
            pageCountText.setTextColor(Color.parseColor("#FF303D4D"));
            adContainer.setBackgroundColor(Color.parseColor("#FFDAE8F6"));
            chapterNameText.setTextColor(Color.parseColor("#FFB6C7D5"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[3]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165564);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034394));
            tvChapterTitle.setTextColor(getResources().getColor(2131034394));
            previousChapterText.setTextColor(getResources().getColor(2131034394));
            menuHintText.setTextColor(getResources().getColor(2131034394));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034389));
            bottomBar.setBackgroundColor(getResources().getColor(2131034389));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165772);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165764);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034394));
            tvChapterName.setTextColor(getResources().getColor(2131034394));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165501);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034394));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165633);
            eyeProtectText.setTextColor(getResources().getColor(2131034394));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034389));
            backIcon.setImageResource(2131165643);
            bottomLeftImage.setImageResource(2131165647);
            bannerImage.setImageResource(2131165647);
            relativeBar.setBackgroundColor(getResources().getColor(2131034389));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165644);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034394));
            completeView.setBackgroundColor(getResources().getColor(2131034389));
            completeView.setTextColor(getResources().getColor(2131034394));
            autoReadText.setTextColor(Color.parseColor("#FF999999"));
            ivLuckClose.setImageResource(2131165943);
            favoriteImage.setImageResource(2131165944);
            pageCountText.setTextColor(Color.parseColor("#FF666666"));
            adContainer.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
            chapterNameText.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[4]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165562);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034392));
            tvChapterTitle.setTextColor(getResources().getColor(2131034392));
            previousChapterText.setTextColor(getResources().getColor(2131034392));
            menuHintText.setTextColor(getResources().getColor(2131034392));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034387));
            bottomBar.setBackgroundColor(getResources().getColor(2131034387));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165770);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165763);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034392));
            tvChapterName.setTextColor(getResources().getColor(2131034392));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165500);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034392));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165631);
            eyeProtectText.setTextColor(getResources().getColor(2131034392));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034387));
            backIcon.setImageResource(2131165570);
            bottomLeftImage.setImageResource(2131165574);
            bannerImage.setImageResource(2131165574);
            relativeBar.setBackgroundColor(getResources().getColor(2131034387));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165571);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034392));

            completeView.setBackgroundColor(getResources().getColor(2131034387));
            completeView.setTextColor(getResources().getColor(2131034392));
            autoReadText.setTextColor(Color.parseColor("#FFAB727A"));
            ivLuckClose.setImageResource(2131165717);
            favoriteImage.setImageResource(2131165718);
            pageCountText.setTextColor(Color.parseColor("#FF9D6870"));
            adContainer.setBackgroundColor(Color.parseColor("#FFF5E1DE"));
            chapterNameText.setTextColor(Color.parseColor("#FFD6A1B1"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[5]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165560);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034391));

            tvChapterTitle.setTextColor(getResources().getColor(2131034391));
            previousChapterText.setTextColor(getResources().getColor(2131034391));
            menuHintText.setTextColor(getResources().getColor(2131034391));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034386));
            bottomBar.setBackgroundColor(getResources().getColor(2131034386));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165769);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165762);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034391));
            tvChapterName.setTextColor(getResources().getColor(2131034391));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165499);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034391));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165630);
            eyeProtectText.setTextColor(getResources().getColor(2131034391));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034386));
            backIcon.setImageResource(2131165491);
            bottomLeftImage.setImageResource(2131165494);
            bannerImage.setImageResource(2131165494);
            relativeBar.setBackgroundColor(getResources().getColor(2131034386));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165492);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034391));
            completeView.setBackgroundColor(getResources().getColor(2131034386));
            completeView.setTextColor(getResources().getColor(2131034391));
            autoReadText.setTextColor(Color.parseColor("#FF9269AC"));
            ivLuckClose.setImageResource(2131165310);
            favoriteImage.setImageResource(2131165311);
            pageCountText.setTextColor(Color.parseColor("#FF715990"));
            adContainer.setBackgroundColor(Color.parseColor("#FFD2E5F9"));
            chapterNameText.setTextColor(Color.parseColor("#FFBBB7DE"));
        }
    }

    //关闭屏幕亮度监听
    public final void unregisterBrightnessObserver() {
        try {
            // Both checks are needed. A null observer cannot be unregistered, and the flag stops a
            // second unregister call for one registration.
            if (brightnessObserver != null && isObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                isObserverRegistered = false;
            }
        } catch (Throwable e) {
            String message = "unregister BrightnessObserver error! " + e;
        }
    }

    /**
     * Static setter for isAdShowing. It returns the value it was given, so it can be used inside
     * an expression.
     */
    public static boolean setBrightnessSyncing(CopyrightedReadActivity copyrightedReadActivity, boolean z) {
        copyrightedReadActivity.isAdShowing = z;
        return z;
    }

}
