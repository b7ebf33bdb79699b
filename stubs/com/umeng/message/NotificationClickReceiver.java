/*
 * Part of the Umeng push stand-in (no registry serves the SDK): receives the tap on a push
 * notification, with the message JSON in the extra "body", and hands the message to the app's
 * notification click handler by the message's after_open: go_url -> openUrl, go_activity ->
 * openActivity, go_custom -> dealWithCustomAction, otherwise launchApp.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String EXTRA_BODY = "body";

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra(EXTRA_BODY);
        if (body == null) {
            return;
        }
        UMessage msg;
        try {
            msg = new UMessage(new JSONObject(body));
        } catch (JSONException e) {
            return;
        }
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if ("go_url".equals(msg.after_open)) {
            handler.openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            handler.openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            handler.dealWithCustomAction(context, msg);
        } else {
            handler.launchApp(context, msg);
        }
    }
}
