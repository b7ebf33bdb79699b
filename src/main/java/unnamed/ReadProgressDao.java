/*
 * A thin singleton over the greenDAO session that the application holds. Each call fetches the
 * session from the application again rather than keeping it. Rows are matched by book id compared
 * as strings. Progress rows are written with insertOrReplace; the ad-free quota rows have separate
 * insert and update calls, so callers must query first and then choose which one to use.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.DaoSession;
import com.evvelio.xiaoshuo.Bean.NewBookNotAdBean;
import com.evvelio.xiaoshuo.Bean.NewBookNotAdBeanDao;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBeanDao;
import com.evvelio.xiaoshuo.Bean.SeenBookNotAdBean;
import com.evvelio.xiaoshuo.Bean.SeenBookNotAdBeanDao;
import com.evvelio.xiaoshuo.MyApplication;

import java.util.List;

/**
 * The local reading progress of each book (ReadProgressBean rows, keyed by book id) and the
 * per-book, per-day ad-free page quotas (NewBookNotAdBean, SeenBookNotAdBean), over the app's
 * greenDAO session.
 */
public class ReadProgressDao {

    public static ReadProgressDao instance;

    public static synchronized ReadProgressDao getInstance() {
        if (instance == null) {
            instance = new ReadProgressDao();
        }
        return instance;
    }

    /**
     * Looked up on every call instead of being stored in a field.
     */
    public DaoSession session() {
        return MyApplication.getInstance().getDaoSession();
    }

    public List<ReadProgressBean> findByBookId(String bookId) {
        // String.valueOf turns a null id into the text "null", so a null argument matches rows
        // stored with that text instead of throwing.
        return session().getReadProgressBeanDao().queryBuilder()
                .where(ReadProgressBeanDao.Properties.Book_id.eq(String.valueOf(bookId))).list();
    }

    /** Inserts the row, or replaces the row with the same id. */
    public void save(ReadProgressBean bean) {
        session().getReadProgressBeanDao().insertOrReplace(bean);
    }

    public void deleteByBookUuid(String bookId) {
        // The bulk delete runs in SQL and bypasses the session's entity cache, which could still
        // return the deleted rows.
        session().getReadProgressBeanDao().queryBuilder()
                .where(ReadProgressBeanDao.Properties.Book_id.eq(String.valueOf(bookId)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Clearing the cache after the delete makes later queries read the table again.
        flush();
    }

    /** Drops the session's cached entities, so the next query reads the table again. */
    public void flush() {
        session().clear();
    }

    /**
     * bookName is accepted but not used; only the book id filters the rows.
     */
    public List<NewBookNotAdBean> queryNewBookNotAd(String bookId, String bookName) {
        return session().getNewBookNotAdBeanDao().queryBuilder()
                .where(NewBookNotAdBeanDao.Properties.BookId.eq(String.valueOf(bookId))).list();
    }

    public void insertNewBookNotAd(NewBookNotAdBean bean) {
        // A plain insert: if a row with the same key already exists, greenDAO's insert fails.
        // Query first and use the update method for an existing row.
        session().getNewBookNotAdBeanDao().insert(bean);
    }

    public void updateNewBookNotAd(NewBookNotAdBean bean) {
        // update matches on the entity's key, so the bean must come from a query or carry its key.
        session().getNewBookNotAdBeanDao().update(bean);
    }

    public List<SeenBookNotAdBean> querySeenBookNotAd(String bookId, String bookName) {
        // Like queryNewBookNotAd, only the book id filters the rows.
        return session().getSeenBookNotAdBeanDao().queryBuilder()
                .where(SeenBookNotAdBeanDao.Properties.BookId.eq(String.valueOf(bookId))).list();
    }

    public void insertSeenBookNotAd(SeenBookNotAdBean bean) {
        session().getSeenBookNotAdBeanDao().insert(bean);
    }

    public void updateSeenBookNotAd(SeenBookNotAdBean bean) {
        session().getSeenBookNotAdBeanDao().update(bean);
    }
}
