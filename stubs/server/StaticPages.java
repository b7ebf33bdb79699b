package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the server replacement (stubs/server).
 * The plain pages and files the server replacement serves on its base: the "sites" that carry
 * non-copyright books (a chapter index and chapter pages, each site with its own markers), the web
 * pages of banners, placeholder images (one solid colour per name), the update APK and video files.
 */
public class StaticPages {

    static AppServer.Page serve(AppServer server, String path) throws IOException {
        Store store = server.store;
        String[] parts = path.split("/");
        if (parts.length == 2 && (parts[0].equals("cover") || parts[0].equals("avatar") || parts[0].equals("img"))
                && parts[1].endsWith(".png")) {
            return new AppServer.Page(200, "image/png", png(parts[1].hashCode()));
        }
        if (path.equals("files/update.apk")) {
            return new AppServer.Page(200, "application/vnd.android.package-archive", apk(store));
        }
        if (parts.length == 3 && parts[0].equals("files") && parts[1].equals("video")) {
            for (Store.Book b : store.data.books) {
                for (Store.Video v : b.videos) {
                    if (("files/" + v.file).equals(path)) {
                        return new AppServer.Page(200, "video/mp4", ("video " + v.video_uuid).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
        if (parts.length == 2 && parts[0].equals("page") && parts[1].endsWith(".html")) {
            for (int i = 0; i < store.data.banners.size(); i++) {
                String bannerPath = store.data.banners.get(i).getAsJsonObject().get("path").getAsString();
                if (bannerPath.equals(path)) {
                    String title = store.data.banners.get(i).getAsJsonObject().get("banner_name").getAsString();
                    return html("<h1>" + title + "</h1>");
                }
            }
        }
        if (parts.length == 4 && parts[0].equals("site")) {
            Store.Site site = store.site(parts[1]);
            Store.Book book = store.book(parts[2]);
            if (site != null && book != null && book.sites.contains(site.site_uuid)) {
                return parts[3].equals("index.html") ? index(store, site, book) : chapter(site, book, parts[3]);
            }
        }
        return new AppServer.Page(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static AppServer.Page html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new AppServer.Page(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The site's chapter index: the chapter links between the site's tag_begin and tag_end markers. */
    private static AppServer.Page index(Store store, Store.Site site, Store.Book book) {
        StringBuilder links = new StringBuilder();
        boolean list = site.tag_begin.startsWith("<ul");
        boolean dl = site.tag_begin.startsWith("<dl");
        for (Store.Chapter c : book.chapters) {
            String a = "<a href=\"" + store.baseUrl + "site/" + site.site_uuid + "/" + book.book_uuid + "/"
                    + c.chapter_uuid + ".html\">" + c.chapter_name + "</a>";
            links.append(list ? "<li>" + a + "</li>" : dl ? "<dd>" + a + "</dd>" : a + "<br>").append('\n');
        }
        return html("<h1>" + book.book_name + " - " + site.web_name + "</h1>\n" + site.tag_begin + "\n" + links + site.tag_end);
    }

    /** A chapter page: its text inside the site's article markers, paragraphs split by <br>. */
    private static AppServer.Page chapter(Store.Site site, Store.Book book, String file) {
        for (Store.Chapter c : book.chapters) {
            if ((c.chapter_uuid + ".html").equals(file)) {
                return html("<h2>" + c.chapter_name + "</h2><script>var site='" + site.domain + "';</script>\n"
                        + site.article_begin + c.content.replace("\n", "<br>") + site.article_end);
            }
        }
        return new AppServer.Page(404, "text/plain; charset=utf-8", ("no chapter " + file).getBytes(StandardCharsets.UTF_8));
    }

    /** The update package: a zip that names the version it carries. */
    private static byte[] apk(Store store) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            String version = store.data.popups.getAsJsonObject("2").get("number").getAsString();
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 48x64 PNG of one solid colour taken from the seed. */
    static byte[] png(int seed) throws IOException {
        int w = 48, h = 64;
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(w);
        header.writeInt(h);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", ihdr.toByteArray());
        chunk(data, "IDAT", idat.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
