/*
 * Turns a view click into analytics events. It reports the view, writes optional debug and release
 * logs, then sends the click twice. The first event, carrying the view's id, path array, text and
 * tags, goes to EventReporter only when isSocketOpen is true. The second always goes to
 * ClickReporter2 and adds the touch position from buildPositionJson and an XPath from getViewPath,
 * both worked out from the clicked view within its fragment root.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickEventTracker implements ClickMonitor.ViewClickListener {
    public ClickEventTracker() {
    }

    @Override
    public void onViewClick(View view, boolean isSocketOpen, Activity activity) {
        // A null activity or view ends the call with nothing reported or logged.
        if (activity != null && view != null) {
            ViewReporter.report(view, activity);
            // The debug log needs both the debug switch and an open socket; the release log below
            // depends only on its own switch.
            if (DebugLogger.getInstance().isEnabled() && isSocketOpen) {
                String debugInfo = "OnEvent view:" + view.getClass().getName() +
                        "; content:" + ViewInfoUtils.getViewContent(view) + "; "
                        + "activity:" + activity.getClass().getName();
                DebugLogger.getInstance().log(debugInfo);
            }
            if (ReleaseLogger.getInstance().isEnabled()) {
                String logInfo = "OnEvent view:" + view.getClass().getName() + "; " +
                        "content:" + ViewInfoUtils.getViewContent(view) + "; " + "activity:" +
                        activity.getClass().getName();
                ReleaseLogger.getInstance().log(logInfo);
            }

            JSONArray idPathArray = ViewInfoUtils.getViewPathArray(activity, view);
            String viewText = ViewInfoUtils.getViewText(view);
            Map<String, String> customTags = ViewInfoUtils.getViewTags(view);
            String currentViewId = ViewInfoUtils.getViewId(view);
            Context appContext = activity.getApplicationContext();
            long currentTime = System.currentTimeMillis();
            String activityName = activity.getClass().getName();
            // One empty array fills two argument slots in each report call.
            JSONArray emptyArray = new JSONArray();

            if (isSocketOpen) {
                EventReporter.getInstance().reportClick(appContext, "", currentViewId, 1, currentTime,
                        idPathArray, emptyArray, activityName, "", viewText, customTags);
            }

            // The point comes from PointProvider; when it is null, positionData is null too.
            PointF clickPoint = PointProvider.getInstance().getClickPoint();
            JSONObject positionData = this.buildPositionJson(activity, view, clickPoint);
            String xpath = this.getViewPath(activity, view);
            String showViewId = ViewInfoUtils.getShowViewId(view, true);
            Map<String, String> tagMap = ViewInfoUtils.getViewAttributes(ViewInfoUtils.getClickView(view, activity), false);
            String elementPath = "";

            // elementPath stays empty unless an XPath was found and the click view's attributes
            // hold a non-empty "content".
            if (!TextUtils.isEmpty(xpath) && tagMap != null && tagMap.size() > 0 &&
                    !TextUtils.isEmpty(tagMap.get("content"))) {
                elementPath = tagMap.get("content");
            }

            ClickReporter2.getInstance().reportClick(appContext, "", showViewId, elementPath, 1, currentTime,
                    activityName, idPathArray, "", emptyArray, viewText, customTags,
                    positionData, xpath);
        }
    }

    /**
     * Returns the touch point relative to the view in dp, plus percentages of the view size, all
     * as strings. For example, if conversion gives x as 50 dp and the view is 200 dp wide, x is
     * "50.0" and xp is "25.0". Returns null when there is no point or the width or height is zero.
     */
    public final JSONObject buildPositionJson(Activity activity, View view, PointF clickPoint) {
        if (clickPoint == null) {
            return null;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float x = clickPoint.x - (float)location[0];
            float y = clickPoint.y - (float)location[1];
            // A touch above or left of the view is clamped to 0; there is no upper clamp, so xp or
            // yp can exceed 100.
            if (y < 0.0F) {
                y = 0.0F;
            }
            if (x < 0.0F) {
                x = 0.0F;
            }
            x = DensityUtils.pxToDp(activity, x);
            y = DensityUtils.pxToDp(activity, y);
            float xResolution = DensityUtils.sizeToDp(activity, ViewInfoUtils.getViewWidth(view));
            float yResolution = DensityUtils.sizeToDp(activity, ViewInfoUtils.getViewHeight(view));
            // Guards the percentage division below against a zero size.
            if (xResolution != 0.0F && yResolution != 0.0F) {
                JSONObject positionJson = new JSONObject();

                try {
                    DecimalFormat decimal = new DecimalFormat("0.0");
                    DecimalFormatSymbols sym = new DecimalFormatSymbols();
                    // Forcing '.' as the separator keeps values like "12.5" the same in locales
                    // that use a comma.
                    sym.setDecimalSeparator('.');
                    decimal.setDecimalFormatSymbols(sym);
                    positionJson.put("x", decimal.format(x));
                    positionJson.put("y", decimal.format(y));
                    float xPercentage = x * 100.0F / xResolution;
                    float yPercentage = y * 100.0F / yResolution;
                    positionJson.put("xp", decimal.format(xPercentage));
                    positionJson.put("yp", decimal.format(yPercentage));
                } catch (Exception e) {
                }

                return positionJson;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns "" rather than null when either argument is null, the click view has no fragment
     * root, or the resolver yields an empty path.
     */
    public final String getViewPath(Activity activity, View view) {
        if (activity != null && view != null) {
            View clickView = ViewInfoUtils.getClickView(view, activity);
            View rootFragmentView = ViewInfoUtils.getFragmentRootView(clickView);
            if (rootFragmentView == null) {
                return "";
            } else {
                String xpath = ViewPathResolver.getInstance().getXPath(activity, clickView, rootFragmentView);
                return TextUtils.isEmpty(xpath) ? "" : xpath;
            }
        } else {
            return "";
        }
    }
}
