/*
 * Adds a fixed set of shared request fields to a caller-supplied map: API endpoints, stored
 * authorization, device, network, version and channel details, and the app id.
 */
package unnamed;

import com.evvelio.xiaoshuo.MyApplication;

import java.util.Map;

public class CommonParams {
    /**
     * Mutates and returns the same map, so any existing entries under these keys are overwritten;
     * the raw Map type accepts any key and value types.
     */
    public static Map addCommonParams(Map map) {
        map.put("dataApi", ApiUrls.dataApi);
        map.put("pointApi", ApiUrls.pointApi);
        // Falls back to an empty string when no authorization has been stored.
        map.put("authorization", new PrefsHelper(MyApplication.getContext()).get("authorization", ""));
        map.put("platform", "1");
        // Joins brand and model with '@', so brand X and model Y give "X@Y".
        map.put("model", DeviceUtils.getBrand() + "@" + DeviceUtils.getModel());
        map.put("tempSsp", "1");
        map.put("version", "" + ClickGuard.getVersionCode(MyApplication.getContext()));
        map.put("deviceNumber", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
        map.put("net", NetworkUtils.getNetworkType(MyApplication.getContext()));
        map.put("channelId", ClickGuard.getChannelId(MyApplication.getContext()));
        map.put("appId", AppIds.appId);
        map.put("sysVersion", DeviceUtils.getSysVersion());
        map.put("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
        map.put("screenSize", ClickGuard.getScreenSize(MyApplication.getContext()));
        return map;
    }


}
