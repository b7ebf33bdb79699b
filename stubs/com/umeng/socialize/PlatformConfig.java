/*
 * Stand-in for the Umeng share platform keys, which no registry serves: it keeps the key and
 * secret set for each platform, readable through get(platform).
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> configs = new HashMap<>();

    private static synchronized void put(String platform, String... values) {
        configs.put(platform, values);
    }

    public static synchronized String[] get(String platform) {
        return configs.get(platform);
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin", appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina", appKey, appSecret, redirectUrl);
    }

    public static void setYixin(String appKey) {
        put("yixin", appKey);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq", appId, appKey);
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
        put("twitter", consumerKey, consumerSecret);
    }

    public static void setAlipay(String appId) {
        put("alipay", appId);
    }

    public static void setLaiwang(String appId, String appSecret) {
        put("laiwang", appId, appSecret);
    }

    public static void setPinterest(String appId) {
        put("pinterest", appId);
    }

    public static void setKakao(String appKey) {
        put("kakao", appKey);
    }

    public static void setDing(String appId) {
        put("ding", appId);
    }

    public static void setVKontakte(String appId, String appSecret) {
        put("vkontakte", appId, appSecret);
    }

    public static void setDropbox(String appKey, String appSecret) {
        put("dropbox", appKey, appSecret);
    }
}
