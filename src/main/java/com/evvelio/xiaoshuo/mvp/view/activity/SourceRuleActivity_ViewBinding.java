/*
 * Connects SourceRuleActivity's views and clicks for ButterKnife. The constructor finds four
 * required views in the given root and stores them in the activity's fields. Taps on the title and
 * disclaimer views are routed to onViewClicked and onDisclaimerClick. unbind clears those fields
 * and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SourceRuleActivity_ViewBinding implements Unbinder {
  public SourceRuleActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View titleView;

  public View disclaimerView;

  @UiThread
  public SourceRuleActivity_ViewBinding(final SourceRuleActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent from the layout.
    view = Utils.findRequiredView(source, 2131231760, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, 2131231760, "field 'title'", TextView.class);
    titleView = view;
    // The debouncing listener ignores taps that arrive before the current one's handling
    // completes, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131231761, "field 'tabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, 2131231757, "field 'disclaimer' and method 'onDisclaimerClick'");
    target.disclaimer = Utils.castView(view, 2131231757, "field 'disclaimer'", TextView.class);
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisclaimerClick();
      }
    });
    target.sourceRuleFl = Utils.findRequiredViewAsType(source, 2131231758, "field 'sourceRuleFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.disclaimer = null;
    target.sourceRuleFl = null;

    titleView.setOnClickListener(null);
    titleView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
  }
}
