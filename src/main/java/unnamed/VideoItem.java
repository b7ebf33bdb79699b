/*
 * A plain holder of one video's identity and the app and device fields sent with its requests.
 * Every field is public and mutable; the strings start null and sdkAppId starts at 0.
 */
package unnamed;

/**
 * One video of the player pager with the request fields its player sends.
 */
public class VideoItem {
    public int sdkAppId;
    public String fileId;
    public String url;
    public String videoUuid;
    public String appId;
    public String authorization;
    public String channelId;
    public String deviceNumber;
    public String idfa;
    public String httpUrl;
    public String model;
    public String net;
    public String platform;
    public String tempSsp;
    public String screenSize;
    public String sysVersion;
    public String version;
}
