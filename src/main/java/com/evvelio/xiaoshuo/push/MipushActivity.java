/*
 * Receives a push message through the Umeng notify-click base activity and shows a fixed layout.
 * When the message body holds a jump target under extra, it passes that page to the application's
 * push-jump handler and closes itself.
 */
package com.evvelio.xiaoshuo.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {
    public static String className=MipushActivity.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mipush);

    }

    @Override
    public void onMessage(Intent intent) {
        // The base class sees the intent first; this override only reads the body extra
        // afterwards.
        super.onMessage(intent);

        String body=intent.getStringExtra("body");
        String exta=intent.getStringExtra("extData");
        String bodyMessage = "body:" + body;
        String extaMessage = "exta:" + exta;
        // The body is the push message, {"extra":{"jump_page":...}}: its page is opened as a
        // notification tap would open it.
        if (!TextUtils.isEmpty(body)) {
            try {
                String page = new JSONObject(body).getJSONObject("extra").getString("jump_page");
                MyApplication.handlePushJump(MyApplication.getInstance(), page);
                // The activity closes only after a jump was handed off. A body without the nested
                // extra/jump_page keys throws JSONException, which is printed and leaves the
                // activity open. A null or empty body is skipped.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
