package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.arr;
import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

/**
 * Part of the server replacement (stubs/server): the book city's pages, categories, rankings, search
 * and author pages, all computed from the data.
 */
public class CityApi {

    /** A 重磅 block shows a card and four books. */
    static final int ZHONGBANG_SIZE = 5;

    private final AppServer server;
    private final Store store;
    private final Items items;

    CityApi(AppServer server) {
        this.server = server;
        this.store = server.store;
        this.items = new Items(store);
    }

    void register() {
        server.route("city/mallUp", this::mallUp);
        server.route("city/mallDown", this::mallDown);
        server.route("city/hot", r -> {
            List<Store.Book> hot = store.byReads(onSale(b -> true), 0);
            return ok(obj("total", hot.size(), "list", items.books(Items.page(hot, r.num("start", 0), r.num("length", 20)))));
        });
        channel("city/boys", "city/boysMore", 1, false, 2);
        channel("city/girls", "city/girlsMore", 2, false, 3);
        channel("city/boysFinished", "city/boysFinishedMore", 1, true, 5);
        channel("city/girlsFinished", "city/girlsFinishedMore", 2, true, 6);
        server.route("city/publishUp", r -> {
            Store.User u = store.user(r.str("authorization"));
            return ok(obj("bannerlist", items.banners(4), "zhongbang", items.column("重磅推荐", "publish-zhongbang",
                    filled(store.byReads(ofSex(3, false), 0), 3)), "zhongbang_banner", items.adSlot("continueRead", u)));
        });
        server.route("city/publishCenter", r -> {
            Store.User u = store.user(r.str("authorization"));
            return ok(obj("yingshi", items.column("影视原著", "c302", onSale(b -> b.category_uuid.equals("c302"))),
                    "jingdian", items.column("经典名著", "c303", onSale(b -> b.category_uuid.equals("c303"))),
                    "dangdai", items.column("当代文学", "c301", onSale(b -> b.category_uuid.equals("c301"))),
                    "yingshi_banner", items.adSlot("continueRead", u), "jingdian_banner", items.adSlot("continueRead", u),
                    "dangdai_banner", items.adSlot("continueRead", u)));
        });
        server.route("city/publishDown", r -> ok(obj("doukan", moreColumn(store.byReads(ofSex(3, false), 0), r))));
        server.route("city/look", this::look);
        server.route("city/readBook", this::look);
        server.route("category/sort", this::sort);
        server.route("category/tags", this::tags);
        server.route("category/books", this::categoryBooks);
        server.route("ranking/all", r -> ranking(r, 0, r.num("is_finish", 0)));
        server.route("ranking/month", r -> ranking(r, 30, 0));
        server.route("ranking/week", r -> ranking(r, 7, 0));
        server.route("ranking/authors", this::authorRanking);
        server.route("search/hot", this::hot);
        server.route("search/history", r -> {
            Store.User u = store.user(r.str("authorization"));
            List<JsonObject> out = new ArrayList<>();
            if (u != null) {
                synchronized (store) {
                    for (String k : u.searches) {
                        out.add(obj("keyword", k));
                    }
                }
            }
            return obj("code", "2000", "msg", "成功", "histories", arr(out));
        });
        server.route("search/clearHistory", r -> {
            Store.User u = store.user(r.str("authorization"));
            if (u == null) {
                return fail("2001", "用户不存在");
            }
            synchronized (store) {
                u.searches.clear();
            }
            return ok(new JsonObject());
        });
        server.route("search/auto", this::auto);
        server.route("search/result", this::search);
        server.route("author/detail", r -> {
            Store.Author a = store.author(r.str("author_uuid"));
            return a == null ? fail("2001", "作者不存在") : ok(items.author(a, true));
        });
    }

