/*
 * Stand-in for the GDT (Tencent ad SDK) resource class, which no registry serves. The app reads
 * its own name through it; the value is the app's.
 */
package com.qq.e;

public final class R {
    public static final class string {
        public static final int app_name = com.evvelio.xiaoshuo.R.string.app_name;
    }
}
