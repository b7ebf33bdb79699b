/*
 * Entity with only a nullable Long key; a null id tells the DAO to let SQLite assign one on
 * insert.
 */
package com.evvelio.xiaoshuo.Bean;

/** greenDAO entity of table "CHAPTER_SAVE_BEAN"; ChapterSaveBeanDao writes and reads it. */
public class ChapterSaveBean {
    private Long id;

    public ChapterSaveBean(Long id) {
        this.id = id;
    }

    public ChapterSaveBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
