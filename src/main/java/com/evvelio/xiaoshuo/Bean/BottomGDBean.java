/*
 * Holds the reply that picks the reader's bottom banner: ad_type selects the provider and
 * adsense_uuid identifies what to request from it.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * The bottom banner ad of the reader: data.ad_type ("gdt"/"th") and data.adsense_uuid.
 */
public class BottomGDBean {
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

    public static class DataBean {
        /**
         * May be null when absent, so compare with the constant first, e.g. "gdt".equals(ad_type).
         */
        public String ad_type;
        public String adsense_uuid;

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
