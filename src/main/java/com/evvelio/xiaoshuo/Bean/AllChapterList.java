/*
 * Models a chapter-list response in which a code, a message and an int time wrap an AllChapterBean
 * holding the chapter entries, a total, a finish flag and the current chapter uuid. Gson's
 * @SerializedName annotations bind the JSON keys "data" and "list" to differently named fields.
 * Each entry is a ChapterBean pairing a name with a uuid.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllChapterList {

    public String code;
    public String msg;
    public int time;
    /**
     * Gson reads and writes this field under the key "data", so renaming the Java field keeps the
     * JSON binding, but changing the annotation value breaks it.
     */
    @SerializedName("data")
    public AllChapterBean allChapterBean;

    public AllChapterBean getAllChapterBean() {
        return allChapterBean;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTime() {
        return time;
    }

    public void setAllChapterBean(AllChapterBean allChapterBean) {
        this.allChapterBean = allChapterBean;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static class AllChapterBean {

        /**
         * Bound to the JSON key "list"; when that key is absent the field stays null rather than
         * becoming an empty list.
         */
        @SerializedName("list")
        public List<ChapterBean> chapters;
        public int total;
        public int is_finish;
        public String allchapter;
        public String current_chapter_uuid;

        public String getAllchapter() {
            return allchapter;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up in this
         * bean.
         */
        public List<ChapterBean> getChapters() {
            return chapters;
        }

        public String getCurrent_chapter_uuid() {
            return current_chapter_uuid;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public int getTotal() {
            return total;
        }

        public void setAllchapter(String allchapter) {
            this.allchapter = allchapter;
        }

        public void setChapters(List<ChapterBean> chapters) {
            this.chapters = chapters;
        }

        public void setCurrent_chapter_uuid(String current_chapter_uuid) {
            this.current_chapter_uuid = current_chapter_uuid;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * It is static nested, so a ChapterBean can be created without an enclosing
         * AllChapterBean.
         */
        public static class ChapterBean {
            public String chapter_name;
            public String chapter_uuid;

            public String getChapter_name() {
                return chapter_name;
            }

            public String getChapter_uuid() {
                return chapter_uuid;
            }

            public void setChapter_name(String chapter_name) {
                this.chapter_name = chapter_name;
            }

            public void setChapter_uuid(String chapter_uuid) {
                this.chapter_uuid = chapter_uuid;
            }
        }
    }
}
