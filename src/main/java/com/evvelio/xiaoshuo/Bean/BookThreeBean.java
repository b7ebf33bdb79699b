/*
 * Describes the list of other sites that carry a book, as parsed from a reply: each BookList entry
 * names a site and its book data and carries a WebRule that says where the article begins and ends
 * and which Tag spans to strip. BookThreeOneBean reuses WebRule for a single source, so the two
 * replies share one rule shape. Every nested class is Serializable because Java serialization of
 * the outer bean writes every non-transient field it reaches, and a non-serializable member would
 * make it throw.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The other sites that carry a book (bookSourceList): each with its address, name and the rule (web_rule) that cuts its pages; type is the source list's use (set by the callers).
 */
public class BookThreeBean implements Serializable {
    public String code;
    public String msg;
    /**
     * An int, so it is 0 until set; setType lets the caller tag the list after parsing.
     */
    public int type;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when the reply has no bookList, so check before iterating. The List's runtime
         * class, such as ArrayList, must itself be serializable for the bean to serialize.
         */
        public List<BookList> bookList;

        public List<BookList> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookList> bookList) {
            this.bookList = bookList;
        }
    }

    /**
     * Chapter counts and the finish flag are kept as strings, not numbers, so any arithmetic or
     * comparison on them needs parsing first.
     */
    public static class BookList implements Serializable {
        public String book_source_uuid;
        public String web_name;
        public String web_url;
        public String book_name;
        public String author_name;
        public String new_chapter;
        public String total_chapter;
        public String is_finish;
        /**
         * This is the same WebRule type that BookThreeOneBean.SourceBean holds, so rule code
         * written for one source also works for the list.
         */
        public WebRule web_rule;

        public String getBook_source_uuid() {
            return book_source_uuid;
        }

        public void setBook_source_uuid(String book_source_uuid) {
            this.book_source_uuid = book_source_uuid;
        }

        public String getWeb_name() {
            return web_name;
        }

        public void setWeb_name(String web_name) {
            this.web_name = web_name;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public void setNew_chapter(String new_chapter) {
            this.new_chapter = new_chapter;
        }

        public String getTotal_chapter() {
            return total_chapter;
        }

        public void setTotal_chapter(String total_chapter) {
            this.total_chapter = total_chapter;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public WebRule getWeb_rule() {
            return web_rule;
        }

        public void setWeb_rule(WebRule web_rule) {
            this.web_rule = web_rule;
        }
    }

    /**
     * article_begin, article_end and article_split have no accessors and are read directly as
     * public fields; the tag markers and the tags list also have getters and setters.
     */
    public static class WebRule implements Serializable {
        public String article_begin;
        public String article_end;
        public String article_split;
        public String tag_begin;
        public String tag_end;
        /**
         * May be null when the reply omits it, so check before iterating.
         */
        public List<Tag> tags;

        public String getTag_begin() {
            return tag_begin;
        }

        public void setTag_begin(String tag_begin) {
            this.tag_begin = tag_begin;
        }

        public String getTag_end() {
            return tag_end;
        }

        public void setTag_end(String tag_end) {
            this.tag_end = tag_end;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }
    }

    /** A part of a site page to cut out before the text is read (from start to end). */
    public static class Tag implements Serializable {
        /**
         * The class offers only getters, but these fields are public and can still be written
         * directly, as a deserializer does.
         */
        public String start;
        public String end;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
