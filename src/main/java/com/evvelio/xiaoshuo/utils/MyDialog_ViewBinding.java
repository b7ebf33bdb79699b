/*
 * Finds the dialog's RecyclerView by id in the given view and stores it on the target dialog.
 * unbind() clears that field and throws if it is called a second time.
 */
package com.evvelio.xiaoshuo.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.Utils;

public class MyDialog_ViewBinding implements Unbinder {
  public MyDialog target;

  @UiThread
  public MyDialog_ViewBinding(MyDialog target, View source) {
    this.target = target;

    // Throws if no view with this id exists. The quoted string only names the field in that error
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialog target = this.target;
    // Clearing target first makes any later unbind call fail here, so a double unbind is reported
    // and not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
