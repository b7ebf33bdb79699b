/*
 * Wraps account replies in code, msg and data, where data holds an authorization string and a
 * time.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply envelope {code, msg, data} of the account calls (registration, login, revoke, shelf).
 */
public class BaseBean {

    /**
     * These fields are private and have no setters or constructor, so only reflective
     * deserialization can fill them; otherwise they stay null.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authorization;
        private String time;

        public String getAuthorization() {
            return authorization;
        }

        public String getTime() {
            return time;
        }
    }
}
