/*
 * Binds the seven views of LineSpacingSettingDialog by id from a source view into its public
 * fields, and unbind releases them. The three RadioButton ids are the same ones the dialog's
 * change listener switches on, so renaming an id means changing both places.
 */
package com.evvelio.xiaoshuo.reader.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.Utils;

public class LineSpacingSettingDialog_ViewBinding implements Unbinder {
  public LineSpacingSettingDialog target;

  @UiThread
  public LineSpacingSettingDialog_ViewBinding(LineSpacingSettingDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source or the view has a different type,
    // and the message names the field.
    target.mLayoutMenuBg = Utils.findRequiredViewAsType(source, R.id.memuBg, "field 'mLayoutMenuBg'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_line, "field 'mTvTitle'", TextView.class);
    target.mLinesInterval = Utils.findRequiredViewAsType(source, R.id.linesInterval, "field 'mLinesInterval'", RadioGroup.class);
    target.small = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'small'", RadioButton.class);
    target.centre = Utils.findRequiredViewAsType(source, R.id.rb_centre, "field 'centre'", RadioButton.class);
    target.big = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'big'", RadioButton.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSpacingSettingDialog target = this.target;
    // The target is cleared just below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog keeps no reference to these views after unbind, so they must not be used until it
    // binds again.
    target.mLayoutMenuBg = null;
    target.mTvTitle = null;
    target.mLinesInterval = null;
    target.small = null;
    target.centre = null;
    target.big = null;
    target.mImgBack = null;
  }
}
