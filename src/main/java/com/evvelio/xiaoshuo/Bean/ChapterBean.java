/*
 * Carries a book's chapter list from the parsed reply into the reader; every nested level
 * implements Serializable so the whole tree can travel as one intent extra.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chapter list of a book: {code, msg, data: {is_finish, allchapter, total, list: [{chapter_name, chapter_uuid}]}};
 * handed to the reader as an intent extra.
 */
public class ChapterBean implements Serializable {

    private String code;
    private String msg;
    private ContentData data;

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

    public ContentData getData() {
        return data;
    }

    public void setData(ContentData data) {
        this.data = data;
    }

    /**
     * Must stay Serializable like its parent: a nested class without it makes writing the extra
     * throw NotSerializableException.
     */
    public static class ContentData implements Serializable {
        /**
         * The finish flag and the two counts are kept as text, as the reply sends them, so any
         * arithmetic on them needs a parse first.
         */
        private String is_finish;
        private String allchapter;
        private String total;
        /**
         * Serialized along with its items, so the runtime list must be a serializable
         * implementation such as ArrayList; a null list serializes fine and arrives as null on the
         * other side.
         */
        private List<ItemBean> list;

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getAllchapter() {
            return allchapter;
        }

        public void setAllchapter(String allchapter) {
            this.allchapter = allchapter;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public void setList(List<ItemBean> list) {
            this.list = list;
        }

        public static class ItemBean implements Serializable {
            private String chapter_name;
            /**
             * Chapter order is the order of the list; no index field is kept per item.
             */
            private String chapter_uuid;

            public String getChapter_name() {
                return chapter_name;
            }

            public void setChapter_name(String chapter_name) {
                this.chapter_name = chapter_name;
            }

            public String getChapter_uuid() {
                return chapter_uuid;
            }

            public void setChapter_uuid(String chapter_uuid) {
                this.chapter_uuid = chapter_uuid;
            }
        }
    }
}
