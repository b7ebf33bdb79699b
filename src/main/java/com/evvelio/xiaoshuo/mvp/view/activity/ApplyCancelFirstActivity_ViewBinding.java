/*
 * Binds ApplyCancelFirstActivity's back and btn views and throws if either is missing or not the
 * expected type. Clicks from both go to the same onViewClicked, which receives the clicked view so
 * the activity can switch on its id. unbind clears the target's fields and both click listeners,
 * and throws IllegalStateException if called a second time.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyCancelFirstActivity_ViewBinding implements Unbinder {
  public ApplyCancelFirstActivity target;

  public View backView;

  public View btnView;

  @UiThread
  public ApplyCancelFirstActivity_ViewBinding(final ApplyCancelFirstActivity target, View source) {
    this.target = target;

    View view;
    // Looks up back by the same literal id that the activity's switch tests for.
    view = Utils.findRequiredView(source, 2131230964, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131230964, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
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
    ApplyCancelFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.back = null;
    target.btn = null;

    backView.setOnClickListener(null);
    backView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
