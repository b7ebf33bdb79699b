/*
 * Wires WebViewActivity's views for ButterKnife. It finds the back icon, the title text and the
 * WebViewLollipopFixed in the given root and stores them in the activity. Back-icon taps go to
 * onViewClicked with the tapped view, whose id matches that method's check. unbind nulls the
 * fields and listener, and a second call throws IllegalStateException.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  /**
   * Held only so unbind can detach its listener.
   */
  public View webBackView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131232068, "field 'webBack' and method 'onViewClicked'");
    target.webBack = Utils.castView(view, 2131232068, "field 'webBack'", ImageView.class);
    webBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webTitle = Utils.findRequiredViewAsType(source, 2131232071, "field 'webTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, 2131232073, "field 'mWebView'", WebViewLollipopFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webBack = null;
    target.webTitle = null;
    target.mWebView = null;

    webBackView.setOnClickListener(null);
    webBackView = null;
  }
}
