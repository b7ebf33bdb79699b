/*
 * Binds ApplyCancelSecondActivity's views for ButterKnife. The constructor looks up each required
 * view by id, stores it in the activity's public field, and routes clicks on back, send-code and
 * submit to onViewClicked through debouncing listeners. unbind reverses this once, clearing the
 * fields and listeners, and a second call throws.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.widget.LoginEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyCancelSecondActivity_ViewBinding implements Unbinder {
  public ApplyCancelSecondActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  public View backView;

  public View sendCodeView;

  public View btnView;

  @UiThread
  public ApplyCancelSecondActivity_ViewBinding(final ApplyCancelSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so layout ids
    // and field names must stay in step.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields get no click listener; their behavior comes from the watchers set up in
    // onCreate.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.m_phone, "field 'mPhone'", LoginEditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.m_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.m_send_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCancelSecondActivity target = this.target;
    // Guards against a double unbind; target is cleared right after, so a repeat call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mPhone = null;
    target.mCode = null;
    target.mSendCode = null;
    target.btn = null;

    backView.setOnClickListener(null);
    backView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
