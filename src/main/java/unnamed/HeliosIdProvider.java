/*
 * Static helpers that read device identifiers from HeliosManager and return each one as a string,
 * giving "" instead of null or on any Throwable. getAid2, getOid and getGaid start an asynchronous
 * request when no value is available yet. Those requests use empty callbacks, so the current call
 * still returns "". getAid2 returns "" at once unless DeviceIdConfig.isEnabled(false) is true, and
 * getGaid reads its cached value from DeviceIdConfig rather than from HeliosManager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.helios.HeliosManager;
import com.baidu.helios.OnGetIdResultCallback;

public class HeliosIdProvider {

    public static String getAid2(Context appContext) {
        if (!DeviceIdConfig.getInstance().isEnabled(false)) {
            return "";
        }
        String aid = "";
        try {
            aid = HeliosManager.getInstance(appContext).getAid();
            if (TextUtils.isEmpty(aid)) {
                HeliosManager.getInstance(appContext).requestAid(new OnGetIdResultCallback<String>() {

                    public void onGetIdResult(String result) {
                    }

                    public void onGetIdTimeout(String errorMsg) {
                    }
                });
            }
        } catch (Throwable e) {
        }
        return TextUtils.isEmpty(aid) ? "" : aid;
    }

    /**
     * Returns the last cached OID, or "" after starting a request when none is cached.
     */
    public static String getOid(Context appContext) {

        String cachedOid = "";
        String asyncOid = "";
        try {
            cachedOid = HeliosManager.getInstance(appContext).getLastCachedOid();
            if (TextUtils.isEmpty(cachedOid)) {
                HeliosManager.getInstance(appContext).requestOid(new OnGetIdResultCallback<String>() {

                    public void onGetIdResult(String result) {
                    }

                    public void onGetIdTimeout(String errorMsg) {
                    }
                });
            }
        } catch (Throwable t) {
        }
        if (TextUtils.isEmpty(cachedOid)) {
            return asyncOid;
        }
        return cachedOid;
    }

    public static String getGaid(Context appContext) {

        String cachedGaid = "";
        String asyncGaid = "";
        try {
            cachedGaid = DeviceIdConfig.getInstance().getGaid();
            if (TextUtils.isEmpty(cachedGaid)) {
                HeliosManager.getInstance(appContext).requestGaid(new OnGetIdResultCallback<String>() {

                    public void onGetIdResult(String result) {
                    }

                    public void onGetIdTimeout(String errorMsg) {
                    }
                });
            }
        } catch (Throwable t) {
        }
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        return asyncGaid;
    }


    /**
     * Reads the SSAID with no request fallback; any failure gives "".
     */
    public static String getSsaid2(Context context) {

        String ssaid2 = "";
        try {
            ssaid2 = HeliosManager.getInstance(context).getSsaid();
        } catch (Throwable e) {
        }
        return TextUtils.isEmpty(ssaid2) ? "" : ssaid2;
    }

    public static String getIid2(Context context) {

        String iid = "";
        try {
            iid = HeliosManager.getInstance(context).getIid();
        } catch (Throwable e) {
        }
        return TextUtils.isEmpty(iid) ? "" : iid;
    }
}
