package com.evvelio.xiaoshuo.reader.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvelio.xiaoshuo.R;

/**
 * Binds the settings panel's view fields from its root view; each lookup fails if the id is missing
 * or has the wrong type.
 */
public class ReadSettingDialog_ViewBinding implements Unbinder {
  public ReadSettingDialog target;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'layout_menu'", LinearLayout.class);
    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", TextView.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", ImageView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", ImageView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    target.mLinesInterval = Utils.findRequiredViewAsType(source, R.id.read_setting_text_lines_interval, "field 'mLinesInterval'", RadioGroup.class);
    target.small = Utils.findRequiredViewAsType(source, R.id.read_setting_lines_default, "field 'small'", RadioButton.class);
    target.centre = Utils.findRequiredViewAsType(source, R.id.read_setting_lines_centre, "field 'centre'", RadioButton.class);
    target.big = Utils.findRequiredViewAsType(source, R.id.read_setting_lines_big, "field 'big'", RadioButton.class);
    target.mTvLines = Utils.findRequiredViewAsType(source, R.id.read_setting_line_spacing, "field 'mTvLines'", TextView.class);
    target.mTvPageSet = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_page_set, "field 'mTvPageSet'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.read_setting_text_type, "field 'mTextType'", RadioGroup.class);
    target.mType01 = Utils.findRequiredViewAsType(source, R.id.read_setting_text_type_01, "field 'mType01'", RadioButton.class);
    target.mType02 = Utils.findRequiredViewAsType(source, R.id.read_setting_text_type_02, "field 'mType02'", RadioButton.class);
    target.mType03 = Utils.findRequiredViewAsType(source, R.id.read_setting_text_type_03, "field 'mType03'", RadioButton.class);
    target.mType04 = Utils.findRequiredViewAsType(source, R.id.read_setting_text_type_04, "field 'mType04'", RadioButton.class);
    target.mRgBgSelect = Utils.findRequiredViewAsType(source, R.id.read_setting_theme_select, "field 'mRgBgSelect'", RadioGroup.class);
    target.mRbYellow = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_yellow, "field 'mRbYellow'", RadioButton.class);
    target.mRbRed = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_red, "field 'mRbRed'", RadioButton.class);
    target.mRbBlue = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_blue, "field 'mRbBlue'", RadioButton.class);
    target.mRbWhite = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_white, "field 'mRbWhite'", RadioButton.class);
    target.mRbPink = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_pink, "field 'mRbPink'", RadioButton.class);
    target.mRbBlueImg = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_blueimg, "field 'mRbBlueImg'", RadioButton.class);
    target.mTvHintText = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_hint_text, "field 'mTvHintText'", TextView.class);
    target.mTvThemeHint = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_theme_hint, "field 'mTvThemeHint'", TextView.class);
    target.mHline = Utils.findRequiredView(source, R.id.read_setting_h_line, "field 'mHline'");
    target.mVline = Utils.findRequiredView(source, R.id.read_setting_v_line, "field 'mVline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_menu = null;
    target.mIvBrightnessMinus = null;
    target.mIvBrightnessPlus = null;
    target.mCbBrightnessAuto = null;
    target.mSbBrightness = null;
    target.mTvFont = null;
    target.mTvFontMinus = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mRgPageMode = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbNone = null;
    target.mRbScroll = null;
    target.mLinesInterval = null;
    target.small = null;
    target.centre = null;
    target.big = null;
    target.mTvLines = null;
    target.mTvPageSet = null;
    target.mTextType = null;
    target.mType01 = null;
    target.mType02 = null;
    target.mType03 = null;
    target.mType04 = null;
    target.mRgBgSelect = null;
    target.mRbYellow = null;
    target.mRbRed = null;
    target.mRbBlue = null;
    target.mRbWhite = null;
    target.mRbPink = null;
    target.mRbBlueImg = null;
    target.mTvHintText = null;
    target.mTvThemeHint = null;
    target.mHline = null;
    target.mVline = null;
  }
}
