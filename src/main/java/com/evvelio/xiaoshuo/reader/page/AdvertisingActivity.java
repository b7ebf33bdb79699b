package com.evvelio.xiaoshuo.reader.page;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * A full-screen ad page: the ad in viewGroup, two lines of hint and a button that closes it.
 * MyApplication leaves it out of its reading-page bookkeeping; nothing in the app starts it.
 */
public class AdvertisingActivity extends BaseActivity {

    public LinearLayout linearLayout;
    public TextView mTvHint;
    public TextView mTvHint02;
    public TextView mTvBtn;
    public ViewGroup viewGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        ButterKnife.bind(this);
        mTvBtn.setOnClickListener(v -> finish());
    }
}
