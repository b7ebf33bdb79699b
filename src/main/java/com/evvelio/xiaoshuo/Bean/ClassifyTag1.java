/*
 * Parses the tag list of a sub-category and lets each tag carry a selected flag for the filter
 * chips drawn from it.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Tags of a sub-category {data{tags[]{tag_uuid, tag_name}}}; isSelect is local chip state.
 */
public class ClassifyTag1 {

    public String code;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<Tag> tags;

        public List<Tag> getTags() {
            return tags;
        }

        public static class Tag {
            public String tag_uuid;
            public String tag_name;
            /**
             * Not among the reply's keys, so every parsed tag starts false; UI code flips it to
             * track the chosen chip.
             */
            public boolean isSelect;

            public String getTag_uuid() {
                return tag_uuid;
            }

            public void setTag_uuid(String tag_uuid) {
                this.tag_uuid = tag_uuid;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
