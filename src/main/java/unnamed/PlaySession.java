/*
 * Records one session: start and end times, an alternate pair of times, a page count and an
 * ordered list of PlayEvents, all turned into JSON with short keys. addEvent folds a new event
 * into the last one when both share a key but differ in foreground state, so switching the same
 * item between foreground and background stays one entry. The scalar fields and launchParams are
 * volatile, but the event list is a plain ArrayList with no locking. reset clears everything
 * except sessionId and launchParams.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaySession {
    public volatile long startTime = 0;
    public volatile long endTime = 0;
    public volatile long altStartTime = 0;
    public volatile long altEndTime = 0;
    /**
     * Set only through setStartTime, together with startTime, so it equals the accepted start
     * time. reset leaves it alone, and the next accepted start replaces it.
     */
    public volatile long sessionId = 0;
    public volatile int pageCount = 0;
    public List<PlayEvent> events = new ArrayList();
    public volatile JSONObject launchParams = null;

    public void setPageCount(int count) {
        this.pageCount = count;
    }

    public boolean hasStarted() {
        return this.startTime > 0;
    }

    public void reset() {
        this.startTime = 0;
        this.endTime = 0;
        this.altStartTime = 0;
        this.altEndTime = 0;
        this.pageCount = 0;
        this.events.clear();
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public void addEvent(PlayEvent event) {
        if (event != null) {
            //合并相似事件
            mergeEvent(this.events, event);

        }
    }

    /**
     * Adds an event to the list. If the last event has the same key but a
     * different foreground state, the two are treated as one event.
     */

    public final void mergeEvent(List<PlayEvent> events, PlayEvent newEvent) {
        if (events == null) {
            return;
        }
        if (newEvent == null) {
            return;
        }

        // Only the last event is compared with the new one. Events with the same key and the same
        // foreground state are all kept, e.g. two foreground events for key a give two entries.
        int size = events.size();
        if (size == 0) {
            events.add(newEvent);
            return;
        }
        // 获取最近一个事件
        PlayEvent last = events.get(size - 1);
        // 若最近事件或新事件的 key 为空，直接添加新事件
        if (TextUtils.isEmpty(PlayEvent.getKey(last))
                || TextUtils.isEmpty(PlayEvent.getKey(newEvent))) {
            events.add(newEvent);
            return;
        }
        // 若最近一个事件 key 和 新事件 key 相同，且 是否前台不同，标记为一个事件
        if (PlayEvent.getKey(last).equals(PlayEvent.getKey(newEvent))
                && PlayEvent.isForeground(last) != PlayEvent.isForeground(newEvent)) {
            // 若最近事件为前台事件，则用新事件覆盖
            if (PlayEvent.isForeground(last)) {
                // When the last event was in the foreground, the new one overwrites it in place.
                // When the last was in the background and the new one is in the foreground, the
                // new event is dropped. Either way the list length stays the same.
                last.copyFrom(newEvent);
            }
            return;
        }
        // 其他所有情况都增加到事件集合中
        events.add(newEvent);

    }

    public boolean hasEnded() {
        return this.endTime > 0;
    }

    /**
     * 不含启动参数和事件列表的 JSON 表示
     */
    public JSONObject toSimpleJson() {
        // s2 and e2 fall back to s and e while the alternate times are still 0. For example,
        // startTime 1000 with altStartTime 0 gives s2 = 1000. c is 1 in every output.
        JSONObject result = new JSONObject();
        try {
            result.put("s", startTime);
            result.put("e", endTime);
            result.put("i", sessionId);
            result.put("c", 1);
            result.put("s2", altStartTime == 0 ? startTime : altStartTime);
            result.put("e2", altEndTime == 0 ? endTime : altEndTime);
            result.put("pc", pageCount);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only the first positive start is kept until reset, and later calls are ignored. A call with
     * 0 or a negative value still writes it, but hasStarted stays false and the next call replaces
     * it.
     */
    public void setStartTime(long startTime) {
        if (this.startTime > 0) {
            return;
        }
        this.startTime = startTime;
        this.sessionId = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Unlike the start setters, this has no guard, so each call overwrites the end time.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Keeps only the first positive alternate start, in the same way as setStartTime, but does not
     * touch sessionId.
     */
    public void setAltStartTime(long altStartTime) {
        if (this.altStartTime > 0) {
            return;
        }
        this.altStartTime = altStartTime;
    }

    public void setAltEndTime(long altEndTime) {
        this.altEndTime = altEndTime;
    }

    public void setLaunchParams(JSONObject launchParams) {
        this.launchParams = launchParams;
    }

    /**
     * 完整的 JSON 表示
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("s", startTime);
            result.put("e", endTime);
            result.put("i", sessionId);
            result.put("c", 1);
            result.put("s2", altStartTime == 0 ? startTime : altStartTime);
            result.put("e2", altEndTime == 0 ? endTime : altEndTime);
            result.put("pc", pageCount);
            // launch is left out when launchParams is null or has no keys.
            if (launchParams != null && launchParams.length() != 0) {
                result.put("launch", launchParams);
            }
            JSONArray jsonArray = new JSONArray();
            // Each event's ps is measured from this session's startTime.
            for (int i = 0; i < events.size(); i++) {
                jsonArray.put(eventToJson(events.get(i), startTime));
            }
            result.put("p", jsonArray);
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * d copies the event's own start time. ps is the event's end minus the session start, floored
     * at 0: with a session start of 1000, an end of 1500 gives ps = 500 and an end of 800 gives 0.
     * A JSONException stops the filling and returns the fields already put.
     */
    public static JSONObject eventToJson(PlayEvent event, long sessionStartTime) {
        JSONObject result = new JSONObject();
        try {
            result.put("n", event.getName());
            result.put("d", event.getStartTime());
            long duration = event.getEndTime() - sessionStartTime;
            if (duration < 0) {
                duration = 0;
            }
            result.put("ps", duration);
            result.put("t", event.getType());
            result.put("at", event.isForeground() ? 1 : 0);
            JSONObject extras = event.getExtras();
            if (extras != null && extras.length() != 0) {
                result.put("ext", extras);
            }
            result.put("h5", PlayEvent.isH5(event) ? 1 : 0);
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 事件详细信息 类
     * 【包含信息】：名字，类型，key ，开始时间，结束时间，是否前台，是否H5，扩展消息
     */
    public static class PlayEvent {
        public String name;
        public String type;
        public String key;
        public long startTime;
        public long endTime;
        public boolean foreground;
        public JSONObject extras;
        public boolean isH5;

        public PlayEvent(String name, String type, String key, long startTime, long endTime, boolean foreground, JsonSupplier extras, boolean isH5) {
            this.name = name;
            this.type = type;
            this.key = key;
            this.startTime = startTime;
            this.endTime = endTime;
            this.foreground = foreground;
            // extras is taken from the supplier when one is given; otherwise this.extras is an
            // empty object.
            JSONObject ext = new JSONObject();
            if (extras != null) {
                ext = extras.getJson();
            }
            this.extras = ext;
            this.isH5 = isH5;
        }

        public String getName() {
            return this.name;
        }

        /**
         * The static accessors read the field straight from the given event. mergeEvent calls them
         * only after its null checks.
         */
        public static String getKey(PlayEvent event) {
            return event.key;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public static boolean isForeground(PlayEvent event) {
            return event.foreground;
        }

        public boolean isForeground() {
            return this.foreground;
        }

        public JSONObject getExtras() {
            return this.extras;
        }

        public static boolean isH5(PlayEvent event) {
            return event.isH5;
        }

        /**
         * Assigns every field by reference, so afterwards this event shares its extras object with
         * newEvent.
         */
        public void copyFrom(PlayEvent newEvent) {
            this.key = newEvent.key;
            this.name = newEvent.name;
            this.type = newEvent.type;
            this.startTime = newEvent.startTime;
            this.endTime = newEvent.endTime;
            this.foreground = newEvent.foreground;
            this.extras = newEvent.extras;
            this.isH5 = newEvent.isH5;
        }

        public String getType() {
            return this.type;
        }
    }
}
