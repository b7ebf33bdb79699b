/*
 * Holds one native express ad view together with a type string and a height, kept as plain public
 * fields with matching accessors.
 */
package com.evvelio.xiaoshuo.Bean;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;

public class ADBean {
    public String ad_type;
    public int height;
    public NativeExpressADView advertising;

    public String getAd_type() {
        return ad_type;
    }

    /**
     * Returns the stored view widened to ViewGroup, while the setter accepts only a
     * NativeExpressADView.
     */
    public ViewGroup getAdvertising() {
        return advertising;
    }

    public int getHeight() {
        return height;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAdvertising(NativeExpressADView advertising) {
        this.advertising = advertising;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
