/*
 * Stand-in for the Umeng share platforms, which no registry serves.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Five platforms only; Umeng's SHARE_MEDIA lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
