/*
 * Pairs a book uuid string with an int sort_id and renders both as text in toString.
 */
package com.evvelio.xiaoshuo.Bean;

public class BuriedPointId {

    public String book_uuid;
    public int sort_id;

    public String getBook_uuid() {
        return book_uuid;
    }

    public void setBook_uuid(String book_uuid) {
        this.book_uuid = book_uuid;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * With book_uuid "b1" and sort_id 3 this gives BuriedPointId{book_uuid='b1', sort_id=3}, and a
     * null uuid prints as 'null'.
     */
    @Override
    public String toString() {
        return "BuriedPointId{" +
                "book_uuid='" + book_uuid + '\'' +
                ", sort_id=" + sort_id +
                '}';
    }
}
