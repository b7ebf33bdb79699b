/*
 * Answers the app's user-side routes from the shared Store: register() binds each path to a
 * handler that reads the Req fields, looks the caller up by the authorization field and wraps its
 * result with ok or fail. Changes to users, devices, feedback and bindings are made while holding
 * the Store's lock. SMS codes are only drawn at random and kept in the Store, valid for five
 * minutes and at most one per number per minute. Both login and cancelAccount consume a matching
 * code. Login takes a number away from an account whose cancellation grace has run out by clearing
 * that account's mobile, so the number goes to another account. Messages, popups and the invite
 * activity are deep-copied from the Store's loaded data before per-user fields are added, while
 * the ad settings are returned as they are stored.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static server.AppServer.arr;
import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

/**
 * Part of the server replacement (stubs/server).
 * Devices and users (registration, SMS login, account cancellation, gender and interests), messages,
 * feedback, popups, the invite activity, the event log and the ad settings.
 */
public class UserApi {

    /** How long an SMS code is valid, and the least time between two codes to one number. */
    static final long CODE_VALID = 5 * 60 * 1000, CODE_INTERVAL = 60 * 1000;
    /** The grace period before a cancelled account is deleted. */
    static final long CANCEL_GRACE = 7 * Store.DAY;

    private final AppServer server;
    private final Store store;
    private final Items items;
    private final Random random = new Random();

    UserApi(AppServer server) {
        this.server = server;
        this.store = server.store;
        this.items = new Items(store);
    }

    void register() {
        server.route("user/deviceRegister", this::deviceRegister);
        server.route("user/info", this::userInfo);
        server.route("user/active", r -> {
            Store.User u = store.user(r.str("authorization"));
            if (u == null) {
                return fail("2001", "用户不存在");
            }
            u.active = true;
            return ok(obj("first_active_status", r.str("first_active_status")));
        });
        server.route("user/pushToken", this::pushToken);
        server.route("user/saveSex", r -> {
            Store.User u = store.user(r.str("authorization"));
            int sex = r.num("sex", 0);
            if (u == null || (sex != 1 && sex != 2)) {
                return fail("2001", "参数错误");
            }
            synchronized (store) {
                u.sex = sex;
            }
            return ok(obj("sex", sex));
        });
        server.route("user/preference", this::preference);
        server.route("user/preferenceList", this::preferenceList);
        server.route("user/savePreference", this::savePreference);
        server.route("user/sendCode", this::sendCode);
        server.route("user/login", this::login);
        server.route("user/updateNickName", r -> {
            Store.User u = store.user(r.str("authorization"));
            String nick = r.str("nick_name").trim();
            if (u == null || nick.isEmpty()) {
                return fail("2001", "昵称不能为空");
            }
            synchronized (store) {
                u.nick_name = nick;
            }
            return ok(obj("nick_name", nick));
        });
        server.route("user/cancelAccount", this::cancelAccount);
        server.route("user/revokeCancel", r -> {
            Store.User u = store.user(r.str("authorization"));
            synchronized (store) {
                if (u == null || u.cancelAt == 0) {
                    return fail("2001", "没有待注销的账号");
                }
                u.cancelAt = 0;
            }
            return ok(new JsonObject());
        });
        server.route("msg/pull", this::messages);
        server.route("msg/list", this::messages);
        server.route("msg/read", r -> {
            Store.User u = store.user(r.str("authorization"));
            if (u == null || message(r.str("msg_uuid")) == null) {
                return fail("2001", "消息不存在");
            }
            synchronized (store) {
                u.readMessages.add(r.str("msg_uuid"));
            }
            return ok(new JsonObject());
        });
        server.route("feedback/suggest", this::suggest);
        server.route("feedback/history", this::feedbackHistory);
        server.route("feedback/detail", this::feedbackDetail);
        server.route("feedback/chapter", this::chapterReport);
        server.route("readFeedBack", this::chapterReport);
        server.route("popup", this::popup);
        server.route("welfare/info", this::welfare);
        server.route("welfare/marquee", this::marquee);
        server.route("welfare/bind", this::bind);
        server.route("event", this::event);
        server.route("ad/config", r -> ok(store.data.ad_config));
        for (String slot : new String[]{"openScreen", "shelf", "continueRead", "chapter", "inner", "reward", "unlock",
                "native", "banner", "bottom"}) {
            server.route("ad/" + slot, r -> ok(items.adSlot(slot, store.user(r.str("authorization")))));
        }
        server.route("luckDraw", r -> {
            Store.User u = store.user(r.str("authorization"));
            return ok(obj("is_luck", store.adsFor(u) ? 1 : 0));
        });
    }

