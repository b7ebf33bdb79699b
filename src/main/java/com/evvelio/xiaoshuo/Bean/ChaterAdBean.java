/*
 * Unlike ChapterAdBean, which only names an ad slot from the reply, this holds a live View, so it
 * is built in code rather than parsed from JSON.
 */
package com.evvelio.xiaoshuo.Bean;

import android.view.View;

/**
 * A rendered ad the reader hands to the page loader for an ad page: its network ("gdt"/"th"), its view and height.
 */
public class ChaterAdBean {
    public String ad_type;
    public View advertising;
    public int height;

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public View getAdvertising() {
        return advertising;
    }

    public void setAdvertising(View advertising) {
        this.advertising = advertising;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
