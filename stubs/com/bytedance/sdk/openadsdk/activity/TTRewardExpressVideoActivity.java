/*
 * Stand-in for the Pangle (ByteDance ad SDK) reward video page, which no registry serves: a page
 * that shows the placeholder ad.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.os.Bundle;

import standin.PlaceholderAdView;

public class TTRewardExpressVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PlaceholderAdView(this, 0));
    }
}
