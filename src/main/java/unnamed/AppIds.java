/*
 * Static, non-final identifier strings shared across the app; CommonParams reads appId from here
 * when it builds request parameters.
 */
package unnamed;

public class AppIds {

    public static String uuidOne = "YOUR_UUID_1";
    public static String uuidTwo = "YOUR_UUID_2";
    public static String uuidThree = "YOUR_UUID_3";
    public static String appId = "YOUR_APP_ID";
    public static String channelId = "YOUR_CHANNEL_ID";
    public static String defaultId = "YOUR_DEFAULT_ID";
    public static String POSID2 = "YOUR_POSID_2";

}
