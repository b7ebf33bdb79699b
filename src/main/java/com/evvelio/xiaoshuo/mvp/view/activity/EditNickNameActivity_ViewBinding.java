/*
 * Binds EditNickNameActivity's views: the constructor looks up three required views in source,
 * stores them in the activity's public fields, and gives back and btn debounced click listeners
 * that forward to onViewClicked. It keeps the two clickable views so unbind can detach their
 * listeners; unbind clears everything and may run only once.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.widget.EditNameEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditNickNameActivity_ViewBinding implements Unbinder {
    public EditNickNameActivity target;

    public View backView;
    public View btnView;

    @UiThread
    public EditNickNameActivity_ViewBinding(final EditNickNameActivity activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView throws if the id is absent from the source hierarchy; the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, 2131231454, "field 'back' and method 'onViewClicked'");
        activity.back = Utils.castView(view, 2131231454, "field 'back'", ImageView.class);
        this.backView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards
        // the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // The name field has no listener, so only its view is looked up and cast.
        activity.nameEdit = Utils.findRequiredViewAsType(source, 2131231456, "field 'nameEdit'", EditNameEditText.class);
        view = Utils.findRequiredView(source, 2131231455, "field 'btn' and method 'onViewClicked'");
        activity.btn = Utils.castView(view, 2131231455, "field 'btn'", Button.class);
        this.btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNickNameActivity target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.back = null;
            target.nameEdit = null;
            target.btn = null;

            // Listeners are removed because the anonymous listeners capture the activity and would
            // keep it reachable through the views.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.btnView.setOnClickListener(null);
            this.btnView = null;

        }
    }
}
