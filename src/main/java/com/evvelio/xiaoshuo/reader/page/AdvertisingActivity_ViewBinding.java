/*
 * ButterKnife-style binding for AdvertisingActivity. The constructor looks up five required views
 * by id in the source view and stores them in the target's public fields, and unbind nulls those
 * fields and the target reference again. The fields hold views only between construction and
 * unbind.
 */
package com.evvelio.xiaoshuo.reader.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.Utils;

public class AdvertisingActivity_ViewBinding implements Unbinder {
  public AdvertisingActivity target;

  @UiThread
  public AdvertisingActivity_ViewBinding(AdvertisingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source or the view has a different
    // type, and the message names the field.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvHint02 = Utils.findRequiredViewAsType(source, R.id.tv_hint02, "field 'mTvHint02'", TextView.class);
    target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.glide_viewgroup, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingActivity target = this.target;
    // The target reference is cleared right below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.mTvHint = null;
    target.mTvHint02 = null;
    target.mTvBtn = null;
    target.viewGroup = null;
  }
}
