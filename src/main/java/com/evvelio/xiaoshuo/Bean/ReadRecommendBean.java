package com.evvelio.xiaoshuo.Bean;

import java.util.List;

public class ReadRecommendBean {

    public String msg;
    public String code;
    public Data data;
    /**
     * A long here, unlike the int time in Ranking and ReadPreference, so values beyond the int
     * range fit.
     */
    public long time;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Being an inner class, a new Recommend needs an existing ReadRecommendBean instance to create
     * it.
     */
    public class Recommend {

        public String book_uuid;
        public String book_name;
        public String category_uuid;
        public int read_count;
        public String cover_img;

        public String getBook_uuid() {
            return book_uuid;
        }

        public void setBook_uuid(String book_uuid) {
            this.book_uuid = book_uuid;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getCategory_uuid() {
            return category_uuid;
        }

        public void setCategory_uuid(String category_uuid) {
            this.category_uuid = category_uuid;
        }

        public int getRead_count() {
            return read_count;
        }

        public void setRead_count(int read_count) {
            this.read_count = read_count;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }

    /**
     * 小说阅读推荐数据
     */
    public class Data {
        /** 作品的完成状态 */
        public int is_finish;
        /**
         * A plain int; this class gives no meaning to its values.
         */
        public int copyright;
        /** 推荐列表 */
        public List<Recommend> recommend;

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public List<Recommend> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<Recommend> recommend) {
            this.recommend = recommend;
        }

        @Override
        public String toString() {
            // recommend prints through List.toString. Recommend has no toString of its own, so
            // each entry shows as a class name and hash code, not its fields.
            return "Data{" +
                    "copyright=" + copyright +
                    ", is_finish=" + is_finish +
                    ", recommend=" + recommend +
                    '}';
        }
    }
}
