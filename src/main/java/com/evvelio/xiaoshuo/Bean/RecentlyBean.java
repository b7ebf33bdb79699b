/*
 * Gson model of one page of reading history. All fields are public with getters, and only clicked
 * has a setter. clicked lives on each list entry and is kept out of JSON, so every fresh parse
 * resets it to false.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * A page of the reading history: total, and the books newest first. is_read is 1 when the book is on the shelf, 2 when
 * not; clicked is local (set once 加书架 was tapped).
 */
public class RecentlyBean {
    public String code;
    public String msg;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read from the reply as its own value; nothing here ties it to list.size().
         */
        public int total;
        /**
         * Null if the reply has no list key, so check it before iterating.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String book_uuid;
            public String book_name;
            public String author_name;
            public String cover_img;
            public String read_time;
            public int is_read;
            /**
             * transient makes Gson and Java serialization skip this field, so it is never read
             * from or written to JSON and is false after parsing.
             */
            public transient boolean clicked;

            public String getBook_uuid() {
                return book_uuid;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getRead_time() {
                return read_time;
            }

            public int getIs_read() {
                return is_read;
            }

            public boolean isClicked() {
                return clicked;
            }

            /**
             * The only setter in the class; it marks an entry locally without touching is_read.
             */
            public void setClicked(boolean clicked) {
                this.clicked = clicked;
            }
        }
    }
}
