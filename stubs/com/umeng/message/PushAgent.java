/*
 * Stand-in for the Umeng push agent, which no registry serves. There is no push server here:
 * register() succeeds at once with this install's device token (made once, kept in the stand-in's
 * own preferences); a message reaches the app through deliver(), as the push channel would hand
 * it over: a notification message to the message handler's dealWithNotificationMessage, a custom
 * one to its dealWithCustomMessage.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";
    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static PushAgent instance;

    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private boolean pushCheck;
    private int appStartCount;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        // The application context of the caller: a new process (or test) brings a new one.
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /**
     * Calls onSuccess on the caller's thread before register returns and never calls onFailure,
     * whereas the real agent registers with the push server and answers later.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(getRegistrationId());
    }

    /** Hands a message that arrived on the push channel to the app's message handler. */
    public void deliver(UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }

    /** This install's device token: 44 letters and digits, made on first use and then kept. */
    public synchronized String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 44; i++) {
                sb.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** Counts the app's starts, which the SDK reports for its delivery statistics. */
    public synchronized void onAppStart() {
        appStartCount++;
    }

    public synchronized int getAppStartCount() {
        return appStartCount;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** The SDK's check of its own manifest entries; the stand-in has none to check. */
    public void setPushCheck(boolean check) {
        pushCheck = check;
    }
}
