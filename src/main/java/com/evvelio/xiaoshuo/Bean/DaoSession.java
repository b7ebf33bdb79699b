/*
 * Holds one working set of seven greenDAO DAOs, all bound to the same database and built from the
 * configs that DaoMaster registered. The constructor runs three steps in order. First it clones
 * each registered DaoConfig and gives the clone its own identity scope of the requested type. Next
 * it builds each DAO on its clone. Last it registers each DAO under its entity class, so that the
 * session's generic entity methods can find it. Sessions share the database but not their entity
 * caches, and clear empties this session's caches only. The getters hand back the same final DAO
 * instances every time.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, owned by this session alone; clear works through these, so they must
     * stay the same objects the DAOs were built with.
     */
    public final DaoConfig cacheBookShelfBeanDaoConfig;
    public final DaoConfig cacheChapterListBeanDaoConfig;
    public final DaoConfig chapterSaveBeanDaoConfig;
    public final DaoConfig newBookNotAdBeanDaoConfig;
    public final DaoConfig readProgressBeanDaoConfig;
    public final DaoConfig seenBookNotAdBeanDaoConfig;
    public final DaoConfig thirdPartyChapterListBeanDaoConfig;

    public final CacheBookShelfBeanDao cacheBookShelfBeanDao;
    public final CacheChapterListBeanDao cacheChapterListBeanDao;
    public final ChapterSaveBeanDao chapterSaveBeanDao;
    public final NewBookNotAdBeanDao newBookNotAdBeanDao;
    public final ReadProgressBeanDao readProgressBeanDao;
    public final SeenBookNotAdBeanDao seenBookNotAdBeanDao;
    public final ThirdPartyChapterListBeanDao thirdPartyChapterListBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set up on the next line private to this session;
        // without it, every session from the same DaoMaster would share one entity cache. If the
        // DAO class was never registered, get returns null and clone throws.
        cacheBookShelfBeanDaoConfig = daoConfigMap.get(CacheBookShelfBeanDao.class).clone();
        cacheBookShelfBeanDaoConfig.initIdentityScope(type);

        cacheChapterListBeanDaoConfig = daoConfigMap.get(CacheChapterListBeanDao.class).clone();
        cacheChapterListBeanDaoConfig.initIdentityScope(type);

        chapterSaveBeanDaoConfig = daoConfigMap.get(ChapterSaveBeanDao.class).clone();
        chapterSaveBeanDaoConfig.initIdentityScope(type);

        newBookNotAdBeanDaoConfig = daoConfigMap.get(NewBookNotAdBeanDao.class).clone();
        newBookNotAdBeanDaoConfig.initIdentityScope(type);

        readProgressBeanDaoConfig = daoConfigMap.get(ReadProgressBeanDao.class).clone();
        readProgressBeanDaoConfig.initIdentityScope(type);

        seenBookNotAdBeanDaoConfig = daoConfigMap.get(SeenBookNotAdBeanDao.class).clone();
        seenBookNotAdBeanDaoConfig.initIdentityScope(type);

        thirdPartyChapterListBeanDaoConfig = daoConfigMap.get(ThirdPartyChapterListBeanDao.class).clone();
        thirdPartyChapterListBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has an identity scope, because the DAO takes
        // that config, with its scope, at construction.
        cacheBookShelfBeanDao = new CacheBookShelfBeanDao(cacheBookShelfBeanDaoConfig, this);
        cacheChapterListBeanDao = new CacheChapterListBeanDao(cacheChapterListBeanDaoConfig, this);
        chapterSaveBeanDao = new ChapterSaveBeanDao(chapterSaveBeanDaoConfig, this);
        newBookNotAdBeanDao = new NewBookNotAdBeanDao(newBookNotAdBeanDaoConfig, this);
        readProgressBeanDao = new ReadProgressBeanDao(readProgressBeanDaoConfig, this);
        seenBookNotAdBeanDao = new SeenBookNotAdBeanDao(seenBookNotAdBeanDaoConfig, this);
        thirdPartyChapterListBeanDao = new ThirdPartyChapterListBeanDao(thirdPartyChapterListBeanDaoConfig, this);

        // Maps the entity class to its DAO, so that calls like insert(entity) or
        // load(CacheBookShelfBean.class, key) on the session reach the matching DAO.
        registerDao(CacheBookShelfBean.class, cacheBookShelfBeanDao);
        registerDao(CacheChapterListBean.class, cacheChapterListBeanDao);
        registerDao(ChapterSaveBean.class, chapterSaveBeanDao);
        registerDao(NewBookNotAdBean.class, newBookNotAdBeanDao);
        registerDao(ReadProgressBean.class, readProgressBeanDao);
        registerDao(SeenBookNotAdBean.class, seenBookNotAdBeanDao);
        registerDao(ThirdPartyChapterListBean.class, thirdPartyChapterListBeanDao);
    }
    
    /**
     * Empties the identity scope of all seven configs. Objects the caller already holds are
     * unaffected, but the next load of any key reads the row again and builds a new object.
     */
    public void clear() {
        cacheBookShelfBeanDaoConfig.clearIdentityScope();
        cacheChapterListBeanDaoConfig.clearIdentityScope();
        chapterSaveBeanDaoConfig.clearIdentityScope();
        newBookNotAdBeanDaoConfig.clearIdentityScope();
        readProgressBeanDaoConfig.clearIdentityScope();
        seenBookNotAdBeanDaoConfig.clearIdentityScope();
        thirdPartyChapterListBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final field set in the constructor, so repeated calls give the same
     * DAO bound to this session's cache.
     */
    public CacheBookShelfBeanDao getCacheBookShelfBeanDao() {
        return cacheBookShelfBeanDao;
    }

    public CacheChapterListBeanDao getCacheChapterListBeanDao() {
        return cacheChapterListBeanDao;
    }

    public ChapterSaveBeanDao getChapterSaveBeanDao() {
        return chapterSaveBeanDao;
    }

    public NewBookNotAdBeanDao getNewBookNotAdBeanDao() {
        return newBookNotAdBeanDao;
    }

    public ReadProgressBeanDao getReadProgressBeanDao() {
        return readProgressBeanDao;
    }

    public SeenBookNotAdBeanDao getSeenBookNotAdBeanDao() {
        return seenBookNotAdBeanDao;
    }

    public ThirdPartyChapterListBeanDao getThirdPartyChapterListBeanDao() {
        return thirdPartyChapterListBeanDao;
    }

}
