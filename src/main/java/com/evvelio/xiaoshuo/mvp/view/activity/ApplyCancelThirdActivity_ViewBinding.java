/*
 * Binds ApplyCancelThirdActivity's single button for ButterKnife and routes its debounced clicks
 * to onViewClicked, which takes no view argument; unbind clears the field and listener and throws
 * if called twice.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyCancelThirdActivity_ViewBinding implements Unbinder {
  public ApplyCancelThirdActivity target;

  public View btnView;

  @UiThread
  public ApplyCancelThirdActivity_ViewBinding(final ApplyCancelThirdActivity target, View source) {
    this.target = target;

    View view;
    // The id is a raw literal; whatever view carries it in the layout is cast to Button and
    // becomes btn.
    view = Utils.findRequiredView(source, 2131230972, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, 2131230972, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCancelThirdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
