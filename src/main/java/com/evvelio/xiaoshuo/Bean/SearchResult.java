/*
 * Gson model of a search reply, with the books three levels down at result.book.data. Any level
 * may be null when the reply omits it, so reaching a book needs null checks at result, book and
 * data. Each book also carries a clicked flag that can be changed locally through setClicked.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Search results {code, msg, result{book{data[]}}}; clicked is true for a book on the user's shelf.
 */
public class SearchResult {

    /**
     * Has no getter, unlike msg, so it must be read as a field.
     */
    public String code;
    public String msg;
    public Result result;

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        public BookBean book;

        public BookBean getBook() {
            return book;
        }

        public static class BookBean {
            public List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                public String uuid;
                /**
                 * Kept as a raw int; nothing here interprets it.
                 */
                public int is_ad;
                /**
                 * Not transient, so Gson fills it from a clicked key when the reply has one and
                 * writes it out when the object is serialized; otherwise it starts false.
                 */
                public boolean clicked;
                public String book_name;
                public String author_name;
                public String book_brief;
                public String cover_img;

                public String getUuid() {
                    return uuid;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public boolean isClicked() {
                    return clicked;
                }

                /**
                 * The only setter in the model; it changes this one entry only.
                 */
                public void setClicked(boolean clicked) {
                    this.clicked = clicked;
                }

                public String getBook_name() {
                    return book_name;
                }

                public String getAuthor_name() {
                    return author_name;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public String getCover_img() {
                    return cover_img;
                }
            }
        }
    }
}
