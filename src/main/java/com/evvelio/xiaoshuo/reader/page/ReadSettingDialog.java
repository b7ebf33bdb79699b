/*
 * Shows a bottom-anchored settings dialog for the reader: brightness, font size, font file, line
 * spacing, page-turn mode and colour theme. onCreate runs a fixed chain: bind views, size the
 * window, snapshot ReadConfig into fields (initData), check the matching controls (refreshViews),
 * attach listeners (bindListeners), then recolour the panel (applyTheme). Listener callbacks push
 * changes to BrightnessUtils, to the ReadConfig singleton or to the PageController. Many of them
 * also send a JSON event through EventReporter2. A theme change posts an empty message to the
 * dialog's Handler, so the panel's own colours are redrawn afterwards from the stored theme.
 */
package com.evvelio.xiaoshuo.reader.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrightnessUtils;
import unnamed.EventReporter2;
import unnamed.PageController;
import unnamed.PageMode;
import unnamed.ReadConfig;
import unnamed.ReadTheme;

/**
 * 阅读设置
 */
public class ReadSettingDialog extends Dialog {
	/**
	 * Host activity. It is the Context for resources, drawables and brightness calls, and it
	 * launches TypefaceActivity.
	 */
	public Activity activity;

	/**
	 * Snapshot values copied from ReadConfig in initData and read by refreshViews and its check
	 * methods. The listeners write to ReadConfig or the controller directly and leave these fields
	 * as they were.
	 */
	public boolean brightnessAuto;
	public int brightness;
	public int fontSize;
	public PageMode pageMode;
	public int lineSpacing;

	/**
	 * Both sub-dialogs are built in initData with the same activity and controller. They exist
	 * only after onCreate has run.
	 */
	public LineSpacingSettingDialog lineSpacingDialog;
	public PagingSettingDialog pagingDialog;
	/**
	 * ReadConfig singleton, null until initData. applyTheme and the check methods dereference it,
	 * so they depend on onCreate having run.
	 */
	public ReadConfig settings;

	// 阅读操作接口
	public PageController readController;
	public LinearLayout layout_menu;
	public TextView mIvBrightnessMinus;
	public CheckBox mCbBrightnessAuto;
	public TextView mTvFont;
	public CheckBox mCbFontDefault;
	public TextView mTvLines;
	public TextView mTvPageSet;
	public SeekBar mSbBrightness;
	public ImageView mIvBrightnessPlus;
	public ImageView mTvFontMinus;
	public ImageView mTvFontPlus;
	public RadioGroup mRgPageMode;

	/**
	 * 行间距
	 */
	public RadioGroup mLinesInterval;
	public RadioButton centre;
	public RadioButton small;
	public RadioButton big;
	public TextView mTvHintText;
	public TextView mTvThemeHint;
	public RadioGroup mRgBgSelect;
	public RadioButton mRbYellow;
	public RadioButton mRbRed;
	public RadioButton mRbBlue;
	public RadioButton mRbWhite;
	public RadioButton mRbPink;
	public RadioButton mRbBlueImg;

	public View mHline;
	public View mVline;
	public RadioGroup mTextType;
	public RadioButton mType01, mType02, mType03, mType04;
	public RadioButton mRbSimulation;
	public RadioButton mRbCover;
	public RadioButton mRbSlide;
	public RadioButton mRbNone;
	public RadioButton mRbScroll;

	/**
	 * Created in initData; sendReport also creates it lazily if it is still null.
	 */
	public EventReporter2 reporter;
	/**
	 * The no-argument Handler is tied to the Looper of the thread that constructs the dialog. Each
	 * message, whatever its content, re-runs applyTheme through refreshTheme.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ReadSettingDialog.refreshTheme(ReadSettingDialog.this);
		}
	};

	/**
	 * The second super argument is a style resource id passed straight to Dialog. Views are not
	 * bound here, only in onCreate.
	 */
	public ReadSettingDialog(@NonNull Activity activity, PageController readController) {
		super(activity, 2131624192);
		this.activity = activity;
		this.readController = readController;
	}

	/**
	 * Static bridge that the handler uses to reach the instance method applyTheme.
	 */
	public static void refreshTheme(ReadSettingDialog dialog){
		dialog.applyTheme();
	}

	public static Activity getActivity(ReadSettingDialog dialog) {
		return dialog.activity;
	}