    private List<Store.Book> onSale(Predicate<Store.Book> which) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : store.data.books) {
            if (b.off_sale == 0 && which.test(b)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The books of a top category (1 boys, 2 girls, 3 literature), only finished ones if asked. */
    private List<Store.Book> ofSex(int sex, boolean finished) {
        return onSale(b -> store.sexOf(b) == sex && (!finished || b.is_finish == 2));
    }

    /**
     * The five books of a 重磅 block (a card and a row of four): the given ones first, then the most
     * read of the same top category, then the most read of all.
     */
    private List<Store.Book> filled(List<Store.Book> first, int sex) {
        List<Store.Book> out = new ArrayList<>();
        List<Store.Book> candidates = new ArrayList<>(first);
        candidates.addAll(store.byReads(ofSex(sex, false), 0));
        candidates.addAll(store.byReads(onSale(b -> true), 0));
        for (Store.Book b : candidates) {
            if (out.size() < ZHONGBANG_SIZE && !out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    private JsonObject moreColumn(List<Store.Book> books, Req r) {
        JsonObject c = items.column("大家都在看", "doukan", Items.page(books, r.num("start", 0), r.num("length", 20)));
        c.addProperty("total", books.size());
        return c;
    }

    /** A channel page ({bannerlist, zhongbang, jingpin}) and its paged "everyone reads" list. */
    private void channel(String path, String morePath, int sex, boolean finished, int pageType) {
        server.route(path, r -> {
            Store.User u = store.user(r.str("authorization"));
            List<Store.Book> books = store.byReads(ofSex(sex, finished), 0);
            List<Store.Book> picks = new ArrayList<>();
            for (Store.Book b : books) {
                if (b.editor_pick == 1) {
                    picks.add(b);
                }
            }
            return ok(obj("bannerlist", items.banners(pageType),
                    "zhongbang", items.column(finished ? "完本重磅" : "重磅推荐", path + "-zhongbang", filled(books, sex)),
                    "jingpin", items.column(finished ? "完本精品" : "主编精品", path + "-jingpin", picks.isEmpty() ? books : picks),
                    "zhongbang_banner", items.adSlot("continueRead", u), "jingpin_banner", items.adSlot("continueRead", u)));
        });
        server.route(morePath, r -> ok(obj("doukan", moreColumn(store.byReads(ofSex(sex, finished), 7), r))));
    }

    private Object mallUp(Req r) {
        Store.User u = store.user(r.str("authorization"));
        List<Store.Book> picks = onSale(b -> b.editor_pick == 1);
        List<Store.Book> newest = onSale(b -> true);
        newest.sort(Comparator.comparing((Store.Book b) -> b.ctime).reversed());
        JsonArray columns = new JsonArray();
        columns.add(items.column("主编力荐", "editor", picks));
        columns.add(items.column("新书抢先", "newest", Items.page(newest, 0, 6)));
        return ok(obj("bannerlist", items.banners(1), "column", columns,
                "jingpin_banner", items.adSlot("continueRead", u), "city_banner", items.adSlot("continueRead", u)));
    }

    private Object mallDown(Req r) {
        Store.User u = store.user(r.str("authorization"));
        JsonArray praises = new JsonArray();
        praises.add(items.column("好评如潮", "praise", Items.page(store.byReads(onSale(b -> true), 30), 0, 6)));
        List<JsonObject> authors = new ArrayList<>();
        for (Store.Author a : store.data.authors) {
            authors.add(items.author(a, true));
        }
        return ok(obj("column", praises, "author", arr(authors), "haoping_banner", items.adSlot("continueRead", u)));
    }

    /** 看点: the first page {banner, like, editor, more}; later pages {total, list}. */
    private Object look(Req r) {
        List<Store.Book> all = store.byReads(onSale(b -> true), 7);
        int start = r.num("start", 0);
        int length = r.num("length", 20);
        JsonObject more = obj("total", all.size(), "list", items.books(Items.page(all, start, length)));
        if (start > 0) {
            return ok(more);
        }
        List<Store.Book> like = onSale(b -> !b.videos.isEmpty());
        for (Store.Book b : all) { // the reading home shows the first as its card, the next four in its row
            if (like.size() < 5 && !like.contains(b)) {
                like.add(b);
            }
        }
        return ok(obj("banner", items.banners(7), "like", items.books(like), "editor", items.books(onSale(b -> b.editor_pick == 1)),
                "more", more));
    }

    // ---- categories ----
    private Object sort(Req r) {
        List<JsonObject> tops = new ArrayList<>();
        for (Store.Category top : store.data.categories) {
            List<JsonObject> subs = new ArrayList<>();
            for (Store.Category c : top.subs) {
                List<Store.Book> books = onSale(b -> b.category_uuid.equals(c.category_uuid));
                subs.add(obj("category_uuid", c.category_uuid, "category_name", c.category_name, "book_num", books.size(),
                        "cover_img", books.isEmpty() ? "" : items.cover(books.get(0).book_uuid)));
            }
            tops.add(obj("category_uuid", top.category_uuid, "category_name", top.category_name, "sorts", arr(subs)));
        }
        return ok(arr(tops));
    }

    private Object tags(Req r) {
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        for (Store.Book b : onSale(b -> store.inCategory(b, r.str("category_uuid")))) {
            for (String t : b.tags) {
                tags.put(t, obj("tag_uuid", t, "tag_name", store.tagName(t)));
            }
        }
        return ok(obj("tags", arr(new ArrayList<>(tags.values()))));
    }

    private Object categoryBooks(Req r) {
        String tag = r.str("tag_uuid");
        int finish = r.num("is_finish", 0);
        List<Store.Book> books = store.byReads(onSale(b -> store.inCategory(b, r.str("category_uuid"))
                && (tag.isEmpty() || b.tags.contains(tag)) && (finish == 0 || b.is_finish == finish)), 0);
        return ok(obj("total", books.size(), "infos", items.books(Items.page(books, r.num("start", 0), r.num("length", 20)))));
    }

    // ---- rankings ----
    private Object ranking(Req r, int days, int finish) {
        int sex = r.num("sex", 1) == 2 ? 2 : 1;
        List<Store.Book> books = store.byReads(onSale(b -> store.sexOf(b) == sex && (finish == 0 || b.is_finish == finish)), days);
        int start = r.num("start", 0);
        List<JsonObject> list = new ArrayList<>();
        int rank = start;
        for (Store.Book b : Items.page(books, start, r.num("length", 20))) {
            JsonObject item = items.book(b);
            item.addProperty("sort", ++rank);
            list.add(item);
        }
        return ok(obj("list", arr(list), "total", books.size()));
    }

    private Object authorRanking(Req r) {
        int sex = r.num("author_sex", 1) == 2 ? 2 : 1;
        List<Store.Author> authors = new ArrayList<>();
        for (Store.Author a : store.data.authors) {
            if (a.author_sex == sex) {
                authors.add(a);
            }
        }
        authors.sort(Comparator.comparingLong(this::authorReads).reversed());
        List<JsonObject> gods = new ArrayList<>();
        int rank = r.num("start", 0);
        for (Store.Author a : Items.page(authors, r.num("start", 0), r.num("length", 20))) {
            JsonObject item = items.author(a, true);
            item.addProperty("read_count", authorReads(a));
            item.addProperty("sort", ++rank);
            gods.add(item);
        }
        return ok(obj("gods", arr(gods), "total", authors.size()));
    }

    private long authorReads(Store.Author a) {
        long sum = 0;
        for (Store.Book b : store.data.books) {
            if (b.author_uuid.equals(a.author_uuid)) {
                sum += store.readCount(b.book_uuid, 0);
            }
        }
        return sum;
    }

    // ---- search ----
    private Object hot(Req r) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            List<Map.Entry<String, Integer>> counted = new ArrayList<>(store.searchCounts.entrySet());
            counted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            for (Map.Entry<String, Integer> e : Items.page(counted, 0, 10)) {
                out.add(obj("keyword", e.getKey()));
            }
        }
        if (out.isEmpty()) {
            for (Store.Book b : Items.page(store.byReads(onSale(b -> true), 0), 0, 10)) {
                out.add(obj("keyword", b.book_name));
            }
        }
        return obj("code", "2000", "msg", "成功", "hots", arr(out));
    }

    private Object auto(Req r) {
        String k = r.str("keyword").trim();
        List<JsonObject> out = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Store.Author a : store.data.authors) {
                if (a.author_name.contains(k)) {
                    out.add(obj("is_author", 1, "author_uuid", a.author_uuid, "author_name", a.author_name, "keyword", a.author_name));
                }
            }
            for (Store.Book b : onSale(b -> b.book_name.contains(k))) {
                out.add(obj("is_author", 2, "book_uuid", b.book_uuid, "book_name", b.book_name, "keyword", b.book_name));
            }
        }
        return obj("code", "2000", "msg", "成功", "autoDatas", arr(out));
    }

    private Object search(Req r) {
        String k = r.str("keyword").trim();
        Store.User u = store.user(r.str("authorization"));
        List<JsonObject> found = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Store.Book b : onSale(b -> true)) {
                Store.Author a = store.author(b.author_uuid);
                Store.Category c = store.category(b.category_uuid);
                if (b.book_name.contains(k) || (a != null && a.author_name.contains(k)) || (c != null && c.category_name.contains(k))) {
                    JsonObject item = items.book(b);
                    item.addProperty("clicked", u != null && u.shelf.containsKey(b.book_uuid));
                    found.add(item);
                }
            }
            synchronized (store) {
                store.searchCounts.merge(k, 1, Integer::sum);
                if (u != null) {
                    u.searches.remove(k);
                    u.searches.add(0, k);
                }
            }
        }
        return obj("code", "2000", "msg", found.isEmpty() ? "没有找到相关书籍" : "成功",
                "result", obj("book", obj("total", found.size(), "data", arr(found))));
    }
}
