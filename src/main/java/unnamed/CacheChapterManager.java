/*
 * Lazy singleton over the CacheChapterListBean table of the application's greenDAO session. It
 * reads a book's chapters, saves a batch and deletes all rows of a book.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBeanDao;
import com.evvelio.xiaoshuo.Bean.DaoSession;
import com.evvelio.xiaoshuo.MyApplication;

import java.util.List;

/**
 * The chapter lists kept per book (CacheChapterListBean rows), so the catalog opens offline.
 */
public class CacheChapterManager {

    public static CacheChapterManager instance;

    public static synchronized CacheChapterManager getInstance() {
        if (instance == null) {
            instance = new CacheChapterManager();
        }
        return instance;
    }

    public DaoSession session() {
        return MyApplication.getInstance().getDaoSession();
    }

    /** The book's chapters in the order they were saved. */
    public List<CacheChapterListBean> getChapters(String bookId, String bookName) {
        // Filters only by book id; bookName is not used. Rows come back in ascending id order.
        return session().getCacheChapterListBeanDao().queryBuilder()
                .where(CacheChapterListBeanDao.Properties.BookId.eq(String.valueOf(bookId)))
                .orderAsc(CacheChapterListBeanDao.Properties.Id).list();
    }

    public void saveChapters(List<CacheChapterListBean> chapters) {
        // Runs in one transaction. Rows whose key already exists are replaced, so saving the same
        // list twice does not add duplicates.
        session().getCacheChapterListBeanDao().insertOrReplaceInTx(chapters);
    }

    public void deleteByUuid(String bookId) {
        session().getCacheChapterListBeanDao().queryBuilder()
                .where(CacheChapterListBeanDao.Properties.BookId.eq(String.valueOf(bookId)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete bypasses the identity scope, so the session is cleared to drop cached
        // entities that still stand for the deleted rows.
        session().clear();
    }
}
