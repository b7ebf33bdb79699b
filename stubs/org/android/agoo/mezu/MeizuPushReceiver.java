/*
 * Stand-in for the Umeng Meizu push receiver (org.android.agoo), which no registry serves. A push
 * that arrives through the Meizu channel, with the message JSON in the extra "body", is handed to
 * the Umeng push agent like any other message.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a plain BroadcastReceiver here. In the Umeng SDK, MeizuPushReceiver extends the Meizu
 * SDK's MzPushMessageReceiver.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            PushAgent.getInstance(context).deliver(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            // Not a push message: nothing to show.
        }
    }
}
