package server;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the server replacement knows and keeps: the data file (books, authors, categories,
 * chapters, sites, banners, popups, the invite activity, messages, ad settings) and, in memory,
 * the devices and users, shelves, reading history and progress, preferences, SMS codes, messages
 * read, feedback, searches, dated read and click counts, invite bindings and the event log.
 * Every method runs under the store's lock (the HTTP server calls it from several threads).
 */
public class Store {

    public static final long DAY = 24L * 3600 * 1000;

    // ---- the data file ----
    public static class Category {
        public String category_uuid, category_name;
        public int sex;
        public List<Category> subs = new ArrayList<>();
    }

    public static class Tag {
        public String tag_uuid, tag_name;
    }

    public static class Author {
        public String author_uuid, author_name, brief;
        public int author_sex;
    }

    public static class Chapter {
        public String chapter_uuid, chapter_name, content;
    }

    public static class Video {
        public String video_uuid, video_name, file;
        public int cover_type;
    }

    public static class Book {
        public String book_uuid, book_name, author_uuid, category_uuid, book_brief, ctime;
        public int is_finish, copyright, is_recommend, editor_pick, off_sale;
        public List<String> tags = new ArrayList<>();
        public List<List<Integer>> reads = new ArrayList<>();
        public List<String> sites = new ArrayList<>();
        public List<Chapter> chapters = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
    }

    public static class Site {
        public String site_uuid, web_name, domain, tag_begin, tag_end, article_begin, article_end;
    }

    public static class Data {
        public List<Category> categories;
        public List<Tag> tags;
        public List<Author> authors;
        public List<Site> sites;
        public List<Book> books;
        public JsonArray banners;
        public JsonObject popups;
        public JsonObject activity;
        public JsonArray messages;
        public JsonObject ad_config;
        public JsonObject ad_slots;
    }

    // ---- what it keeps ----
    public static class Device {
        public String device_number, model, language, version, platform, channel_id, push_token;
        public final List<String> users = new ArrayList<>();
    }

    public static class ShelfEntry {
        public String book_uuid;
        public int is_recommend;
        public long read_time;
        public String chapter_name = "";
    }

    public static class HistoryEntry {
        public String book_uuid, chapter_uuid, chapter_name;
        public long read_time;
    }

    public static class User {
        public String users_uuid, authorization, nick_name = "", head_ico = "", mobile = "", device_number = "",
                push_token = "";
        public int sex;
        public boolean vip, adFree, active;
        public long cancelAt;
        public List<String> interests = new ArrayList<>();
        public final LinkedHashMap<String, ShelfEntry> shelf = new LinkedHashMap<>();
        public final LinkedHashMap<String, HistoryEntry> history = new LinkedHashMap<>();
        public final Map<String, String> progress = new HashMap<>();
        public final List<String> searches = new ArrayList<>();
        public final Set<String> readMessages = new HashSet<>();
    }

    public static class Feedback {
        public String feedback_uuid, users_uuid, content, ctime, book_uuid = "", chapter_uuid = "";
        public List<String> feedback_type = new ArrayList<>();
        public String reply_content, reply_name, reply_ctime;
        public boolean replyRead;
    }

    public static class Event {
        public String path, users_uuid, topic, action, time;
        public JsonElement uuid, content;
    }

    public static class SmsCode {
        public String code;
        public long sentAt;
    }

    public static class Binding {
        public String inviter, invitee, active_uuid;
        public long time;
    }

    public final Data data;
    public final String baseUrl;
    final Map<String, User> usersByToken = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Per book: dated counts {time, count} of reads and of clicks. */
    final Map<String, List<long[]>> reads = new HashMap<>();
    final List<Binding> bindings = new ArrayList<>();

    public Store(Path dataFile, String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        long now = System.currentTimeMillis();
        for (Book book : data.books) {
            List<long[]> dated = new ArrayList<>();
            for (List<Integer> seed : book.reads) {
                dated.add(new long[]{now - seed.get(0) * DAY, seed.get(1)});
            }
            reads.put(book.book_uuid, dated);
        }
    }

    // ---- time ----
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- lookups ----
    public synchronized User user(String authorization) {
        return authorization == null ? null : usersByToken.get(authorization);
    }

    public synchronized User userByUuid(String usersUuid) {
        for (User u : usersByToken.values()) {
            if (u.users_uuid.equals(usersUuid)) {
                return u;
            }
        }
        return null;
    }

    public Book book(String uuid) {
        for (Book b : data.books) {
            if (b.book_uuid.equals(uuid)) {
                return b;
            }
        }
        return null;
    }

    public Author author(String uuid) {
        for (Author a : data.authors) {
            if (a.author_uuid.equals(uuid)) {
                return a;
            }
        }
        return null;
    }

    public Site site(String uuid) {
        for (Site s : data.sites) {
            if (s.site_uuid.equals(uuid)) {
                return s;
            }
        }
        return null;
    }

