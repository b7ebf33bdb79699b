/*
 * Stand-in for the GDT (Tencent ad SDK) ad page activity, which no registry serves: a page that
 * shows the placeholder ad.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;

import standin.PlaceholderAdView;

public class ADActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PlaceholderAdView(this, 0));
    }
}
