/*
 * Wires AllChapterListActivity's views. The constructor looks up back, recyclerView and header in
 * the source view and throws if one is missing or of the wrong type. Clicks on back go through a
 * debouncing listener to onViewClicked. unbind reverses this by clearing the fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllChapterListActivity_ViewBinding implements Unbinder {
  public AllChapterListActivity target;

  public View backView;

  @UiThread
  public AllChapterListActivity_ViewBinding(final AllChapterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener after the target's back field has been cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChapterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.back = null;
    target.recyclerView = null;
    target.header = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
