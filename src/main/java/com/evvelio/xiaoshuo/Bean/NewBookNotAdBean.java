/*
 * Holds one row as plain mutable fields: a nullable Long key, the book's id and name, an isOver
 * flag, a not_page int and a date string. The DAO builds it with the six-argument constructor when
 * reading a cursor, and reads it back through the getters when binding an insert or update.
 */
package com.evvelio.xiaoshuo.Bean;

/** greenDAO entity of table "NEW_BOOK_NOT_AD_BEAN"; NewBookNotAdBeanDao writes and reads it. */
public class NewBookNotAdBean {
    /**
     * Null until the row is inserted; the DAO then stores the SQLite row id here.
     */
    private Long id;
    private String bookId;
    private String bookName;
    /**
     * Primitive, so it is never null; it is saved as 1 or 0.
     */
    private boolean isOver;
    private int not_page;
    private String date;

    /**
     * The argument order matches the column order the DAO reads, so any reordering here must also
     * be made there.
     */
    public NewBookNotAdBean(Long id, String bookId, String bookName, boolean isOver, int not_page, String date) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.isOver = isOver;
        this.not_page = not_page;
        this.date = date;
    }

    /**
     * Leaves the id and the strings null, isOver false and not_page 0.
     */
    public NewBookNotAdBean() {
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

    public boolean getIsOver() {
        return this.isOver;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public int getNot_page() {
        return this.not_page;
    }

    public void setNot_page(int not_page) {
        this.not_page = not_page;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
