/*
 * Base activity that hides the title bar, inflates the layout a subclass returns from getLayoutId,
 * binds views with ButterKnife, turns off StrictMode thread checks and reports the app start to
 * the push agent. onDestroy releases the binding made in onCreate.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;

import unnamed.BaseView;

public abstract class MyBaseActivtiy extends AppCompatActivity implements View.OnClickListener, BaseView {
    public Unbinder unbinder;

    public void permitAllThreads() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //资源赋值

        setContentView(getLayoutId());
        // Binding needs the inflated views, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        permitAllThreads();
        PushAgent.getInstance(this).onAppStart();
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