    // ---- devices and users ----
    private Object deviceRegister(Req r) {
        synchronized (store) {
            String number = r.str("device_number");
            Store.User u = store.newUser(number);
            if (!number.isEmpty()) {
                Store.Device d = store.devices.computeIfAbsent(number, k -> new Store.Device());
                d.device_number = number;
                d.model = r.str("model");
                d.language = r.str("language");
                d.version = r.str("version");
                d.platform = r.str("platform");
                d.channel_id = r.str("channel_id");
                if (!r.str("push_token").isEmpty()) {
                    d.push_token = r.str("push_token");
                }
                d.users.add(u.users_uuid);
                u.push_token = d.push_token == null ? "" : d.push_token;
            }
            return ok(obj("authorization", u.authorization, "users_uuid", u.users_uuid));
        }
    }

    private Object userInfo(Req r) {
        Store.User u = store.user(r.str("authorization"));
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        synchronized (store) {
            return ok(obj("users_uuid", u.users_uuid, "nick_name", u.nick_name,
                    "head_ico", u.head_ico.isEmpty() ? "" : items.url(u.head_ico), "mobile", u.mobile, "sex", u.sex,
                    "is_login", u.mobile.isEmpty() ? 2 : 1, "is_vip", u.vip ? 1 : 2, "rest_days", store.restDays(u),
                    "msg_count", unreadMessages(u), "is_read_feedback", unreadReply(u) ? 1 : 2));
        }
    }

    private Object pushToken(Req r) {
        String token = r.str("push_token");
        synchronized (store) {
            Store.User u = store.user(r.str("authorization"));
            if (u != null) {
                u.push_token = token;
            }
            Store.Device d = store.devices.get(u != null && r.str("device_number").isEmpty() ? u.device_number : r.str("device_number"));
            if (d != null) {
                d.push_token = token;
            }
            if (u == null && d == null) {
                return fail("2001", "设备未注册");
            }
        }
        return ok(obj("push_token", token));
    }

