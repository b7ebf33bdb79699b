/*
 * Registers the book, chapter, source, shelf and history routes on the AppServer; handlers find
 * the book and user in the shared Store by the request's book_uuid and authorization and answer
 * with ok or fail JSON. A chapter fetched through readChapter re-adds the book's history entry
 * with the current time, stamps that time on any shelf row and counts one read, while
 * readBookForCache returns the text without this. saveReadProgress and shelf/submitSort keep the
 * progress under book_uuid|book_source_uuid (submitSort with an empty source), and when it names a
 * chapter by name or position they record that chapter in the history and shelf row. Other-site
 * sources are built for each site the book lists, with a book_source_uuid of site_uuid-book_uuid
 * that sourceDetail matches against.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.AppServer.arr;
import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

/**
 * Part of the server replacement (stubs/server): a book's detail, chapters, other-site sources and
 * reading; the shelf and the reading history.
 */
public class BookApi {

    /** The categories of the source sheet's tabs (the app adds its own 免责声明 after them). */
    static final String[] SOURCE_TABS = {"来源", "神马", "360", "百度", "搜狗"};

    private final AppServer server;
    private final Store store;
    private final Items items;

    BookApi(AppServer server) {
        this.server = server;
        this.store = server.store;
        this.items = new Items(store);
    }

    void register() {
        server.route("book/detail", this::detail);
        server.route("book/allChapters", r -> chapters(r, true));
        server.route("book/chapters", r -> chapters(r, false));
        server.route("book/webRule", this::webRule);
        server.route("bookSourceList", this::sourceList);
        server.route("sourceDetail", this::sourceDetail);
        server.route("readChapter", this::readChapter);
        server.route("readBookForCache", this::readChapter);
        server.route("saveReadProgress", this::saveProgress);
        server.route("readProgress", this::progress);
        server.route("addBookOpf", this::addToShelf);
        server.route("saveBookOpf", this::addToShelf);
        server.route("saveOpf", this::addToShelf);
        server.route("shelf/add", this::addToShelf);
        server.route("shelf/list", this::shelf);
        server.route("shelf/delete", this::deleteFromShelf);
        server.route("shelf/submitSort", this::submitSort);
        server.route("history/list", this::history);
        server.route("history/delete", this::deleteHistory);
        server.route("history/add", this::addHistory);
        server.route("readRecord", this::addHistory);
        server.route("readRecommend", this::recommend);
        server.route("bookInfo", r -> {
            Store.Book b = store.book(r.str("book_uuid"));
            JsonObject d = items.adSlot("bottom", store.user(r.str("authorization")));
            if (b != null) {
                d.add("book", items.book(b));
            }
            return ok(d);
        });
        server.route("readText", r -> {
            Store.Book b = store.book(r.str("book_uuid"));
            return b == null ? fail("2001", "书籍不存在") : ok(obj("text", b.book_brief));
        });
        server.route("videoList", this::videos);
        server.route("book/click", r -> {
            Store.Book b = store.book(r.str("book_uuid"));
            if (b == null) {
                return fail("2001", "书籍不存在");
            }
            store.countRead(b.book_uuid, 1);
            return ok(new JsonObject());
        });
    }

    private Store.User user(Req r) {
        return store.user(r.str("authorization"));
    }

    // ---- detail and chapters ----
    private Object detail(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        Store.User u = user(r);
        JsonObject d = items.book(b);
        Store.Chapter first = b.chapters.isEmpty() ? null : b.chapters.get(0);
        Store.Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        d.addProperty("first_brief", first == null ? b.book_brief : first.content.substring(0, Math.min(120, first.content.length())));
        d.addProperty("is_collect", u != null && u.shelf.containsKey(b.book_uuid) ? 1 : 2);
        d.addProperty("latestchapter", last == null ? "" : last.chapter_name);
        d.addProperty("latestchapter_uuid", last == null ? "" : last.chapter_uuid);
        d.addProperty("chapter_uuid", first == null ? "" : first.chapter_uuid);
        d.addProperty("can_cache_num", "10");
        d.addProperty("default_cache_num", 10);
        List<Store.Book> same = new ArrayList<>();
        for (Store.Book o : store.byReads(store.data.books, 0)) {
            if (o != b && store.sexOf(o) == store.sexOf(b) && o.off_sale == 0) {
                same.add(o);
            }
        }
        d.add("sameHot", items.books(same));
        Store.Author a = store.author(b.author_uuid);
        if (a != null) {
            JsonObject author = items.author(a, true);
            for (JsonElement e : author.getAsJsonArray("book")) {
                if (e.getAsJsonObject().get("book_uuid").getAsString().equals(b.book_uuid)) {
                    e.getAsJsonObject().addProperty("book_uuid", "");
                }
            }
            d.add("author", author);
        }
        d.add("video", videoItems(b));
        if (!b.sites.isEmpty()) {
            d.add("source", source(b, store.site(b.sites.get(0))));
        }
        return ok(d);
    }

