/*
 * Stand-in for the Umeng analytics agent, which no registry serves. The analytics service is not
 * rebuilt: the page and session calls are accepted and nothing is kept or sent (the app's own
 * events reach the server replacement through its own reporters).
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
