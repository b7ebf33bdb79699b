/*
 * Common parent of the screens here. Its one helper sets the status bar look on the window of
 * whichever activity it is given.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: draws the content under a transparent status bar, with dark status
 * bar icons when lightStatusBar is set (API 23+; returns false below).
 */
public class BaseActivity extends AppCompatActivity {

    public boolean setStatusBarStyle(Activity activity, boolean lightStatusBar) {
        // Below API 23 nothing is touched and false is returned, so a caller can tell that the
        // style was not applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Zero clears every system UI flag, including layout-fullscreen, so the content no
                // longer draws under the bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else {
            return false;
        }
    }
}
