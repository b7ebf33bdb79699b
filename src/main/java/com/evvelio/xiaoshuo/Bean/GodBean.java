/*
 * Gson fills the public fields directly; only getters exist here, and code and msg have none, so
 * callers read those two fields as they are.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Top authors chart {data{gods[]{author_uuid, author_name, author_head_img}, total}}.
 */
public class GodBean {

    public String code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits gods.
         */
        public List<God> gods;
        /**
         * A primitive count, so a reply without total reads as 0 even when gods has entries.
         */
        public int total;

        public List<God> getGods() {
            return gods;
        }

        public int getTotal() {
            return total;
        }

        public static class God {
            public String author_uuid;
            public String author_name;
            public String author_head_img;

            public String getAuthor_uuid() {
                return author_uuid;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }
        }
    }
}
