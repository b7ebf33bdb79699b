package com.evvelio.xiaoshuo.welfare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvelio.xiaoshuo.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  public WelfareFragment target;

  public View view_iv_info;
  public View view_tv_wx;
  public View view_tv_circle_friends;
  public View view_tv_share;
  public View view_tv_save;

  @UiThread
  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;
    // Every @OnClick view goes to the one handler, onViewClicked.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view_iv_info = Utils.findRequiredView(source, R.id.iv_info, "method 'onViewClicked'");
    view_iv_info.setOnClickListener(listener);
    view_tv_wx = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
    view_tv_wx.setOnClickListener(listener);
    view_tv_circle_friends = Utils.findRequiredView(source, R.id.tv_circle_friends, "method 'onViewClicked'");
    view_tv_circle_friends.setOnClickListener(listener);
    view_tv_share = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view_tv_share.setOnClickListener(listener);
    view_tv_save = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view_tv_save.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view_iv_info.setOnClickListener(null);
    view_iv_info = null;
    view_tv_wx.setOnClickListener(null);
    view_tv_wx = null;
    view_tv_circle_friends.setOnClickListener(null);
    view_tv_circle_friends = null;
    view_tv_share.setOnClickListener(null);
    view_tv_share = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
  }
}
