/*
 * Lazy singleton over the CacheBookShelfBean DAO. It fetches the DAO from MyApplication's session
 * on every call, so it needs that session to be open first.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.CacheBookShelfBean;
import com.evvelio.xiaoshuo.Bean.CacheBookShelfBeanDao;
import com.evvelio.xiaoshuo.MyApplication;

import java.util.List;

/**
 * The offline copy of the bookshelf: one CacheBookShelfBean row per book, in the greenDAO session
 * that MyApplication opens.
 */
public class CacheShelfManager {
    private static CacheShelfManager instance;

    public static synchronized CacheShelfManager getInstance() {
        if (instance == null) {
            instance = new CacheShelfManager();
        }
        return instance;
    }

    private CacheBookShelfBeanDao dao() {
        return MyApplication.getInstance().getDaoSession().getCacheBookShelfBeanDao();
    }

    public List<CacheBookShelfBean> getAll() {
        return dao().loadAll();
    }

    public List<CacheBookShelfBean> queryByUuidAndName(String bookUuid, String bookName) {
        // Both uuid and name must match, so a book saved under another name is not found.
        return dao().queryBuilder()
                .where(CacheBookShelfBeanDao.Properties.Book_uuid.eq(bookUuid),
                        CacheBookShelfBeanDao.Properties.Book_name.eq(bookName))
                .list();
    }

    /** Inserts a new row, or replaces the row with the same id. */
    public void save(CacheBookShelfBean bean) {
        // insertOrReplace keys on the row id, so a bean without an id is inserted as a new row.
        dao().insertOrReplace(bean);
    }

    public void update(CacheBookShelfBean bean) {
        dao().update(bean);
    }

    public void deleteByUuid(String bookUuid) {
        dao().queryBuilder()
                .where(CacheBookShelfBeanDao.Properties.Book_uuid.eq(bookUuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete skips the identity scope, so detachAll drops cached entities that could
        // still be returned for the deleted rows.
        dao().detachAll();
    }
}
