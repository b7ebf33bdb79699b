/*
 * Stand-in for the GDT (Tencent ad SDK) native express ad view, which no registry serves.
 * A plain view that holds the placeholder ad; it fetches nothing.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }
}
