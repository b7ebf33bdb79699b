/*
 * Holds one locally stored reading position: a nullable Long row id, plus a book id, chapter name,
 * chapter position and progress held as strings. ReadProgressBeanDao.readEntity fills it through
 * the five-argument constructor. The no-argument constructor leaves every field null.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * 找回阅读进度存储bean类
 */
public class ReadProgressBean {
    /** 本地数据库唯一id */
    public Long id;

    /** 书籍唯一id */
    public String book_id;
    /** 章节名字 */

    public String chapter_name;

    /** 当前章节位置 */

    public String Chapter_pos;


    /** 阅读进度*/
    public String progress;

    /**
     * Parameters follow column order 0 to 4. Swapping two string arguments would still compile but
     * fill the wrong fields.
     */
    public ReadProgressBean(Long id, String book_id, String chapter_name,
            String Chapter_pos, String progress) {
        this.id = id;
        this.book_id = book_id;
        this.chapter_name = chapter_name;
        this.Chapter_pos = Chapter_pos;
        this.progress = progress;
    }

    public ReadProgressBean() {
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapter_pos() {
        return Chapter_pos;
    }

    public Long getId() {
        return id;
    }

    public String getProgress() {
        return progress;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChapter_pos(String chapter_pos) {
        Chapter_pos = chapter_pos;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
