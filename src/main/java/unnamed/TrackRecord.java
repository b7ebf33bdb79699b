/*
 * Holds one recorded interaction (times, touch and target coordinates, page name and sign) and
 * turns it into a JSON object with short keys. buildJson takes the resume time and page name from
 * the caller. It returns null when sign is empty or when building fails.
 */
package unnamed;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONObject;

public class TrackRecord {
    public String uuid;
    public String type;
    public long startTime;
    public long endTime;
    public float touchX;
    public float touchY;
    public float targetX;
    public float targetY;
    public String pageName;
    public String sign;

    public TrackRecord(String clickPosition, String type, String path, long startTime,
                       long endTime, float touchX, float touchY, float targetX, float targetY,
                       String pageName, boolean isSubmitTrackRecord, String sign) {
        // clickPosition is stored as uuid. path and isSubmitTrackRecord are accepted but not kept.
        this.uuid  = clickPosition;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.touchX = touchX;
        this.touchY = touchY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.pageName = pageName;
        this.sign = sign;

    }

    public String getUuid() {
        return uuid;
    }

    public String getPageName(){
        return  pageName;
    }

    public JSONObject buildJson(long onResumeTime, String pageName, String refurl) {
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the pageName argument, not the field, so the caller decides which page is
            // reported.
            jsonObject.put("n", pageName);
            jsonObject.put("t", type);
            jsonObject.put("d", startTime);
            // ps is the time from resume to endTime, clamped at 0. For example, endTime 1500 and
            // onResumeTime 2000 give -500, which is sent as 0.
            long psTime = endTime - onResumeTime;
            if (psTime < 0) {
                psTime = 0;
            }
            jsonObject.put("ps", psTime);
            jsonObject.put("at", 1);
            // Formats to one decimal place with '.' forced as the separator, so 3.26f becomes
            // "3.3" in any locale instead of "3,3" in comma locales. The coordinates are sent as
            // strings.
            DecimalFormat df=new DecimalFormat("0.0");
            DecimalFormatSymbols sysbols= new DecimalFormatSymbols();
            sysbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(sysbols);
            jsonObject.put("xc", df.format(touchX));
            jsonObject.put("yc", df.format(touchY));
            jsonObject.put("xt", df.format(targetX));
            jsonObject.put("yt", df.format(targetY));
            jsonObject.put("h5", 0);
            jsonObject.put("sign", sign);

        } catch (Exception ignore) {
            // Any failure discards the partly built object and returns null, the same result as an
            // empty sign.
            jsonObject = null;
        }

        return jsonObject;
    }


}
