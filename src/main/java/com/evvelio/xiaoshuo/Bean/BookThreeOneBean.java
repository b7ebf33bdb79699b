/*
 * Holds the reply for a single book source: data.source names the site by uuid, name and url and
 * carries the WebRule that cuts its pages. As in BookThreeBean, every nested class is
 * Serializable, so the whole bean can go through Java serialization.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;

/**
 * One source of a book with its rule (source detail): data.source.
 */
public class BookThreeOneBean implements Serializable {
    public String code;
    public String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null if the reply lacks source, so check it before reading the rule.
         */
        public SourceBean source;

        public SourceBean getSource() {
            return source;
        }

        public void setSource(SourceBean source) {
            this.source = source;
        }
    }

    public static class SourceBean implements Serializable {
        public String book_source_uuid;
        public String web_name;
        public String web_url;
        /**
         * The type is BookThreeBean.WebRule rather than a copy, so the list reply and the
         * single-source reply share one rule class, and a change to its fields affects both
         * parses.
         */
        public BookThreeBean.WebRule web_rule;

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

        public BookThreeBean.WebRule getWeb_rule() {
            return web_rule;
        }

        public void setWeb_rule(BookThreeBean.WebRule web_rule) {
            this.web_rule = web_rule;
        }
    }
}
