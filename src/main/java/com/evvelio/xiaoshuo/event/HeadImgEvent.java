/*
 * Immutable EventBus message that hands the new head image Bitmap, as the same reference, to its
 * subscribers.
 */
package com.evvelio.xiaoshuo.event;

import android.graphics.Bitmap;

/**
 * Posted on EventBus after the head image has been changed.
 */
public class HeadImgEvent {

    private final Bitmap bitmap;

    public HeadImgEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
