/*
 * Finds a book's folder through ChapterCache.fileOf and lists or deletes the chapter files in it;
 * it keeps no state of its own.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The downloaded chapter texts of a book, as ChapterCache keeps them (one file per chapter under
 * book/&lt;book uuid&gt;/): what the shelf checks before opening a book offline, and clears when
 * the book is deleted.
 */
public class CachedContentManager {
    private static CachedContentManager instance;

    public static synchronized CachedContentManager getInstance() {
        if (instance == null) {
            instance = new CachedContentManager();
        }
        return instance;
    }

    private File bookDir(String bookUuid) {
        // Any chapter name gives a file inside the book's folder, so the parent of the "x" entry
        // is that folder.
        return ChapterCache.fileOf(bookUuid, "x").getParentFile();
    }

    /** The cached chapter files of the book (empty when nothing is cached); the name is not part of the key. */
    public List<File> queryByUuidAndName(String bookUuid, String bookName) {
        File[] files = bookDir(bookUuid).listFiles();
        // listFiles gives null when the folder does not exist, and that becomes an empty list.
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    public void deleteByUuid(String bookUuid) {
        for (File file : queryByUuidAndName(bookUuid, null)) {
            file.delete();
        }
        // The folder is removed last, since a non-empty folder cannot be deleted.
        bookDir(bookUuid).delete();
    }
}
