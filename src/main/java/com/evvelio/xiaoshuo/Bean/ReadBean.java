/*
 * Carries a reply's status code, its message and its ReadDataBean payload, plus a type int; type
 * has the only setter, so it is the one field a caller can change after parsing.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply of the chapter-content calls: {code, msg, data: chapter}; type is set by the caller to tell
 * which request it answers.
 */
public class ReadBean {

    private int code;
    private String msg;
    private int type;
    private ReadDataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReadDataBean getData() {
        return data;
    }
}
