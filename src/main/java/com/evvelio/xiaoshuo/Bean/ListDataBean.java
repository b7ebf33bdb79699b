/*
 * Plain record of one book's ad-free reading state, keyed by book_uuid; all counts are primitives,
 * so a field never set reads as 0.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * A per-book ad-free record kept when the reader closes: ad type 1 (pages read) or 2 (reward video), the free pages left (not_page) and the pages shown (page).
 */
public class ListDataBean {
    /**
     * ad_type here is an int code, unlike the String ad_type of the ad beans.
     */
    public int ad_type;
    public String book_name;
    public String book_uuid;
    /**
     * not_page and page are separate counters; nothing here keeps them in step.
     */
    public int not_page;
    public int page;

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_uuid() {
        return book_uuid;
    }

    public void setBook_uuid(String book_uuid) {
        this.book_uuid = book_uuid;
    }

    public int getNot_page() {
        return not_page;
    }

    public void setNot_page(int not_page) {
        this.not_page = not_page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
