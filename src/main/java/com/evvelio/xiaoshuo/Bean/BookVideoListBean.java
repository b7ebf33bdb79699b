/*
 * Holds a book's video list reply, where data is an array of entries, each with a url, uuid and
 * name. Unlike the book source beans it is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * The videos of a book: data[] with video_url, video_uuid, video_name.
 */
public class BookVideoListBean {
    public String code;
    public String msg;
    /**
     * This is a list, not an object: it is null when absent and may be empty, so check both before
     * picking an entry.
     */
    public List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public String video_url;
        public String video_uuid;
        public String video_name;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_uuid() {
            return video_uuid;
        }

        public void setVideo_uuid(String video_uuid) {
            this.video_uuid = video_uuid;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }
    }
}
