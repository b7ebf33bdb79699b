/*
 * Adds five admin routes to the AppServer over its Store: events filtered by optional topic and
 * action, a user, devices, an SMS code, and feedback replies (reply name defaults to 客服).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import static server.AppServer.arr;
import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

/**
 * The server replacement's own read-back and admin paths (not called by the app; replies unsealed):
 * the kept events, users, devices and SMS codes, and the service's replies to feedback.
 */
public class AdminApi {

    private final AppServer server;
    private final Store store;

    AdminApi(AppServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("admin/events", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Event e : store.events(r.has("topic") ? r.str("topic") : null, r.has("action") ? r.str("action") : null)) {
                out.add(obj("topic", e.topic, "action", e.action, "uuid", e.uuid, "content", e.content,
                        "users_uuid", e.users_uuid, "path", e.path, "time", e.time));
            }
            return ok(arr(out));
        });
        server.route("admin/user", r -> {
            Store.User u = store.user(r.str("authorization"));
            if (u == null) {
                return fail("2001", "用户不存在");
            }
            synchronized (store) {
                return ok(obj("users_uuid", u.users_uuid, "nick_name", u.nick_name, "mobile", u.mobile, "sex", u.sex,
                        "interest", u.interests, "shelf", new ArrayList<>(u.shelf.keySet()),
                        "history", new ArrayList<>(u.history.keySet()), "cancel_time", u.cancelAt / 1000));
            }
        });
        server.route("admin/devices", r -> ok(AppServer.GSON.toJsonTree(store.devices())));
        server.route("admin/sms", r -> {
            String code = store.smsCode(r.str("mobile"));
            return code == null ? fail("2001", "没有验证码") : ok(obj("code", code));
        });
        server.route("admin/feedbackReply", r -> store.reply(r.str("feedback_uuid"), r.str("reply_content"),
                r.has("reply_name") ? r.str("reply_name") : "客服") ? ok(new JsonObject()) : fail("2001", "反馈不存在"));
    }
}
