/*
 * Holds the parsed reply that lists ad slots for the reader, wrapped in a code/msg envelope whose
 * data object in turn carries the list, so callers reach the slots through getData().getData().
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * The reader's in-page ad queue: data.data[] with ad_type ("gdt"/"th"), adsense_uuid and type (1 in-page, 4 auto reward video).
 */
public class ChapterAdBean {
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
         * Null when the reply has no list key, so a caller that loops over it needs a null check
         * first.
         */
        public List<AD_Data> data;

        public List<AD_Data> getData() {
            return data;
        }

        public void setData(List<AD_Data> data) {
            this.data = data;
        }
    }

    public static class AD_Data {
        public String ad_type;
        public String adsense_uuid;
        /**
         * A primitive, so a slot whose reply omits type reads as 0 and matches neither kind of ad.
         */
        public int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
