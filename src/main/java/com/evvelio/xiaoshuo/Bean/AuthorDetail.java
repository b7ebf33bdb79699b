/*
 * Models an author-detail response in which a code, a message and an int time wrap one Author. The
 * Author carries an id, a name, a sex code, a head image, a brief and a list of Book entries. Each
 * Book holds its own id, name, brief, cover image, finish flag and a list of label strings. All
 * three classes expose public fields plus plain getters and setters, and the two nested classes
 * are static, so each can be built on its own.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorDetail {

    public String code;
    public String msg;
    public int time;
    /**
     * Unlike the chapter list bean, this field has no annotation, so Gson binds it by its own
     * name, data.
     */
    public Author data;

    public String getCode() {
        return code;
    }

    public Author getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Author data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static class Author {

        public String author_uuid;
        /**
         * author_sex is a bare int with no set of allowed values defined here, so 0 is both the
         * unset default and a value that can be stored.
         */
        public int author_sex;
        public String author_name;
        public String author_head_img;
        public String brief;
        /**
         * Gson binds this list to the singular JSON key "book"; the plural field name plays no
         * part in parsing.
         */
        @SerializedName(value = "book")
        public List<Book> books;

        public String getAuthor_head_img() {
            return author_head_img;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public int getAuthor_sex() {
            return author_sex;
        }

        public String getAuthor_uuid() {
            return author_uuid;
        }

        /**
         * Returns the list itself, so a caller that edits it changes this author's books; it is
         * null when the key was absent.
         */
        public List<Book> getBooks() {
            return books;
        }

        public String getBrief() {
            return brief;
        }

        public void setAuthor_head_img(String author_head_img) {
            this.author_head_img = author_head_img;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public void setAuthor_sex(int author_sex) {
            this.author_sex = author_sex;
        }

        public void setAuthor_uuid(String author_uuid) {
            this.author_uuid = author_uuid;
        }

        public void setBooks(List<Book> books) {
            this.books = books;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public static class Book {

            public String book_uuid;
            public String book_name;
            public String book_brief;
            public String cover_img;
            public int is_finish;
            /**
             * label holds strings in the order given; nothing here sorts them or removes
             * duplicates, and the getter returns the same list.
             */
            public List<String> label;

            public String getBook_brief() {
                return book_brief;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getBook_uuid() {
                return book_uuid;
            }

            public String getCover_img() {
                return cover_img;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setBook_brief(String book_brief) {
                this.book_brief = book_brief;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public void setBook_uuid(String book_uuid) {
                this.book_uuid = book_uuid;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            public void setLabel(List<String> label) {
                this.label = label;
            }
        }
    }
}
