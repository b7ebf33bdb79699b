package com.evvelio.xiaoshuo.push;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.liteav.demo.play.R;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * Receives notification clicks routed through the Umeng push SDK; the SDK calls onMessage with the
 * message intent.
 */
public class MipushActivity extends UmengNotifyClickActivity {
    public static String className=MipushActivity.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mipush);

    }

    @Override
    public void onMessage(Intent intent) {
        // The super call must run first so the SDK can do its own handling of the click before the
        // extras are read.
        super.onMessage(intent);

        String body=intent.getStringExtra("body");
        String exta=intent.getStringExtra("extData");
        String bodyMessage = "body:" + body;
        String extaMessage = "exta:" + exta;
    }

}
