/*
 * Stand-in for the click callback of youth Banner 1.4, which no registry serves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
