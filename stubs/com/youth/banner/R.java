/*
 * Stand-in for the resource class of youth Banner 1.4, which no registry serves. The app looks up
 * its ad container through it; the value is the app's own id.
 */
package com.youth.banner;

public final class R {
    public static final class id {
        public static final int bannerContainer = com.evvelio.xiaoshuo.R.id.bannerContainer;
    }
}
