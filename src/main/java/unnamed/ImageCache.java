/*
 * Builds a new Glide configuration from one byte budget. A shared ratio splits the budget between
 * Glide's LRU resource cache and its LRU bitmap pool.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.evvelio.xiaoshuo.MyApplication;

/**
 * Size of the image loader's (Glide's) memory: the cache size in bytes, of which the ratio goes to
 * decoded images kept for reuse and the rest to the pool of bitmaps to draw into. Setting the size
 * applies both.
 */
public class ImageCache {
    public static float memoryCacheRatio = 0.5f;
    public static long cacheSize;

    /**
     * Only stored here; the ratio takes effect at the next setCacheSize call.
     */
    public static void setMemoryCacheRatio(float ratio) {
        memoryCacheRatio = ratio;
    }

    public static void setCacheSize(long bytes) {
        cacheSize = bytes;
        // E.g. 100 MB at ratio 0.5 gives 50 MB of cache and 50 MB of pool. Math.max keeps the pool
        // at 1 byte or more when the ratio is 1 or higher.
        long memoryCache = (long) (bytes * memoryCacheRatio);
        Glide.init(MyApplication.getContext(), new GlideBuilder()
                .setMemoryCache(new LruResourceCache(memoryCache))
                .setBitmapPool(new LruBitmapPool(Math.max(1, bytes - memoryCache))));
    }
}