	/**
	 * Returns false while the checkbox is still unbound, that is, before onCreate has called
	 * ButterKnife.bind.
	 */
	public boolean isBrightnessAuto() {
		if(mCbBrightnessAuto == null){
			return false;
		}
		return mCbBrightnessAuto.isChecked();
	}

	/**
	 * Makes the window span the full screen width, wrap its content height and sit at the bottom.
	 * It must run after setContentView, which onCreate guarantees.
	 */
	public final void setWindowLayout() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/**
	 * Night mode is tested first and overrides the chosen theme. Otherwise the branch is picked by
	 * the index of settings.getTheme() in ReadTheme.values(), 0 to 5, the same indices
	 * checkBackground and the theme radio listener use. If the theme matches none of those six, no
	 * branch runs and every view keeps its previous colours.
	 */
	public final void applyTheme() {
		if (settings.isNightMode()) {
			layout_menu.setBackgroundColor(activity.getResources().getColor(R.color.black));
			// The current progress drawable's bounds are captured before the swap and put back on
			// the new drawable. Without this, the replacement track would not have the old track's
			// size until the next layout pass.
			Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
			Drawable drawable = ContextCompat.getDrawable(activity,2131165628);
			mSbBrightness.setThumb(drawable);
			Drawable drawable1 = ContextCompat.getDrawable(activity,2131165765);
			mSbBrightness.setProgressDrawable(drawable1);
			mSbBrightness.getProgressDrawable().setBounds(bounds);
			mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034394));
			Drawable drawable2 = ContextCompat.getDrawable(activity,2131165737);

