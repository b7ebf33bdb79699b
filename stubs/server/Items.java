package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.arr;
import static server.AppServer.obj;

/**
 * Part of the server replacement (stubs/server): the JSON items the server's replies are made of:
 * books, authors, banners, ad slots, pages of lists.
 */
public class Items {

    private final Store store;

    Items(Store store) {
        this.store = store;
    }

    public String url(String path) {
        return path.startsWith("http") ? path : store.baseUrl + path;
    }

    public String cover(String bookUuid) {
        return url("cover/" + bookUuid + ".png");
    }

    public String avatar(String uuid) {
        return url("avatar/" + uuid + ".png");
    }

    public int words(Store.Book b) {
        int n = 0;
        for (Store.Chapter c : b.chapters) {
            n += c.content.length();
        }
        return n;
    }

    /** A book as every list row reads it (the superset of the list beans' fields). */
    public JsonObject book(Store.Book b) {
        Store.Author a = store.author(b.author_uuid);
        Store.Category c = store.category(b.category_uuid);
        JsonArray label = new JsonArray();
        for (String t : b.tags) {
            label.add(store.tagName(t));
        }
        Store.Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        double wan = Math.round(words(b) / 1000.0) / 10.0;
        return obj("book_uuid", b.book_uuid, "uuid", b.book_uuid, "book_name", b.book_name, "cover_img", cover(b.book_uuid),
                "author_uuid", b.author_uuid, "author_name", a == null ? "" : a.author_name,
                "author_head_img", avatar(b.author_uuid), "author_sex", a == null ? 0 : a.author_sex,
                "book_brief", b.book_brief, "category_uuid", b.category_uuid, "category_name", c == null ? "" : c.category_name,
                "is_finish", b.is_finish, "copyright", b.copyright, "is_have_video", b.videos.isEmpty() ? 2 : 1,
                "is_ad", 2, "is_publish", store.sexOf(b) == 3 ? 1 : 2, "label", label, "word_number", wan,
                "wordcount", wan + "万字", "total_chapter", b.chapters.size(), "allchapter", String.valueOf(b.chapters.size()),
                "new_chapter", last == null ? "" : last.chapter_name, "read_count", store.readCount(b.book_uuid, 0));
    }

    public JsonArray books(List<Store.Book> books) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Book b : books) {
            out.add(book(b));
        }
        return arr(out);
    }

    public JsonObject author(Store.Author a, boolean withBooks) {
        JsonObject o = obj("author_uuid", a.author_uuid, "author_name", a.author_name, "author_sex", a.author_sex,
                "author_head_img", avatar(a.author_uuid), "brief", a.brief);
        if (withBooks) {
            List<JsonObject> books = new ArrayList<>();
            for (Store.Book b : store.data.books) {
                if (b.author_uuid.equals(a.author_uuid)) {
                    books.add(book(b));
                }
            }
            o.add("book", arr(books));
        }
        return o;
    }

    /** The banners of a page (page_type), paths of web banners made absolute on the server's base. */
    public JsonArray banners(int pageType) {
        JsonArray out = new JsonArray();
        store.data.banners.forEach(e -> {
            JsonObject b = e.getAsJsonObject();
            if (b.get("page_type").getAsInt() == pageType) {
                JsonObject copy = b.deepCopy();
                if (copy.get("type").getAsInt() == 2) {
                    copy.addProperty("path", url(copy.get("path").getAsString()));
                }
                copy.addProperty("cover_img", url("img/" + copy.get("banner_uuid").getAsString() + ".png"));
                copy.addProperty("is_ad", 2);
                out.add(copy);
            }
        });
        return out;
    }

    /**
     * An ad slot reply's data, read both as ContinueReadBean ({is_ad, ad_type, adsense_uuid, ...}) and
     * as ChapterAdBean ({data:[{ad_type, adsense_uuid, type}]}): the placements of the data file, or
     * no ad ({is_ad: 2}) for a user who sees none.
     */
    public JsonObject adSlot(String slot, Store.User user) {
        JsonArray placements = store.data.ad_slots.has(slot) ? store.data.ad_slots.getAsJsonArray(slot) : new JsonArray();
        if (!store.adsFor(user) || placements.size() == 0) {
            return obj("is_ad", 2);
        }
        JsonObject first = placements.get(0).getAsJsonObject();
        return obj("is_ad", 1, "ad_type", first.get("ad_type"), "adsense_uuid", first.get("adsense_uuid"),
                "unique_tag", slot, "amount", 1, "ad_space", "1", "type", first.get("type"), "continuous_read_ad", 1,
                "data", placements.deepCopy());
    }

    /** A column: {column_name, column_uuid, total, list}. */
    public JsonObject column(String name, String uuid, List<Store.Book> books) {
        return obj("column_name", name, "column_uuid", uuid, "total", books.size(), "list", books(books));
    }

    public static <T> List<T> page(List<T> all, int start, int length) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = length <= 0 ? all.size() : Math.min(all.size(), from + length);
        return new ArrayList<>(all.subList(from, to));
    }
}
