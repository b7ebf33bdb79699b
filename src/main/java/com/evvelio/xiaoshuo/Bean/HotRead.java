package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the 全网热读 list: {code, msg, data:{total, list[]}}. */
public class HotRead {
    private String code;
    private String msg;
    @SerializedName("data")
    private DataBean hotBean;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getHotBean() {
        return hotBean;
    }

    public static class DataBean {
        private int total;
        private List<Hot> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Hot> getList() {
            return list;
        }

        public void setList(List<Hot> list) {
            this.list = list;
        }

        public static class Hot {
            private String book_uuid;
            private String book_name;
            private String book_brief;
            private String cover_img;
            private String author_uuid;
            private String author_name;
            private String author_head_img;
            private String category_uuid;
            private String category_name;
            private int is_finish;
            private int is_have_video;
            private int is_ad;
            private String ad_type;
            private String adsense_uuid;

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

            public String getBook_brief() {
                return book_brief;
            }

            public void setBook_brief(String book_brief) {
                this.book_brief = book_brief;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getAuthor_uuid() {
                return author_uuid;
            }

            public void setAuthor_uuid(String author_uuid) {
                this.author_uuid = author_uuid;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }

            public void setAuthor_head_img(String author_head_img) {
                this.author_head_img = author_head_img;
            }

            public String getCategory_uuid() {
                return category_uuid;
            }

            public void setCategory_uuid(String category_uuid) {
                this.category_uuid = category_uuid;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            public int getIs_have_video() {
                return is_have_video;
            }

            public void setIs_have_video(int is_have_video) {
                this.is_have_video = is_have_video;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setAdsense_uuid(String adsense_uuid) {
                this.adsense_uuid = adsense_uuid;
            }

        }
    }
}