			mCbBrightnessAuto.setBackgroundResource(2131165777);
			ColorStateList colorStateList = null;
			// On API 23 and above the overload that takes a Theme is used, with null here; older
			// versions use the one-argument form. Both load the same colour-state-list resource.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				colorStateList = activity.getResources().getColorStateList(2131034240,null);
			}else{
				colorStateList = activity.getResources().getColorStateList(2131034240);
			}
			mCbBrightnessAuto.setTextColor(colorStateList);
			mCbFontDefault.setBackground(drawable2);
			mTvHintText.setTextColor(activity.getResources().getColor(2131034394));
			mTvFont.setTextColor(activity.getResources().getColor(2131034358));
			mCbFontDefault.setTextColor(activity.getResources().getColor(2131034358));
			mTvThemeHint.setTextColor(activity.getResources().getColor(2131034394));
			mTvLines.setTextColor(activity.getResources().getColor(2131034358));
			mTvPageSet.setTextColor(activity.getResources().getColor(2131034358));
			mHline.setBackgroundColor(activity.getResources().getColor(2131034358));
			mVline.setBackgroundColor(activity.getResources().getColor(2131034358));
			mTvFontMinus.setImageResource(2131165658);
			mTvFontPlus.setImageResource(2131165661);
		} else {
			// The same set of views is restyled in every branch: panel background, slider thumb
			// and track, label and checkbox colours, divider lines and font-size icons. Only the
			// resource ids differ, so adding a view to one branch means adding it to all seven.
			if (settings.getTheme() == ReadTheme.values()[0]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034384));
				Drawable drawable = ContextCompat.getDrawable(activity,2131165773);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165760);
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034363));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165741);

				mCbBrightnessAuto.setBackgroundResource(2131165774);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034244,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034244);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034363));
				mTvFont.setTextColor(activity.getResources().getColor(2131034352));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034352));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034363));
				mTvLines.setTextColor(activity.getResources().getColor(2131034352));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034352));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034221));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034221));
				mTvFontMinus.setImageResource(2131165658);
				mTvFontPlus.setImageResource(2131165661);
			} else if (settings.getTheme() == ReadTheme.values()[1]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034388));
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				Drawable drawable = ContextCompat.getDrawable(activity,2131165771);
				drawable.setBounds(bounds);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165766);
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034289));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165739);
				mCbBrightnessAuto.setBackgroundResource(2131165779);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034242,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034242);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034289));
				mTvFont.setTextColor(activity.getResources().getColor(2131034393));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034393));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034289));
				mTvLines.setTextColor(activity.getResources().getColor(2131034393));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034393));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034289));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034289));
				mTvFontMinus.setImageResource(2131165621);
				mTvFontPlus.setImageResource(2131165623);
			} else if (settings.getTheme() == ReadTheme.values()[2]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034385));
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				Drawable drawable = ContextCompat.getDrawable(activity,2131165768);
				drawable.setBounds(bounds);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165761);
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034285));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165735);

				mCbBrightnessAuto.setBackgroundResource(2131165775);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034238,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034238);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034285));
				mTvFont.setTextColor(activity.getResources().getColor(2131034390));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034390));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034285));
				mTvLines.setTextColor(activity.getResources().getColor(2131034390));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034390));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034285));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034285));
				mTvFontMinus.setImageResource(2131165485);
				mTvFontPlus.setImageResource(2131165487);
			} else if (settings.getTheme() == ReadTheme.values()[3]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034389));
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				Drawable drawable = ContextCompat.getDrawable(activity,2131165772);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165764);
				// This branch also sets the new track's bounds before installing it, then sets
				// them again from the saved rect afterwards.
				drawable1.setBounds(mSbBrightness.getProgressDrawable().getBounds());
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034290));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165740);

				mCbBrightnessAuto.setBackgroundResource(2131165780);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034243,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034243);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034290));
				mTvFont.setTextColor(activity.getResources().getColor(2131034394));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034394));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034290));
				mTvLines.setTextColor(activity.getResources().getColor(2131034394));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034394));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034290));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034290));
				mTvFontMinus.setImageResource(2131165646);
				mTvFontPlus.setImageResource(2131165648);
			} else if (settings.getTheme() == ReadTheme.values()[4]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034387));
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				Drawable drawable = ContextCompat.getDrawable(activity,2131165770);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165763);
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034288));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165738);

				mCbBrightnessAuto.setBackgroundResource(2131165778);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034241,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034241);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034288));
				mTvFont.setTextColor(activity.getResources().getColor(2131034392));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034392));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034288));
				mTvLines.setTextColor(activity.getResources().getColor(2131034392));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034392));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034287));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034287));
				mTvFontMinus.setImageResource(2131165573);
				mTvFontPlus.setImageResource(2131165575);
			} else if (settings.getTheme() == ReadTheme.values()[5]) {
				layout_menu.setBackgroundColor(activity.getResources().getColor(2131034386));
				Rect bounds = mSbBrightness.getProgressDrawable().getBounds();
				Drawable drawable = ContextCompat.getDrawable(activity,2131165769);
				mSbBrightness.setThumb(drawable);
				Drawable drawable1 = ContextCompat.getDrawable(activity,2131165762);
				mSbBrightness.setProgressDrawable(drawable1);
				mSbBrightness.getProgressDrawable().setBounds(bounds);
				mIvBrightnessMinus.setTextColor(activity.getResources().getColor(2131034286));
				Drawable drawable2 = ContextCompat.getDrawable(activity,2131165736);

				mCbBrightnessAuto.setBackgroundResource(2131165776);
				ColorStateList colorStateList = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					colorStateList = activity.getResources().getColorStateList(2131034239,null);
				}else{
					colorStateList = activity.getResources().getColorStateList(2131034239);
				}
				mCbBrightnessAuto.setTextColor(colorStateList);
				mCbFontDefault.setBackground(drawable2);
				mTvHintText.setTextColor(activity.getResources().getColor(2131034286));
				mTvFont.setTextColor(activity.getResources().getColor(2131034391));
				mCbFontDefault.setTextColor(activity.getResources().getColor(2131034391));
				mTvThemeHint.setTextColor(activity.getResources().getColor(2131034286));
				mTvLines.setTextColor(activity.getResources().getColor(2131034391));
				mTvPageSet.setTextColor(activity.getResources().getColor(2131034391));
				mHline.setBackgroundColor(activity.getResources().getColor(2131034286));
				mVline.setBackgroundColor(activity.getResources().getColor(2131034286));
				mTvFontMinus.setImageResource(2131165493);
				mTvFontPlus.setImageResource(2131165495);
			}
		}
	}



	/**
	 * Order matters. initData must fill settings and the snapshot fields before refreshViews and
	 * applyTheme read them. refreshViews runs before bindListeners, so its setChecked calls reach
	 * no listener and do not re-send settings to the controller or fire reports.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427434);
		ButterKnife.bind(this);
		setWindowLayout();
		initData();
		refreshViews();
		bindListeners();
		applyTheme();
	}

	/**
	 * Dialog.show creates the dialog on first use, so on the first call onCreate has already run
	 * and applyTheme runs twice. On later shows this call alone brings the colours up to date with
	 * the current theme.
	 */
	@Override
	public void show() {
		super.show();
		applyTheme();
	}

	/**
	 * Pushes the snapshot taken in initData into the controls. The font size goes in as decimal
	 * text, and the font buttons later parse that same text back into an int.
	 */
	public final void refreshViews() {
		mSbBrightness.setProgress(brightness);
		mTvFont.setText("" + fontSize);
		mCbBrightnessAuto.setChecked(brightnessAuto);
		mSbBrightness.getProgressDrawable().getBounds();

		checkPageMode();
		checkLineSpacing();
		checkFont();
		checkBackground();
	}

	/**
	 * Only 30, 40 and 50 map to a button; these are the values the spacing listener sends. Any
	 * other stored spacing leaves the group as it is.
	 */
	public final void checkLineSpacing() {
		switch (lineSpacing) {
			case 30:
				small.setChecked(true);
				break;
			case 40:
				centre.setChecked(true);
				break;
			case 50:
				big.setChecked(true);
				break;
		}
	}

	/**
	 * The four strings mirror the paths written by the text-type listener. Any other path leaves
	 * the group unchanged. A null path would throw NullPointerException, because switching on a
	 * null String does.
	 */
	public final void checkFont() {
		String fontPath = settings.getFontPath();

		switch (fontPath) {
			case "":
				mType01.setChecked(true);
				break;
			case "font/qihei.ttf":
				mType02.setChecked(true);
				break;
			case "font/fzkatong.ttf":
				mType03.setChecked(true);
				break;
			case "font/bysong.ttf":
				mType04.setChecked(true);
				break;
		}
	}

	/**
	 * Index-to-button pairing matches the theme radio listener. For example, a stored theme at
	 * index 2 checks mRbBlue.
	 */
	public final void checkBackground() {
		if (settings.getTheme() == ReadTheme.values()[0]) {
			mRbYellow.setChecked(true);
		} else if (settings.getTheme() == ReadTheme.values()[1]) {
			mRbRed.setChecked(true);
		} else if (settings.getTheme() == ReadTheme.values()[2]) {
			mRbBlue.setChecked(true);
		} else if (settings.getTheme() == ReadTheme.values()[3]) {
			mRbWhite.setChecked(true);
		} else if (settings.getTheme() == ReadTheme.values()[4]) {
			mRbPink.setChecked(true);
		} else if (settings.getTheme() == ReadTheme.values()[5]) {
			mRbBlueImg.setChecked(true);
		}
	}

	/**
	 * Covers the five PageMode constants shown. A null pageMode would throw NullPointerException,
	 * because switching on a null enum does.
	 */
	public final void checkPageMode() {
		// 翻页模式
		switch (this.pageMode) {
			case SIMULATION:
				mRbSimulation.setChecked(true);
				break;
			case COVER:
				mRbCover.setChecked(true);
				break;
			case SLIDE:
				mRbSlide.setChecked(true);
				break;
			case NONE:
				mRbNone.setChecked(true);
				break;
			case SCROLL:
				mRbScroll.setChecked(true);
				break;
		}

	}

	/**
	 * 初始化数据
	 */
	public final void initData() {
		// Reads every value from the shared ReadConfig instance, so the dialog reflects what is
		// saved at creation time, not at later shows.
		reporter = new EventReporter2();
		// 获取配置
		settings = ReadConfig.getInstance();

		brightnessAuto = settings.isSystemBrightness();
		brightness = settings.getBrightness();
		fontSize = settings.getFontSize();
		settings.getPageMode();
		pageMode = settings.getPageMode();
		settings.getTheme();
		lineSpacing = settings.getLineSpacing();
		// Sub-dialogs are created once here and reused each time their button is pressed.
		lineSpacingDialog = new LineSpacingSettingDialog(activity, readController);
		pagingDialog = new PagingSettingDialog(activity, readController);
	}

	/**
	 * 统一处理按钮点击行为
	 */
	public final void bindListeners() {
		// 亮度 -
		mIvBrightnessMinus.setOnClickListener(view -> {
			// Unchecking auto here fires the auto checkbox listener first, which stores auto as
			// false and applies the slider's current value, before the decrement runs.
			if (mCbBrightnessAuto.isChecked()) {
				mCbBrightnessAuto.setChecked(false);
			}
			int curBrightness = mSbBrightness.getProgress();
			int newBrightness = curBrightness - 1;
			// Lower bound is 0 inclusive. At progress 0 the value becomes -1 and the method
			// returns, but auto has already been switched off.
			if (newBrightness < 0) {
				return;
			}
			mSbBrightness.setProgress(newBrightness);
			BrightnessUtils.setBrightness(activity, newBrightness);
			ReadConfig.getInstance().setBrightness(newBrightness);

			sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "亮度值:"+newBrightness);
		});
		// 亮度 +
		mIvBrightnessPlus.setOnClickListener(view -> {
			// Mirror of the minus button. The upper bound is the seek bar's max; pressing at max
			// computes max+1 and returns without changes.
			if (mCbBrightnessAuto.isChecked()) {
				mCbBrightnessAuto.setChecked(false);
			}
			int curBrightness = mSbBrightness.getProgress();
			int newBrightness = curBrightness + 1;
			if (newBrightness > mSbBrightness.getMax()) {
				return;
			}
			mSbBrightness.setProgress(newBrightness);
			BrightnessUtils.setBrightness(activity, newBrightness);
			ReadConfig.getInstance().setBrightness(newBrightness);

			sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "亮度值:"+newBrightness);
		});

		// Only onStopTrackingTouch acts, so a drag applies, saves and reports brightness once,
		// when the finger lifts, not on every progress step.
		mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Reads the final position, clears auto if set, then applies, persists and reports
				// that value. It goes through the static accessors to reach the outer instance.
				int progress = seekBar.getProgress();
				if (mCbBrightnessAuto.isChecked()) {
					mCbBrightnessAuto.setChecked(false);
				}
				BrightnessUtils.setBrightness(ReadSettingDialog.getActivity(ReadSettingDialog.this), progress);
				ReadConfig.getInstance().setBrightness(progress);
				reportEvent(ReadSettingDialog.this,"read", "bookcontentset", ReadConfig.getInstance().getUserId(), "亮度值:"+progress);
			}
		});

		// 自动调节亮度
		mCbBrightnessAuto.setOnCheckedChangeListener((compoundButton, autoBrightness) -> {
			// When turned on, the brightness that BrightnessUtils reads for the activity is
			// applied back. When turned off, the slider's value is reapplied. Either way only the
			// auto flag is saved and no report is sent.
			if (autoBrightness) {
				// 获取屏幕的亮度
				BrightnessUtils.setBrightness(activity, BrightnessUtils.getBrightness(activity));
			} else {
				int progress = mSbBrightness.getProgress();
				BrightnessUtils.setBrightness(activity, progress);
			}
			ReadConfig.getInstance().setBrightnessAuto(autoBrightness);
		});

		// 减小字体大小
		mTvFontMinus.setOnClickListener(view -> {
			// The current size comes from the label text, not from a field. Integer.valueOf would
			// throw NumberFormatException if the label held anything but digits, but only this
			// class writes it and always from an int.
			String txtFontSizeStr = mTvFont.getText().toString();
			int txtFontSize = Integer.valueOf(txtFontSizeStr);
			txtFontSize = txtFontSize - 1;
			// Sizes go down to 0. Pressing at 0 computes -1 and returns, leaving the label, the
			// controller and the report untouched.
			if (txtFontSize < 0) {
				return;
			}
			mTvFont.setText("" + txtFontSize);
			readController.setFontSize(txtFontSize);

			sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "字号值:"+txtFontSize);
		});
		// 增大字体大小
		mTvFontPlus.setOnClickListener(view -> {
			// Unlike the minus button there is no upper limit. For example, 20 becomes 21, which
			// goes to the label, the controller and the report.
			String txtFontSizeStr = mTvFont.getText().toString();
			int txtFontSize = Integer.valueOf(txtFontSizeStr);
			txtFontSize = txtFontSize + 1;
			mTvFont.setText("" + txtFontSize);
			// 更新显示内容
			readController.setFontSize(txtFontSize);

			sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "字号值:"+txtFontSize);
		});

		// 默认字体
		mCbFontDefault.setOnCheckedChangeListener((compoundButton, checked) -> {
			// Runs on any check change, on or off, because the checked flag is never read. Each
			// toggle opens TypefaceActivity.
			Intent intent = new Intent(activity, TypefaceActivity.class);
			activity.startActivity(intent);
		});

		// 翻页效果
		mRgPageMode.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			// An unknown button id falls back to SIMULATION. No report is sent for page-mode
			// changes, unlike the other settings.
			PageMode pageMode;
			switch (checkedId) {
				case R.id.read_setting_rb_simulation:
					pageMode = PageMode.SIMULATION;
					break;
				case R.id.read_setting_rb_cover:
					pageMode = PageMode.COVER;
					break;
				case R.id.read_setting_rb_slide:
					pageMode = PageMode.SLIDE;
					break;
				case R.id.read_setting_rb_none:
					pageMode = PageMode.NONE;
					break;
				case R.id.read_setting_rb_scroll:
					pageMode = PageMode.SCROLL;
					break;
				default:
					pageMode = PageMode.SIMULATION;
			}
			readController.setPageMode(pageMode);
		});

		// 间距
		mLinesInterval.setOnCheckedChangeListener((group, checkedId) -> {
			// Button ids map to 50, 40 and 30, the same values checkLineSpacing recognises. An
			// unmatched id does nothing.
			switch (checkedId){
				case R.id.read_setting_lines_big:
					readController.setLineSpacing(50);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "间距:"+50);
					break;
				case R.id.read_setting_lines_centre:
					readController.setLineSpacing(40);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "间距:"+40);
					break;
				case R.id.read_setting_lines_default:
					readController.setLineSpacing(30);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "间距:"+30);
					break;
			}

		});

		// Text Type
		mTextType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			// The font path is written straight into ReadConfig, then reloadPages asks the
			// controller to rebuild pages with it. No report is sent here.
			switch (checkedId) {
				case R.id.read_setting_text_type_01:
					settings.setFontPath("");
					readController.reloadPages();
					break;
				case R.id.read_setting_text_type_02:
					settings.setFontPath("font/qihei.ttf");
					// 重新加载页面
					readController.reloadPages();
					break;
				case R.id.read_setting_text_type_03:
					settings.setFontPath("font/fzkatong.ttf");
					// 重新加载页面
					readController.reloadPages();
					break;
				case R.id.read_setting_text_type_04:
					settings.setFontPath("font/bysong.ttf");
					// 重新加载页面
					readController.reloadPages();
					break;
			}
		});

		// 阅读主题
		mRgBgSelect.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			// Each button sets a fixed index of ReadTheme.values(), and the same index goes into
			// the report, e.g. rb_bg_red sends "主题ID:1"; checkBackground uses the same pairing.
			switch (checkedId) {
				case R.id.read_setting_rb_yellow:
					// Every theme case calls setRefreshEnabled(false) before setTheme. After the
					// switch, whether or not an id matched, an empty Message goes to the handler,
					// so applyTheme runs after this callback returns and reads the theme back from
					// settings.
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[0]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+0);
					break;
				case R.id.read_setting_rb_red:
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[1]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+1);
					break;
				case R.id.read_setting_rb_blue:
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[2]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+2);
					break;
				case R.id.read_setting_rb_white:
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[3]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+3);
					break;
				case R.id.read_setting_rb_pink:
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[4]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+4);
					break;
				case R.id.read_setting_rb_blueimg:
					readController.setRefreshEnabled(false);
					readController.setTheme(ReadTheme.values()[5]);

					sendReport("read", "bookcontentset", ReadConfig.getInstance().getUserId(), "主题ID:"+5);
					break;
			}
			// 在主线程上刷新菜单配色
			handler.sendMessage(new Message());
		});

		// 行间距
		mTvLines.setOnClickListener(view -> {
			// This dialog is dismissed before the line-spacing dialog is shown.
			dismiss();
			lineSpacingDialog.show();
		});
		// 翻页设置
		mTvPageSet.setOnClickListener(view -> {
			// Same hand-off as the line-spacing button, to the paging dialog built in initData.
			dismiss();
			pagingDialog.show();
		});
	}

	/**
	 * Static bridge used from the anonymous seek-bar listener. It forwards all four arguments
	 * unchanged.
	 */
	public static void reportEvent(ReadSettingDialog dialog, String topic, String action, String userId, String event) {
		dialog.sendReport(topic, action, userId, event);
	}

	/**
	 * Each call builds one JSON object and passes it to the reporter. For example, lowering
	 * brightness to 5 sends topic "read", action "bookcontentset", uuid from ReadConfig and
	 * content "亮度值:5".
	 */
	public final void sendReport(String topic, String action, String userId, String event){
		if(reporter == null){
			reporter = new EventReporter2();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("readRequest").append(": ").append(event);
		JSONObject object = new JSONObject();
		try {
			object.put("topic",topic);
			object.put("action",action);
			object.put("uuid",userId);
			object.put("content",event);
			reporter.report(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
