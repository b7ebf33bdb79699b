package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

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

        public WebRule getWeb_rule() {
            return web_rule;
        }

        public void setWeb_rule(WebRule web_rule) {
            this.web_rule = web_rule;
        }
    }

    public static class WebRule implements Serializable {
        public String tag_begin;
        public String tag_end;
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