    /** The sub-category with that uuid, or the top category. */
    public Category category(String uuid) {
        for (Category top : data.categories) {
            if (top.category_uuid.equals(uuid)) {
                return top;
            }
            for (Category sub : top.subs) {
                if (sub.category_uuid.equals(uuid)) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** The top category (1 boys, 2 girls, 3 literature) a sub-category belongs to. */
    public int sexOf(Book book) {
        for (Category top : data.categories) {
            for (Category sub : top.subs) {
                if (sub.category_uuid.equals(book.category_uuid)) {
                    return top.sex;
                }
            }
        }
        return 0;
    }

    public boolean inCategory(Book book, String categoryUuid) {
        if (book.category_uuid.equals(categoryUuid)) {
            return true;
        }
        Category top = category(categoryUuid);
        if (top != null) {
            for (Category sub : top.subs) {
                if (sub.category_uuid.equals(book.category_uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String tagName(String tagUuid) {
        for (Tag t : data.tags) {
            if (t.tag_uuid.equals(tagUuid)) {
                return t.tag_name;
            }
        }
        return "";
    }

    // ---- counts ----
    public synchronized void countRead(String bookUuid, int count) {
        List<long[]> dated = reads.get(bookUuid);
        if (dated != null) {
            dated.add(new long[]{System.currentTimeMillis(), count});
        }
    }

    /** Reads and clicks of a book within the last {@code days} days (0: all). */
    public synchronized long readCount(String bookUuid, int days) {
        long since = days <= 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        long sum = 0;
        for (long[] d : reads.getOrDefault(bookUuid, new ArrayList<>())) {
            if (d[0] >= since) {
                sum += d[1];
            }
        }
        return sum;
    }

    public List<Book> byReads(List<Book> books, int days) {
        List<Book> sorted = new ArrayList<>(books);
        sorted.sort(Comparator.comparingLong((Book b) -> readCount(b.book_uuid, days)).reversed());
        return sorted;
    }

    // ---- users ----
    public synchronized User newUser(String deviceNumber) {
        User u = new User();
        u.users_uuid = UUID.randomUUID().toString();
        u.authorization = UUID.randomUUID().toString().replace("-", "");
        u.device_number = deviceNumber == null ? "" : deviceNumber;
        u.nick_name = "书友" + u.users_uuid.substring(0, 6);
        long now = System.currentTimeMillis();
        for (Book b : data.books) {
            if (b.is_recommend == 1) {
                ShelfEntry e = new ShelfEntry();
                e.book_uuid = b.book_uuid;
                e.is_recommend = 1;
                e.read_time = now--;
                u.shelf.put(b.book_uuid, e);
            }
        }
        usersByToken.put(u.authorization, u);
        return u;
    }

    /** Adds a book to the user's shelf; false when it is already there. */
    public synchronized boolean addToShelf(User u, Book b) {
        if (u.shelf.containsKey(b.book_uuid)) {
            return false;
        }
        ShelfEntry e = new ShelfEntry();
        e.book_uuid = b.book_uuid;
        e.is_recommend = 2;
        e.read_time = System.currentTimeMillis();
        u.shelf.put(b.book_uuid, e);
        return true;
    }

    /** True while the user sees ads (not VIP, not ad-free, no invite days left). */
    public synchronized boolean adsFor(User u) {
        return u == null || !(u.vip || u.adFree || restDays(u) > 0);
    }

    // ---- invite activity ----
    public synchronized List<Binding> bindingsOf(String inviterUuid) {
        List<Binding> out = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.inviter.equals(inviterUuid)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The end of the user's ad-free days: each bound invitee adds the activity's days, from its binding on. */
    public synchronized long dueTime(User u) {
        long due = 0;
        long days = data.activity == null ? 0 : data.activity.get("days_per_invitee").getAsLong();
        for (Binding b : bindingsOf(u.users_uuid)) {
            due = Math.max(due, b.time) + days * DAY;
        }
        return due;
    }

    public synchronized int restDays(User u) {
        long left = dueTime(u) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    // ---- event log ----
    public synchronized void addEvent(Event e) {
        events.add(e);
    }

    /** The kept events in order, those of the topic and action given (null: any). */
    public synchronized List<Event> events(String topic, String action) {
        List<Event> out = new ArrayList<>();
        for (Event e : events) {
            if ((topic == null || topic.equals(e.topic)) && (action == null || action.equals(e.action))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- read-back for tests and the admin paths ----
    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized String smsCode(String mobile) {
        SmsCode code = smsCodes.get(mobile);
        return code == null ? null : code.code;
    }

    public synchronized List<Feedback> feedbackOf(String usersUuid) {
        List<Feedback> out = new ArrayList<>();
        for (Feedback f : feedback) {
            if (f.users_uuid.equals(usersUuid)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Writes the service's reply to a feedback entry; it stays unread until the user opens it. */
    public synchronized boolean reply(String feedbackUuid, String text, String name) {
        for (Feedback f : feedback) {
            if (f.feedback_uuid.equals(feedbackUuid)) {
                f.reply_content = text;
                f.reply_name = name;
                f.reply_ctime = format(System.currentTimeMillis());
                f.replyRead = false;
                return true;
            }
        }
        return false;
    }
}
