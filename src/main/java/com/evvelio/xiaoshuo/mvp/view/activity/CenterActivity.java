/*
 * Shows the user's profile from the user-info JSON kept in preferences and keeps the nickname
 * current. onCreate parses that JSON, fills the name and phone, loads the avatar, and then
 * registers for NickNameEvent. The nickname row hands the current nickName to the editor. The
 * event handler updates both that field and the label, so the next editor opened gets the new
 * name. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.NickNameEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PrefsHelper;

/**
 * 个人信息: avatar (the extra "headimg", else the user info's head_ico), nickname and phone from the stored user info.
 * The nickname row opens EditNickNameActivity; a saved name shows here at once.
 */
public class CenterActivity extends BaseActivity {
    public ImageView head;
    public TextView userName;
    public TextView phone;
    public String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        setStatusBarStyle(this, true);
        head = findViewById(R.id.center_head);
        userName = findViewById(R.id.center_username);
        phone = findViewById(R.id.center_phone);
        findViewById(R.id.center_back).setOnClickListener(v -> finish());
        findViewById(R.id.center_rl_username).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditNickNameActivity.class);
            intent.putExtra("nick_name", nickName);
            startActivity(intent);
        });

        String info = (String) new PrefsHelper(this).get("info", "");
        // A missing or empty entry leaves userInfo null, and the name and phone keep their layout
        // text.
        UserInfo userInfo = TextUtils.isEmpty(info) ? null : new Gson().fromJson(info, UserInfo.class);
        String headIco = null;
        if (userInfo != null && userInfo.getData() != null) {
            nickName = userInfo.getData().getNick_name();
            headIco = userInfo.getData().getHead_ico();
            userName.setText(nickName);
            phone.setText(userInfo.getData().getMobile());
        }
        // A Bitmap passed in the intent is used in place of the stored address, so it shows even
        // when head_ico differs.
        Bitmap headImg = getIntent().getParcelableExtra("headimg");
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_loading)
                .fallback(R.drawable.icon_loading).error(R.drawable.icon_loading);
        // Either source is cropped to a circle, and a null address falls back to the loading icon.
        Glide.with(this).load(headImg != null ? headImg : headIco).apply(options).circleCrop().into(head);
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode runs the handler on the main thread, whatever thread posted the event, so
     * it may touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nickNameEvent(NickNameEvent event) {
        nickName = event.getName();
        userName.setText(nickName);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
