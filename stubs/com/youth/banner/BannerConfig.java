/*
 * Stand-in for the settings constants of youth Banner 1.4, which no registry serves: where the
 * page indicator sits.
 */
package com.youth.banner;

public class BannerConfig {
    /**
     * Only the indicator positions are here; the library's BannerConfig also holds the indicator
     * styles.
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
