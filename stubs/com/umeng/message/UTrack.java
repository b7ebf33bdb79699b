/*
 * Stand-in for the Umeng push click tracker, which no registry serves. Nothing is sent: the
 * tracked messages are kept in memory and can be read back.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack instance;
    private final List<UMessage> clicked = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clicked.add(msg);
    }

    public synchronized List<UMessage> getClickedMessages() {
        return new ArrayList<>(clicked);
    }
}
