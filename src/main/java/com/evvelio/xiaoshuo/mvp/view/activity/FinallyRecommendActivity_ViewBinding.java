/*
 * Connects FinallyRecommendActivity's fields to views in its inflated layout and routes six
 * clickable views to OnViewClick. The constructor looks up each view by id in source, casts it to
 * the field's type and assigns it to the target. For clickable views it also keeps the raw View so
 * the listener can be removed later. unbind reverses all of this, and a second call is refused.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinallyRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. Setting it to null in unbind marks the bindings as cleared.
   */
  public FinallyRecommendActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  public View viewImgBack;

  public View viewImgSj;

  public View viewButton;

  public View viewTvSc;

  public View viewTvMore;

  public View viewUnknownNetworkBtn;

  /**
   * Each findRequired lookup throws IllegalStateException, naming the field, when the id is absent
   * or the view has the wrong type. The layout must therefore contain every id used here.
   */
  @UiThread
  public FinallyRecommendActivity_ViewBinding(FinallyRecommendActivity target, View source) {
    this.target = target;
    target.activityFinallHintRlTwo = Utils.findRequiredViewAsType(source, R.id.activity_finall_hint_rl_two, "field 'activityFinallHintRlTwo'", RelativeLayout.class);
    target.activityFinallAll = Utils.findRequiredViewAsType(source, R.id.activity_finall_all, "field 'activityFinallAll'", LinearLayout.class);
    View view;
    // Clickable views are looked up as plain View first and then cast, because the uncast
    // reference is stored and used to register the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'OnViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    this.viewImgBack = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sj, "field 'img_sj' and method 'OnViewClick'");
    target.img_sj = Utils.castView(view, R.id.img_sj, "field 'img_sj'", ImageView.class);
    this.viewImgSj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'OnViewClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    this.viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.linearLayout_one = Utils.findRequiredViewAsType(source, R.id.linearLayout_one, "field 'linearLayout_one'", LinearLayout.class);
    target.linearLayout_two = Utils.findRequiredViewAsType(source, R.id.linearLayout_two, "field 'linearLayout_two'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tv_sc' and method 'OnViewClick'");
    target.tv_sc = Utils.castView(view, R.id.tv_sc, "field 'tv_sc'", TextView.class);
    this.viewTvSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'OnViewClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    this.viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    // The retry control is bound as a TextView, even though the activity treats it as a button in
    // OnViewClick.
    view = Utils.findRequiredView(source, R.id.unknown_network_btn, "field 'unknown_network_btn' and method 'OnViewClick'");
    target.unknown_network_btn = Utils.castView(view, R.id.unknown_network_btn, "field 'unknown_network_btn'", TextView.class);
    this.viewUnknownNetworkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    // initData toggles this container, so binding must finish before initData runs.
    target.unknown_network_ll = Utils.findRequiredViewAsType(source, R.id.unknown_network_ll, "field 'unknown_network_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local because the field is cleared before the view fields are
    // nulled.
    FinallyRecommendActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any second unbind hit the exception above.
    this.target = null;
    target.activityFinallHintRlTwo = null;
    target.activityFinallAll = null;
    target.img_back = null;
    target.title = null;
    target.img_sj = null;
    target.tvHint = null;
    target.button = null;
    target.recyclerView = null;
    target.relativeLayout = null;
    target.img = null;
    target.linearLayout_one = null;
    target.linearLayout_two = null;
    target.listView = null;
    target.tv_sc = null;
    target.tv_more = null;
    target.unknown_network_btn = null;
    target.unknown_network_ll = null;
    // Removing the listeners means these views no longer hold references back to the activity.
    this.viewImgBack.setOnClickListener(null);
    this.viewImgBack = null;
    this.viewImgSj.setOnClickListener(null);
    this.viewImgSj = null;
    this.viewButton.setOnClickListener(null);
    this.viewButton = null;
    this.viewTvSc.setOnClickListener(null);
    this.viewTvSc = null;
    this.viewTvMore.setOnClickListener(null);
    this.viewTvMore = null;
    this.viewUnknownNetworkBtn.setOnClickListener(null);
    this.viewUnknownNetworkBtn = null;
  }
}
