/*
 * Stand-in for the model of the Tencent LiteAV super player module, as the app customised it
 * (which no registry serves): the video to play and the app's request fields that go with it.
 */
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String url;
    public String video_uuid;
    public String app_id;
    public String authorization;
    public String channel_id;
    public String device_number;
    public String idfa;
    public String http_url;
    public String model;
    public String net;
    public String platform;
    public String temp_ssp;
    public String screen_size;
    public String sys_version;
    public String version;
}
