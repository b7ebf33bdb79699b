/*
 * Parses the hot-read list: the reply's data object is renamed to hotBean, and each row reuses the
 * book fields of LookBook's BookBean, so a hot row carries every field that book rows have.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the 全网热读 list: {code, msg, data:{total, list[]}}. */
public class HotRead {
    private String code;
    private String msg;
    /**
     * Needed because the field name differs from the reply key data; without it hotBean stays
     * null.
     */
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

        /** A hot-list row: a book, with the fields of LookBook's BookBean, and for an ad row its ad type and id. */
        public static class Hot extends LookBook.DataBean.BookBean {
            /**
             * These two exist only on Hot, not on BookBean, so LookBook's own lists cannot carry
             * an ad id; is_ad itself is inherited.
             */
            private String ad_type;
            private String adsense_uuid;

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
