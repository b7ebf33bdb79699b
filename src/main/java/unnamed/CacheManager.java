/*
 * Two kinds of caching. One is an instance-level store from key to JSON file under cacheDir/json.
 * The others are static helpers for the settings page that measure and empty the internal and
 * external cache directories and Glide's image cache. get and put must use the same key string,
 * and a later put overwrites an earlier one.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.evvelio.xiaoshuo.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The app's caches: replies kept as JSON files per key (getInstance().get/put, under the cache
 * directory), and the settings page's size and clearing of the internal, external and image caches.
 */
public class CacheManager {

    private static final String JSON_DIR = "json";
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** The JSON kept under key, or null. */
    public String get(String key) {
        File file = jsonFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read into one array sized by its length. The loop repeats because
            // read may return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // A negative count means the stream ended early, so only the bytes read are
                // decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String json) {
        File file = jsonFile(key);
        // Creates the json directory on first use. Its result is not checked; a failure shows up
        // as an IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.log("CacheManager", "cannot cache " + key + ": " + e.getMessage());
        }
    }

    private static File jsonFile(String key) {
        // The file name is the key's hashCode in decimal. For example, key "a" is stored as file
        // 97.
        return new File(new File(MyApplication.getContext().getCacheDir(), JSON_DIR), String.valueOf(key.hashCode()));
    }

    /** Size of the internal and external cache directories, e.g. "1.5MB". */
    public static String calculateCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir());
        // The external cache counts only while storage is mounted, and sizeOf gives 0 if
        // getExternalCacheDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** Clears Glide's image cache: the memory part now, the disk part on a worker thread. */
    public static void clearDiskCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        // Glide clears memory on the calling (main) thread and the disk cache on a worker thread,
        // as each call requires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file counts its length and a directory the sum of its children. A null from listFiles
        // counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // dir itself is kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Anything under 1024 bytes reports as 0KB. For example, 1,572,864 bytes is 1536 KB, which
        // is shown as "1.5MB". Locale.US keeps the decimal point a dot.
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
