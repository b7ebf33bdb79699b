/*
 * Holds one row of SEEN_BOOK_NOT_AD_BEAN: a nullable Long key, the book's id and name, a not_page
 * int and a date string. Unlike NewBookNotAdBean, it has no isOver flag. The DAO builds it with
 * the five-argument constructor and reads it back through the getters.
 */
package com.evvelio.xiaoshuo.Bean;

/** greenDAO entity of table "SEEN_BOOK_NOT_AD_BEAN"; SeenBookNotAdBeanDao writes and reads it. */
public class SeenBookNotAdBean {
    /**
     * Null until insert; the DAO then writes the row id here.
     */
    private Long id;
    private String bookId;
    private String bookName;
    /**
     * Primitive, so it is never null; it is stored in a NOT NULL column.
     */
    private int not_page;
    private String date;

    /**
     * The argument order must match the column order SeenBookNotAdBeanDao reads.
     */
    public SeenBookNotAdBean(Long id, String bookId, String bookName, int not_page, String date) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.not_page = not_page;
        this.date = date;
    }

    /**
     * Leaves the id and the strings null and not_page 0.
     */
    public SeenBookNotAdBean() {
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
