/*
 * Maps a book and chapter name to a text file, and saves or reads the UTF-8 text. fileOf is the
 * only place the path is built, so writers, readers and CachedContentManager all agree on it.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The chapter texts read once: one file per chapter under the app's files dir,
 * book/&lt;book uuid&gt;/&lt;chapter name&gt;. The view models write it, the page loader reads it.
 */
public class ChapterCache {

    public static File fileOf(String bookUuid, String chapterName) {
        Context context = MyApplication.getContext();
        File dir = new File(new File(context.getFilesDir(), "book"), String.valueOf(bookUuid));
        // A '/' in the name becomes '_', so it cannot create a subfolder, and a null uuid or name
        // becomes the text "null". For example, ("b1", "Part 1/2") gives book/b1/Part 1_2.txt.
        return new File(dir, String.valueOf(chapterName).replace('/', '_') + ".txt");
    }

    public static boolean isChapterCached(String bookUuid, String chapterName) {
        return fileOf(bookUuid, chapterName).isFile();
    }

    public void save(String bookUuid, String chapterName, String text) {
        File file = fileOf(bookUuid, chapterName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told.
            LogUtils.log("章节缓存失败 " + e.getMessage());
        }
    }

    /** The cached text of a chapter, or null when it was never saved. */
    public static String read(String bookUuid, String chapterName) {
        File file = fileOf(bookUuid, chapterName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The loop reads until the array is full or the stream ends early, and only what was
            // read is decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error returns null, the same as a missing file.
            return null;
        }
    }
}
