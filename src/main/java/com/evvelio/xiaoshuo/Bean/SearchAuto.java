/*
 * Gson model of typing suggestions. Each entry carries both an author uuid/name pair and a book
 * uuid/name pair, and is_author tells which pair applies. Fields are public and have getters only.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Suggestions while typing {autoDatas[]}: an author (is_author 1) or a book (is_author 2).
 */
public class SearchAuto {

    /**
     * Null if the reply has no autoDatas key.
     */
    public List<AutoData> autoDatas;

    public List<AutoData> getAutoDatas() {
        return autoDatas;
    }

    public static class AutoData {
        /**
         * Kept as a raw int, so a value other than 1 or 2 passes through unchecked.
         */
        public int is_author;
        public String author_uuid;
        public String author_name;
        public String book_uuid;
        public String book_name;

        public int getIs_author() {
            return is_author;
        }

        public String getAuthor_uuid() {
            return author_uuid;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getBook_uuid() {
            return book_uuid;
        }

        public String getBook_name() {
            return book_name;
        }
    }
}
