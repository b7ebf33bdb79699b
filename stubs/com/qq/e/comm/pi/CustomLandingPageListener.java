/*
 * Stand-in for the GDT (Tencent ad SDK) landing page hook, which no registry serves. Returning
 * true means the app opened the page itself.
 */
package com.qq.e.comm.pi;

import android.content.Context;

public interface CustomLandingPageListener {
    boolean jumpToCustomLandingPage(Context context, String url, String pageId);
}
