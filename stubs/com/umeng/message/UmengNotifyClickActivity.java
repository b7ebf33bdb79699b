/*
 * Stand-in for the Umeng vendor-channel click page, which no registry serves. The vendor push
 * starts it with the message in the extra "body"; the stand-in hands that intent to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(intent);
        }
    }

    /** Called with the intent that carries a push message; the page decides what to do with it. */
    public void onMessage(Intent intent) {
    }
}
