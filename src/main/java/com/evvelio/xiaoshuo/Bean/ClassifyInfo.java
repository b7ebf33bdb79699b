/*
 * Parses the book list of one sub-category, with the reply's data object landing in the classify
 * field. Ad rows share the same list and get their ad view attached later through setViewGroup, so
 * one list feeds both book rows and ad rows.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Books of a sub-category {code, data{total, infos[]}}; rows with is_ad 1 are ad slots.
 */
public class ClassifyInfo {

    public String code;
    /**
     * Renamed because the reply key is data; renaming this field without keeping the annotation
     * would leave classify null.
     */
    @SerializedName("data")
    public Classify classify;

    public String getCode() {
        return code;
    }

    public Classify getClassify() {
        return classify;
    }

    public static class Classify {
        /**
         * Read straight from the reply; infos holds only the rows sent in this reply, so the two
         * can differ.
         */
        public int total;
        public List<Info> infos;

        public int getTotal() {
            return total;
        }

        public List<Info> getInfos() {
            return infos;
        }

        public static class Info {
            public String book_uuid;
            public String book_name;
            public String book_brief;
            public String author_name;
            public String author_head_img;
            public String cover_img;
            public List<String> label;
            public int is_finish;
            public int is_have_video;
            /**
             * A primitive, so a row whose reply omits is_ad reads as 0 and so is not an ad slot.
             */
            public int is_ad;
            /**
             * ad_type and adsense_uuid only matter on ad rows; book rows may leave them null.
             */
            public String ad_type;
            public String adsense_uuid;
            /** The loaded ad view of an ad row; not part of the reply. */
            public transient NativeExpressADView viewGroup;

            /**
             * viewGroup stays null until setViewGroup runs; it has no getter, so readers use the
             * public field.
             */
            public String getBook_uuid() {
                return book_uuid;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getBook_brief() {
                return book_brief;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }

            public String getCover_img() {
                return cover_img;
            }

            public List<String> getLabel() {
                return label;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public int getIs_have_video() {
                return is_have_video;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public String getAd_type() {
                return ad_type;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setViewGroup(NativeExpressADView viewGroup) {
                this.viewGroup = viewGroup;
            }
        }
    }
}
