/*
 * Connects SettingActivity's views to its fields and its click handler. The constructor looks up
 * each view in the given source and assigns it to the matching activity field. For the five
 * clickable views it also attaches a debouncing listener that forwards to onViewClicked, and keeps
 * a reference to the view so unbind can detach it. unbind clears the activity's fields and these
 * listeners, and it may run only once.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evvelio.xiaoshuo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 设置
 */

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind detects a second call by finding this
     * null.
     */
    private SettingActivity target;

    /**
     * These references are kept only so unbind can remove the click listeners attached here.
     */
    private View backView;
    private View securityView;
    private View clearCacheView;
    private View pushOpenView;
    private View exitView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id. castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'onViewClicked'");
        target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageView.class);
        backView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // debounced click has been let through, so a quick double tap runs onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Optional lookups leave the field null when the layout lacks the view. No listener is
        // attached here, since onViewClicked has no case for these ids.
        target.settingRight = Utils.findOptionalViewAsType(source, R.id.setting_right, "field 'settingRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.setting_security, "field 'settingSecurity' and method 'onViewClicked'");
        target.settingSecurity = Utils.castView(view, R.id.setting_security, "field 'settingSecurity'", RelativeLayout.class);
        securityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_push_open, "field 'settingPushOpen' and method 'onViewClicked'");
        target.settingPushOpen = Utils.castView(view, R.id.setting_push_open, "field 'settingPushOpen'", TextView.class);
        pushOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.settingRlMsgPush = Utils.findOptionalViewAsType(source, R.id.setting_rl_msg_push, "field 'settingRlMsgPush'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.setting_clear_cache, "field 'settingClearCache' and method 'onViewClicked'");
        target.settingClearCache = Utils.castView(view, R.id.setting_clear_cache, "field 'settingClearCache'", TextView.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.settingRlCache = Utils.findOptionalViewAsType(source, R.id.setting_rl_cache, "field 'settingRlCache'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.setting_exit, "field 'settingExit' and method 'onViewClicked'");
        target.settingExit = Utils.castView(view, R.id.setting_exit, "field 'settingExit'", TextView.class);
        exitView = view;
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
        SettingActivity target = this.target;
        // target is nulled before the fields are cleared, so any later call throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingBack = null;
        target.settingRight = null;
        target.settingSecurity = null;
        target.settingPushOpen = null;
        target.settingRlMsgPush = null;
        target.settingClearCache = null;
        target.settingRlCache = null;
        target.settingExit = null;

        // Each listener captures the activity, so listeners are removed before the references are
        // dropped; afterwards the views no longer point back to it.
        backView.setOnClickListener(null);
        backView = null;
        securityView.setOnClickListener(null);
        securityView = null;
        pushOpenView.setOnClickListener(null);
        pushOpenView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
