/*
 * Holds one chapter entry of a cached book: the book's id and name, the chapter's name and
 * getChapterId, and two flags saying whether its content is cached and whether it has been read.
 * CacheChapterListBeanDao builds it through the full constructor and refreshes it through the
 * setters.
 */
package com.evvelio.xiaoshuo.Bean;

/** greenDAO entity of table "CACHE_CHAPTER_LIST_BEAN"; CacheChapterListBeanDao writes and reads it. */
public class CacheChapterListBean {
    private Long id;
    private String bookId;
    private String bookName;
    private String chapterName;
    private String getChapterId;
    /**
     * Primitive booleans, so a bean made with the empty constructor starts with both flags false.
     */
    private boolean isContentCache;
    private boolean isRead;

    /**
     * The parameter order must match the column order in CacheChapterListBeanDao.readEntity, which
     * passes values by position; swapping two String parameters would still compile but would mix
     * up fields.
     */
    public CacheChapterListBean(Long id, String bookId, String bookName, String chapterName, String getChapterId, boolean isContentCache, boolean isRead) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.getChapterId = getChapterId;
        this.isContentCache = isContentCache;
        this.isRead = isRead;
    }

    public CacheChapterListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getGetChapterId() {
        return this.getChapterId;
    }

    public void setGetChapterId(String getChapterId) {
        this.getChapterId = getChapterId;
    }

    public boolean getIsContentCache() {
        return this.isContentCache;
    }

    public void setIsContentCache(boolean isContentCache) {
        this.isContentCache = isContentCache;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
