/*
 * Static helpers for a device id with a fallback source, GMT+8 date stamps, a call-stack check and
 * string truncation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AppUtils {


    public static String getDeviceId(Context context) {
        if (!TextCleaner.getInstance().isEnabled(false)) {
            return "";
        }
        String ret = "";
        try {
            ret = DeviceIdReader.read(context);
        } catch (Throwable e) {
        }
        // Failures from DeviceIdReader are swallowed, so an exception, a null result or an empty
        // result all fall back to HeliosIdProvider.
        if (TextUtils.isEmpty(ret)) {
            ret = HeliosIdProvider.getAid2(context);
        }
        return ret;
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        // SimpleDateFormat keeps mutable state, so a fresh one per call is never shared between
        // threads; e.g. time 0 is 08:00 on 1 January 1970 in GMT+8, giving "19700101".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(date);
    }

    public static boolean isCalledByMethod(Class<?> cla, String methodName) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        boolean outerCalled = false;
        StackTraceElement ele;
        String method;
        // Returns true at the first frame whose method name matches and whose class loads and is
        // cla or a subtype; a null cla skips every frame, giving false.
        for (int i = 0; i < trace.length; i++) {
            ele = trace[i];
            method = ele.getMethodName();
            if (TextUtils.isEmpty(method) || cla == null) {
                continue;
            }
            if (method.equals(methodName)) {
                String callerClaName = ele.getClassName();
                Class callerCla = null;
                try {
                    callerCla = Class.forName(callerClaName);
                } catch (Throwable t) {
                }
                if (null != callerCla && cla.isAssignableFrom(callerCla)) {
                    return true;
                }
            }
        }
        return outerCalled;
    }


    public static String truncate(String value, int maxLength) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        // Null becomes empty; truncate("abcdef", 3) gives "abc", and a negative maxLength with
        // non-empty input makes substring throw.
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