    // ---- gender and interests ----
    private JsonArray categoryItems(int sex, Set<String> selected) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Category top : store.data.categories) {
            if (top.sex == sex) {
                for (Store.Category c : top.subs) {
                    out.add(obj("category_uuid", c.category_uuid, "category_name", c.category_name,
                            "is_select", selected.contains(c.category_uuid) ? 1 : 2));
                }
            }
        }
        return arr(out);
    }

    private Object preference(Req r) {
        Store.User u = store.user(r.str("authorization"));
        int sex = r.num("sex", u == null ? 1 : u.sex);
        Set<String> selected = u == null ? new HashSet<>() : new HashSet<>(u.interests);
        return ok(obj("category_list", categoryItems(sex == 2 ? 2 : 1, selected), "publish_list", categoryItems(3, selected)));
    }

    private Object preferenceList(Req r) {
        Store.User u = store.user(r.str("authorization"));
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        Set<String> selected = new HashSet<>(u.interests);
        return ok(obj("boy_list", categoryItems(1, selected), "girl_list", categoryItems(2, selected),
                "publish_list", categoryItems(3, selected)));
    }

    private Object savePreference(Req r) {
        Store.User u = store.user(r.str("authorization"));
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<String> interests = r.list("interest");
        for (String uuid : interests) {
            Store.Category c = store.category(uuid);
            if (c == null || !c.subs.isEmpty()) {
                return fail("2002", "未知的分类: " + uuid);
            }
        }
        synchronized (store) {
            u.interests = interests;
            int sex = r.num("sex", 0);
            if (sex == 1 || sex == 2) {
                u.sex = sex;
            }
        }
        return ok(obj("interest", interests));
    }

    // ---- SMS login and cancellation ----
    private Object sendCode(Req r) {
        String mobile = r.str("mobile").trim();
        if (mobile.length() < 11) {
            return fail("10004", "手机号格式不正确");
        }
        synchronized (store) {
            Store.SmsCode last = store.smsCodes.get(mobile);
            long now = System.currentTimeMillis();
            if (last != null && now - last.sentAt < CODE_INTERVAL) {
                return fail("10003", "请不要频繁发送");
            }
            Store.SmsCode code = new Store.SmsCode();
            code.code = String.format("%06d", random.nextInt(1000000));
            code.sentAt = now;
            store.smsCodes.put(mobile, code);
        }
        return ok(new JsonObject());
    }

    private boolean codeMatches(String mobile, String code) {
        Store.SmsCode kept = store.smsCodes.get(mobile);
        return kept != null && kept.code.equals(code) && System.currentTimeMillis() - kept.sentAt < CODE_VALID;
    }

    private Object login(Req r) {
        String mobile = r.str("mobile").trim();
        synchronized (store) {
            if (!codeMatches(mobile, r.str("code").trim())) {
                return fail("10006", "验证码错误或已过期");
            }
            store.smsCodes.remove(mobile);
            Store.User owner = null;
            long now = System.currentTimeMillis();
            for (Store.User u : store.usersByToken.values()) {
                if (u.mobile.equals(mobile) && u.cancelAt != 0 && u.cancelAt <= now) {
                    u.mobile = "";  // the grace period is over: the account is gone
                } else if (u.mobile.equals(mobile)) {
                    owner = u;
                }
            }
            if (owner == null) {
                owner = store.user(r.str("authorization"));
                if (owner == null || !owner.mobile.isEmpty()) {
                    owner = store.newUser("");
                }
                owner.mobile = mobile;
                owner.nick_name = "书友" + mobile.substring(mobile.length() - 4);
            }
            if (owner.cancelAt > now) {
                return obj("code", "100011", "msg", "账号注销中", "data",
                        obj("authorization", owner.authorization, "time", String.valueOf(owner.cancelAt / 1000)));
            }
            return ok(obj("authorization", owner.authorization, "users_uuid", owner.users_uuid));
        }
    }

    private Object cancelAccount(Req r) {
        Store.User u = store.user(r.str("authorization"));
        String mobile = r.str("mobile").trim();
        synchronized (store) {
            if (u == null || !mobile.equals(u.mobile)) {
                return fail("10005", "手机号与账号不符");
            }
            if (!codeMatches(mobile, r.str("code").trim())) {
                return fail("10006", "验证码错误或已过期");
            }
            store.smsCodes.remove(mobile);
            u.cancelAt = System.currentTimeMillis() + CANCEL_GRACE;
            return ok(obj("time", String.valueOf(u.cancelAt / 1000)));
        }
    }

    // ---- messages and feedback ----
    private JsonObject message(String uuid) {
        for (JsonElement m : store.data.messages) {
            if (m.getAsJsonObject().get("msg_uuid").getAsString().equals(uuid)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    int unreadMessages(Store.User u) {
        int n = 0;
        for (JsonElement m : store.data.messages) {
            if (!u.readMessages.contains(m.getAsJsonObject().get("msg_uuid").getAsString())) {
                n++;
            }
        }
        return n;
    }

    boolean unreadReply(Store.User u) {
        for (Store.Feedback f : store.feedback) {
            if (f.users_uuid.equals(u.users_uuid) && f.reply_content != null && !f.replyRead) {
                return true;
            }
        }
        return false;
    }

    private Object messages(Req r) {
        Store.User u = store.user(r.str("authorization"));
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.data.messages) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("head_ico", items.url("img/message.png"));
                m.addProperty("already_read", u.readMessages.contains(m.get("msg_uuid").getAsString()) ? 2 : 1);
                all.add(m);
            }
        }
        all.sort((a, b) -> b.get("ctime").getAsString().compareTo(a.get("ctime").getAsString()));
        if (all.isEmpty()) {
            return ok(new JsonArray());
        }
        return ok(obj("total", all.size(), "msgs", arr(Items.page(all, r.num("start", 0), r.num("length", 0)))));
    }

    private Object suggest(Req r) {
        Store.User u = store.user(r.str("authorization"));
        String content = r.str("content").trim();
        if (u == null || content.isEmpty()) {
            return fail("2001", "反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.feedback_uuid = UUID.randomUUID().toString();
        f.users_uuid = u.users_uuid;
        f.content = content;
        f.ctime = Store.format(System.currentTimeMillis());
        synchronized (store) {
            store.feedback.add(f);
        }
        return ok(obj("feedback_uuid", f.feedback_uuid));
    }

    private JsonObject feedbackEntry(Store.Feedback f, Store.User u) {
        return obj("feedback_uuid", f.feedback_uuid, "users_uuid", f.users_uuid, "nick_name", u.nick_name,
                "head_img", u.head_ico.isEmpty() ? "" : items.url(u.head_ico), "content", f.content, "ctime", f.ctime,
                "is_reply", f.reply_content == null ? 1 : 2, "is_read", f.reply_content != null && !f.replyRead ? 1 : 2);
    }

    private Object feedbackHistory(Req r) {
        Store.User u = store.user(r.str("authorization"));
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (Store.Feedback f : store.feedback) {
                if (f.users_uuid.equals(u.users_uuid) && f.chapter_uuid.isEmpty()) {
                    out.add(0, feedbackEntry(f, u));
                }
            }
        }
        return ok(arr(out));
    }

    private Object feedbackDetail(Req r) {
        Store.User u = store.user(r.str("authorization"));
        synchronized (store) {
            for (Store.Feedback f : store.feedback) {
                if (u != null && f.users_uuid.equals(u.users_uuid) && f.feedback_uuid.equals(r.str("feedback_uuid"))) {
                    JsonObject d = feedbackEntry(f, u);
                    if (f.reply_content != null) {
                        f.replyRead = true;
                        d.add("reply", obj("reply_head_img", items.url("img/service.png"), "reply_name", f.reply_name,
                                "reply_content", f.reply_content, "ctime", f.reply_ctime));
                    }
                    return ok(d);
                }
            }
        }
        return fail("2001", "反馈不存在");
    }

    private Object chapterReport(Req r) {
        Store.User u = store.user(r.str("authorization"));
        List<String> types = r.list("feedback_type");
        if (u == null || types.isEmpty() || store.book(r.str("book_uuid")) == null) {
            return fail("2001", "提交失败");
        }
        Store.Feedback f = new Store.Feedback();
        f.feedback_uuid = UUID.randomUUID().toString();
        f.users_uuid = u.users_uuid;
        f.book_uuid = r.str("book_uuid");
        f.chapter_uuid = r.str("chapter_uuid");
        f.feedback_type = types;
        f.content = "";
        f.ctime = Store.format(System.currentTimeMillis());
        synchronized (store) {
            store.feedback.add(f);
        }
        return ok(obj("feedback_uuid", f.feedback_uuid));
    }

    // ---- popups ----
    private Object popup(Req r) {
        String type = r.str("type");
        JsonObject p = store.data.popups.getAsJsonObject(type);
        if (p == null) {
            return ok(new JsonArray());
        }
        JsonObject d = p.deepCopy();
        if (d.has("img_url")) {
            d.addProperty("img_url", items.url(d.get("img_url").getAsString()));
        }
        if (d.has("link")) {
            d.addProperty("link", items.url(d.get("link").getAsString()));
        }
        if (d.has("books")) {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement uuid : d.remove("books").getAsJsonArray()) {
                Store.Book b = store.book(uuid.getAsString());
                if (b != null) {
                    books.add(obj("book_uuid", b.book_uuid, "book_name", b.book_name, "cover_img", items.cover(b.book_uuid),
                            "is_have_video", b.videos.isEmpty() ? 2 : 1));
                }
            }
            d.add("book", arr(books));
        }
        return ok(d);
    }

    // ---- invite activity ----
    private Object welfare(Req r) {
        Store.User u = store.user(r.str("authorization"));
        JsonObject a = store.data.activity;
        if (u == null || a == null) {
            return ok(new JsonArray());
        }
        synchronized (store) {
            int bound = store.bindingsOf(u.users_uuid).size();
            long due = store.dueTime(u);
            JsonObject d = a.deepCopy();
            if (Store.parse(a.get("end_time").getAsString()) < System.currentTimeMillis()) {
                d.addProperty("status", 3); // the app's 活动已结束
            }
            d.remove("days_per_invitee");
            d.addProperty("img_url", items.url(a.get("img_url").getAsString()));
            d.addProperty("users_uuid", u.users_uuid);
            d.addProperty("total_num", bound);
            d.addProperty("total_days", bound * a.get("days_per_invitee").getAsInt());
            d.addProperty("rest_days", store.restDays(u));
            d.addProperty("due_time", due == 0 ? "" : Store.format(due));
            return ok(d);
        }
    }

    private Object marquee(Req r) {
        List<JsonObject> out = new ArrayList<>();
        int days = store.data.activity == null ? 0 : store.data.activity.get("days_per_invitee").getAsInt();
        synchronized (store) {
            Set<String> seen = new HashSet<>();
            for (Store.Binding b : store.bindings) {
                if (seen.add(b.inviter)) {
                    Store.User inviter = store.userByUuid(b.inviter);
                    int n = store.bindingsOf(b.inviter).size();
                    out.add(obj("user_name", inviter == null ? "" : inviter.nick_name, "inviter_num", n, "day_num", n * days));
                }
            }
        }
        return ok(arr(out));
    }

    private Object bind(Req r) {
        Store.User u = store.user(r.str("authorization"));
        String inviter = r.str("users_uuid");
        String active = r.str("active_uuid");
        synchronized (store) {
            if (u == null || store.data.activity == null || !store.data.activity.get("active_uuid").getAsString().equals(active)
                    || store.userByUuid(inviter) == null || inviter.equals(u.users_uuid)) {
                return fail("2001", "绑定失败");
            }
            for (Store.Binding b : store.bindings) {
                if (b.invitee.equals(u.users_uuid) && b.active_uuid.equals(active)) {
                    return fail("2005", "已绑定");
                }
            }
            Store.Binding b = new Store.Binding();
            b.inviter = inviter;
            b.invitee = u.users_uuid;
            b.active_uuid = active;
            b.time = System.currentTimeMillis();
            store.bindings.add(b);
        }
        return ok(new JsonObject());
    }

    // ---- the event log ----
    private Object event(Req r) {
        Store.Event e = new Store.Event();
        e.path = r.path;
        e.topic = r.str("topic");
        e.action = r.str("action");
        e.uuid = r.has("uuid") ? r.fields.get("uuid") : new JsonPrimitive("");
        e.content = r.has("content") ? r.fields.get("content") : new JsonPrimitive("");
        Store.User u = store.user(r.str("authorization"));
        e.users_uuid = u == null ? "" : u.users_uuid;
        e.time = Store.format(System.currentTimeMillis());
        store.addEvent(e);
        return ok(new JsonObject());
    }
}
