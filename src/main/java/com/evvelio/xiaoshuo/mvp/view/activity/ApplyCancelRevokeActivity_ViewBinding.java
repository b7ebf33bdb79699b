/*
 * Binds ApplyCancelRevokeActivity's five views. revoke_back and revoke_btn get debouncing click
 * listeners that pass the clicked view to onViewClicked. revoke_time, revoke_img and revoke_name
 * are only looked up and cast. Each lookup throws if the view is missing or of another type.
 * unbind nulls all five fields and removes both listeners through the kept view references, and a
 * second call throws IllegalStateException.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyCancelRevokeActivity_ViewBinding implements Unbinder {
  public ApplyCancelRevokeActivity target;

  /**
   * Kept so unbind can remove the back listener after the target's revoke_back field has been
   * cleared.
   */
  public View revokeBackView;

  public View revokeBtnView;

  @UiThread
  public ApplyCancelRevokeActivity_ViewBinding(final ApplyCancelRevokeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.revoke_back, "field 'revoke_back' and method 'onViewClicked'");
    target.revoke_back = Utils.castView(view, R.id.revoke_back, "field 'revoke_back'", ImageView.class);
    revokeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views have no click handling; the activity only writes text and an image into
    // them.
    target.revoke_time = Utils.findRequiredViewAsType(source, R.id.revoke_time, "field 'revoke_time'", TextView.class);
    target.revoke_img = Utils.findRequiredViewAsType(source, R.id.revoke_img, "field 'revoke_img'", ImageView.class);
    target.revoke_name = Utils.findRequiredViewAsType(source, R.id.revoke_name, "field 'revoke_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.revoke_btn, "field 'revoke_btn' and method 'onViewClicked'");
    target.revoke_btn = Utils.castView(view, R.id.revoke_btn, "field 'revoke_btn'", TextView.class);
    revokeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCancelRevokeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.revoke_back = null;
    target.revoke_time = null;
    target.revoke_img = null;
    target.revoke_name = null;
    target.revoke_btn = null;

    // Both listeners are removed through the kept references because the target's fields were
    // nulled just above.
    revokeBackView.setOnClickListener(null);
    revokeBackView = null;
    revokeBtnView.setOnClickListener(null);
    revokeBtnView = null;
  }
}
