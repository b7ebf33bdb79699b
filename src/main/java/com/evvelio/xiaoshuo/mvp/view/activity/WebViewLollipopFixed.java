/*
 * A WebView subclass whose constructors all pass the context through wrapContext before calling
 * WebView. On API 21 and 22 the context is replaced by one created from a new, empty
 * Configuration. At every other level the given context is used unchanged.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Android 5.0 及 5.1.x 的变通解决方案：
 * 在 API 21、22 上用新的 Configuration 创建 Context 来包装传入的 Context，其他版本直接使用原 Context。
 */

public class WebViewLollipopFixed extends WebView {

    public WebViewLollipopFixed(Context context) {
        super(wrapContext(context));
    }

    public static Context wrapContext(Context context) {
        int apiVersion = Build.VERSION.SDK_INT;
        // SDK_INT 22 fails both tests and gets wrapped; 23 exceeds 22 and returns the original
        // context.
        if (apiVersion < 21 || apiVersion > 22) {
            // do nothing
        } else {
            return context.createConfigurationContext(new Configuration());
        }

        return context;
    }

    public WebViewLollipopFixed(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public WebViewLollipopFixed(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
    }

    /**
     * The four-argument WebView constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewLollipopFixed(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(wrapContext(context), attrs, defStyle, defStyleRes);
    }
}