    private JsonArray chapterList(Store.Book b) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Chapter c : b.chapters) {
            out.add(obj("chapter_name", c.chapter_name, "chapter_uuid", c.chapter_uuid));
        }
        return arr(out);
    }

    private Object chapters(Req r, boolean withCurrent) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        JsonObject d = obj("list", chapterList(b), "total", b.chapters.size(), "is_finish", String.valueOf(b.is_finish),
                "allchapter", String.valueOf(b.chapters.size()));
        if (withCurrent) {
            Store.User u = user(r);
            Store.HistoryEntry h = u == null ? null : u.history.get(b.book_uuid);
            d.addProperty("current_chapter_uuid", h == null || h.chapter_uuid == null ? "" : h.chapter_uuid);
        }
        return ok(d);
    }

    private Object readChapter(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        if (b.off_sale == 1) {
            return fail("2002", "非常抱歉，该书籍已下架");
        }
        for (Store.Chapter c : b.chapters) {
            if (c.chapter_uuid.equals(r.str("chapter_uuid"))) {
                Store.User u = user(r);
                if (u != null && !r.path.equals("readBookForCache")) {
                    read(u, b);
                }
                return ok(obj("content", c.content, "book_uuid", b.book_uuid, "chapter_uuid", c.chapter_uuid,
                        "chapter_name", c.chapter_name, "book_name", b.book_name, "is_finish", b.is_finish));
            }
        }
        return fail("2003", "章节不存在");
    }

    /**
     * A chapter fetched: the history and the shelf row note the book as read now, and its read count
     * grows. The chapter read to comes with the saved progress (readTo): a fetch may be the reader's look-ahead.
     */
    private void read(Store.User u, Store.Book b) {
        synchronized (store) {
            Store.HistoryEntry h = u.history.remove(b.book_uuid);
            if (h == null) {
                h = new Store.HistoryEntry();
                h.book_uuid = b.book_uuid;
            }
            h.read_time = System.currentTimeMillis();
            u.history.put(b.book_uuid, h);
            Store.ShelfEntry e = u.shelf.get(b.book_uuid);
            if (e != null) {
                e.read_time = h.read_time;
            }
            store.countRead(b.book_uuid, 1);
        }
    }

    private Object saveProgress(Req r) {
        Store.User u = user(r);
        Store.Book b = store.book(r.str("book_uuid"));
        if (u == null || b == null) {
            return fail("2001", "参数错误");
        }
        String progress = r.str("progress");
        synchronized (store) {
            u.progress.put(b.book_uuid + "|" + r.str("book_source_uuid"), progress);
            readTo(u, b, progress);
        }
        return ok(new JsonObject());
    }

    /** A saved progress: the history and the shelf row note its chapter as the one read to. */
    private void readTo(Store.User u, Store.Book b, String progress) {
        Store.Chapter c = chapterOf(b, progress);
        Store.HistoryEntry h = u.history.get(b.book_uuid);
        Store.ShelfEntry e = u.shelf.get(b.book_uuid);
        if (c != null && h != null) {
            h.chapter_uuid = c.chapter_uuid;
            h.chapter_name = c.chapter_name;
        }
        if (c != null && e != null) {
            e.chapter_name = c.chapter_name;
        }
    }

    /** The chapter a saved progress names: by its chapter name, or by its chapter position in the book. */
    private Store.Chapter chapterOf(Store.Book b, String progress) {
        try {
            JsonObject p = JsonParser.parseString(progress).getAsJsonObject();
            for (String key : new String[]{"chapterName", "chapter_name"}) {
                for (Store.Chapter c : b.chapters) {
                    if (p.has(key) && c.chapter_name.equals(p.get(key).getAsString())) {
                        return c;
                    }
                }
            }
            for (String key : new String[]{"chapterPos", "Chapter_pos", "chapter_pos"}) {
                if (p.has(key)) {
                    int pos = (int) Double.parseDouble(p.get(key).getAsString());
                    return pos >= 0 && pos < b.chapters.size() ? b.chapters.get(pos) : null;
                }
            }
        } catch (Exception ignored) {
            // a progress that is no JSON object names no chapter
        }
        return null;
    }

    private Object progress(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        synchronized (store) {
            String p = u.progress.get(r.str("book_uuid") + "|" + r.str("book_source_uuid"));
            return ok(obj("book_uuid", r.str("book_uuid"), "progress", p == null ? "" : p));
        }
    }

    private Object recommend(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        List<Store.Book> same = new ArrayList<>();
        List<Store.Book> near = new ArrayList<>();
        for (Store.Book o : store.byReads(store.data.books, 0)) {
            if (o != b && o.off_sale == 0) {
                (o.category_uuid.equals(b.category_uuid) ? same : near).add(o);
            }
        }
        near.sort((x, y) -> Boolean.compare(store.sexOf(y) == store.sexOf(b), store.sexOf(x) == store.sexOf(b)));
        same.addAll(near);
        List<JsonObject> out = new ArrayList<>();
        for (Store.Book o : Items.page(same, 0, 8)) {
            out.add(obj("book_uuid", o.book_uuid, "book_name", o.book_name, "category_uuid", o.category_uuid,
                    "read_count", store.readCount(o.book_uuid, 0), "cover_img", items.cover(o.book_uuid)));
        }
        return ok(obj("is_finish", b.is_finish, "copyright", b.copyright, "recommend", arr(out)));
    }

    private JsonArray videoItems(Store.Book b) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Video v : b.videos) {
            out.add(obj("video_uuid", v.video_uuid, "video_name", v.video_name, "video_url", items.url("files/" + v.file),
                    "cover_type", v.cover_type, "cover_url", items.cover(b.book_uuid), "file_id", v.video_uuid, "request_id", ""));
        }
        return arr(out);
    }

    private Object videos(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        return b == null ? fail("2001", "书籍不存在") : ok(videoItems(b));
    }

    // ---- other-site sources ----
    private JsonObject webRule(Store.Site s) {
        JsonArray tags = new JsonArray();
        tags.add(obj("start", "<script", "end", "</script>"));
        return obj("rule_uuid", "rule-" + s.site_uuid, "rule_name", s.web_name, "tag_begin", s.tag_begin, "tag_end", s.tag_end,
                "article_begin", s.article_begin, "article_end", s.article_end, "article_split", "<br>", "file_coding", 1,
                "tags", tags);
    }

    private JsonObject source(Store.Book b, Store.Site s) {
        Store.Chapter last = b.chapters.get(b.chapters.size() - 1);
        Store.Author a = store.author(b.author_uuid);
        return obj("book_source_uuid", s.site_uuid + "-" + b.book_uuid, "web_name", s.web_name, "domain", s.domain,
                "web_url", items.url("site/" + s.site_uuid + "/" + b.book_uuid + "/index.html"), "book_uuid", b.book_uuid,
                "book_name", b.book_name,
                "author_name", a == null ? "" : a.author_name, "book_ctime", b.ctime, "total_chapter", b.chapters.size(),
                "new_chapter", last.chapter_name, "is_finish", b.is_finish, "is_ad", 2, "resolution", 1,
                "chapter_url", items.url("site/" + s.site_uuid + "/" + b.book_uuid + "/"), "web_rule", webRule(s));
    }

    private List<JsonObject> sources(Store.Book b) {
        List<JsonObject> out = new ArrayList<>();
        for (String siteUuid : b.sites) {
            out.add(source(b, store.site(siteUuid)));
        }
        return out;
    }

    private Object sourceList(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        return b.sites.isEmpty() ? ok("") : ok(obj("bookList", arr(sources(b))));
    }

    private Object webRule(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b == null) {
            return fail("2001", "书籍不存在");
        }
        List<JsonObject> tabs = new ArrayList<>();
        for (int i = 0; i < SOURCE_TABS.length; i++) {
            tabs.add(obj("category_uuid", "source-tab-" + (i + 1), "category_name", SOURCE_TABS[i]));
        }
        JsonArray tags = new JsonArray();
        tags.add(obj("start", "<script", "end", "</script>"));
        return ok(obj("category", arr(tabs), "bookList", arr(sources(b)), "tags", tags));
    }

    private Object sourceDetail(Req r) {
        Store.Book b = store.book(r.str("book_uuid"));
        if (b != null) {
            for (JsonObject s : sources(b)) {
                if (s.get("book_source_uuid").getAsString().equals(r.str("book_source_uuid"))) {
                    return ok(obj("source", s));
                }
            }
        }
        return fail("2001", "来源不存在");
    }

    // ---- the shelf ----
    private Object addToShelf(Req r) {
        Store.User u = user(r);
        Store.Book b = store.book(r.str("book_uuid"));
        if (u == null || b == null) {
            return fail("2001", "书籍不存在");
        }
        return store.addToShelf(u, b) ? ok(obj("book_uuid", b.book_uuid)) : fail("2005", "已在书架");
    }

    private Object shelf(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            List<Store.ShelfEntry> entries = new ArrayList<>(u.shelf.values());
            entries.sort((x, y) -> Long.compare(y.read_time, x.read_time));
            for (Store.ShelfEntry e : entries) {
                Store.Book b = store.book(e.book_uuid);
                JsonObject item = items.book(b);
                item.addProperty("read_time", Store.format(e.read_time));
                item.addProperty("is_recommend", e.is_recommend);
                item.addProperty("chapter_name", e.chapter_name);
                item.addProperty("is_update", 2);
                list.add(item);
            }
            JsonObject ad = items.adSlot("shelf", u);
            if (ad.get("is_ad").getAsInt() == 1 && list.size() >= 2 && r.num("show_type", 2) == 2) {
                list.add(2 > list.size() ? list.size() : 2, obj("is_ad", 1, "ad_type", ad.get("ad_type"),
                        "adsense_uuid", ad.get("adsense_uuid"), "book_uuid", "", "book_name", ""));
            }
        }
        return ok(obj("can_cache_num", "10", "default_cache_num", 10, "total", list.size(), "list", arr(list)));
    }

    private Object deleteFromShelf(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<String> uuids = r.list("books_uuid");
        synchronized (store) {
            for (String uuid : uuids) {
                u.shelf.remove(uuid);
            }
        }
        return ok(obj("books_uuid", uuids));
    }

    private Object submitSort(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        JsonArray rows = rows(r.str("data"));
        synchronized (store) {
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                String uuid = row.has("book_uuid") ? row.get("book_uuid").getAsString() : "";
                Store.ShelfEntry entry = u.shelf.get(uuid);
                if (row.has("read_time") && entry != null) {
                    entry.read_time = time(row.get("read_time").getAsString(), entry.read_time);
                }
                if (row.has("progress") && store.book(uuid) != null) {
                    String progress = row.get("progress").isJsonPrimitive() ? row.get("progress").getAsString() : row.get("progress").toString();
                    u.progress.put(uuid + "|", progress);
                    readTo(u, store.book(uuid), progress);
                }
            }
        }
        return ok(new JsonObject());
    }

    /**
     * The rows of a submitted list. The shelf strips the backslashes of its serialised list, so a
     * progress that was a JSON string arrives unquoted ("progress":"{...}"): it is read as the object.
     */
    static JsonArray rows(String data) {
        if (data.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            return JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException stripped) {
            return JsonParser.parseString(data.replaceAll("\"progress\":\"(\\{.*?\\})\"(?=\\s*[,}])", "\"progress\":$1"))
                    .getAsJsonArray();
        }
    }

    /** A time as the app sends it: "yyyy-MM-dd HH:mm:ss", epoch seconds or epoch milliseconds. */
    static long time(String text, long byDefault) {
        try {
            long n = Long.parseLong(text.trim());
            return n < 100000000000L ? n * 1000 : n;
        } catch (NumberFormatException e) {
            long t = Store.parse(text);
            return t == 0 ? byDefault : t;
        }
    }

    // ---- reading history ----
    private Object history(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (Store.HistoryEntry h : u.history.values()) {
                Store.Book b = store.book(h.book_uuid);
                JsonObject item = items.book(b);
                item.addProperty("read_time", Store.format(h.read_time));
                item.addProperty("chapter_name", h.chapter_name == null ? "" : h.chapter_name);
                item.addProperty("is_read", u.shelf.containsKey(b.book_uuid) ? 1 : 2);
                list.add(0, item);
            }
        }
        list.sort((x, y) -> y.get("read_time").getAsString().compareTo(x.get("read_time").getAsString()));
        return ok(obj("total", list.size(), "list", arr(Items.page(list, r.num("start", 0), r.num("length", 20)))));
    }

    private Object deleteHistory(Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail("2001", "用户不存在");
        }
        synchronized (store) {
            if (r.str("book_uuid").isEmpty()) {
                u.history.clear();
            } else {
                u.history.remove(r.str("book_uuid"));
            }
        }
        return ok(new JsonObject());
    }

    private Object addHistory(Req r) {
        Store.User u = user(r);
        Store.Book b = store.book(r.str("book_uuid"));
        if (u == null || b == null) {
            return fail("2001", "参数错误");
        }
        synchronized (store) {
            Store.HistoryEntry h = u.history.remove(b.book_uuid);
            if (h == null) {
                h = new Store.HistoryEntry();
                h.book_uuid = b.book_uuid;
            }
            h.read_time = System.currentTimeMillis();
            u.history.put(b.book_uuid, h);
        }
        return ok(new JsonObject());
    }
}
