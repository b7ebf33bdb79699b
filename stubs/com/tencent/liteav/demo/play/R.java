/*
 * Stand-in for the resource class of the Tencent LiteAV super player module, which no registry
 * serves. The app reads the module's black and its push-click page layout through it; the values
 * are the app's own resources.
 */
package com.tencent.liteav.demo.play;

public final class R {
    public static final class color {
        public static final int black = com.evvelio.xiaoshuo.R.color.black;
    }

    public static final class layout {
        public static final int mipush = com.evvelio.xiaoshuo.R.layout.mipush;
    }
}
