/*
 * Connects RecentlyActivity's public view fields to the views with matching ids in the inflated
 * layout, and sends clicks on no_book_btn, back and clear to its onViewClicked. The constructor
 * runs on the UI thread when ButterKnife.bind is called. unbind reverses this, nulling the
 * activity's fields and removing the three click listeners, and it may be called only once.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evvelio.xiaoshuo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecentlyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  public RecentlyActivity target;

  /**
   * Each of the three View fields keeps one clickable view, so unbind can still remove its
   * listener after the activity's own field is nulled.
   */
  public View view2131231458;

  public View view2131231629;

  public View view2131231630;

  @UiThread
  public RecentlyActivity_ViewBinding(final RecentlyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain each of these ids.
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_book_btn, "field 'no_book_btn' and method 'onViewClicked'");
    target.no_book_btn = Utils.castView(view, R.id.no_book_btn, "field 'no_book_btn'", Button.class);
    view2131231458 = view;
    // The click goes through DebouncingOnClickListener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.no_book = Utils.findRequiredViewAsType(source, R.id.no_book, "field 'no_book'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131231629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    view2131231630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottom_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyActivity target = this.target;
    // A second unbind throws here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data = null;
    target.no_book_btn = null;
    target.no_book = null;
    target.back = null;
    target.clear = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.bottom_line = null;

    // Removing the listeners stops these views from holding the activity through them.
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
    view2131231629.setOnClickListener(null);
    view2131231629 = null;
    view2131231630.setOnClickListener(null);
    view2131231630 = null;
  }
}
