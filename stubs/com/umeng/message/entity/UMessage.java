/*
 * Stand-in for the Umeng push message, which no registry serves: what a push carries. It is read
 * from the message JSON that the push channel delivers (the extra "body" of a channel's intent):
 * {"msg_id":..,"display_type":"notification"|"custom","body":{"title","text","custom",
 * "after_open":"go_app"|"go_url"|"go_activity"|"go_custom","url","activity"},"extra":{..}}.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String title;
    public String text;
    public String custom;
    public String after_open = "go_app";
    public String url;
    public String activity;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }

    public UMessage(JSONObject json) {
        msg_id = json.optString("msg_id", null);
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            custom = body.optString("custom", null);
            after_open = body.optString("after_open", "go_app");
            url = body.optString("url", null);
            activity = body.optString("activity", null);
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    /** The message JSON, in the form the constructor reads. */
    public JSONObject getRaw() {
        // The JSON is rebuilt from the fields, so received keys that have no field are lost and
        // null fields are left out, whereas the Umeng SDK keeps the JSON it received.
        try {
            JSONObject body = new JSONObject().put("title", title).put("text", text).put("custom", custom)
                    .put("after_open", after_open).put("url", url).put("activity", activity);
            return new JSONObject().put("msg_id", msg_id).put("display_type", display_type)
                    .put("body", body).put("extra", new JSONObject(extra));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
