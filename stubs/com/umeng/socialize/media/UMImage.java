/*
 * Stand-in for the Umeng share image, which no registry serves: the address of the picture that
 * goes with a share. Nothing is downloaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
