/*
 * Holds the settings of one download and exposes them through the DownloadTaskInfo getters. The
 * settings are strings such as url, fileName, etag, referer, cookie, title, md5 and token, plus an
 * object payload, an int priority and four boolean switches. Tasks are built through Builder:
 * chain its setters, then call build(). The constructor copies each builder field once, so later
 * builder changes do not reach a task that is already built. All fields on both classes are
 * public, though, so either object can still be changed by direct assignment after build.
 */
package unnamed;

/**
 * 下载任务实体
 */
public class DownloadTask implements DownloadTaskInfo {

    /**
     * Every string field keeps whatever the builder held, null included. No defaults or trimming
     * are applied anywhere in this class.
     */
    public String url;
    public String fileName;
    public String mimeType;
    public String etag;

    public String referer;
    public String userAgent;
    public String cookie;
    public String host;

    public String title;
    public String description;
    public String category;
    public String tag;

    public String filter;
    public String extra;

    public String md5;
    public String sign;

    public String channel;
    public String scene;
    public String source;
    public String token;

    /**
     * Declared transient, so default Java serialization would skip it. Builder has no setter for
     * it, so it arrives only if the builder's payload field is assigned directly.
     */
    public transient Object payload;

    /**
     * Stays 0 unless setPriority was called. Any int is accepted, with no range check.
     */
    public int priority;
    /**
     * These four flags take the Builder's starting values: resume, notification and retry are on,
     * and overwrite is off.
     */
    public boolean resumeEnabled;
    public boolean notificationEnabled;
    public boolean retryEnabled;
    public boolean forceOverwrite;

    /**
     * A separate field from tag; the two are copied and returned independently.
     */
    public String taskTag;

    /**
     * Each getter returns its field as stored, so an unset string comes back as null rather than
     * an empty string.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getEtag() {
        return etag;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getFilter() {
        return filter;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getScene() {
        return scene;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Returns the same object reference that was placed on the builder.
     */
    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    @Override
    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    @Override
    public String getTaskTag() {
        return taskTag;
    }

    @Override
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    @Override
    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Copies all 27 builder fields through Builder's static accessors. A new field must be added
     * here, in Builder and to its getter, or the task keeps the type's default for it. A null
     * builder throws NullPointerException on the first accessor call.
     */
    public DownloadTask(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.fileName = Builder.getFileName(builder);
        this.mimeType = Builder.getMimeType(builder);
        this.etag = Builder.getEtag(builder);
        this.referer = Builder.getReferer(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.cookie = Builder.getCookie(builder);
        this.host = Builder.getHost(builder);
        this.title = Builder.getTitle(builder);
        this.description = Builder.getDescription(builder);
        this.category = Builder.getCategory(builder);
        this.tag = Builder.getTag(builder);
        this.filter = Builder.getFilter(builder);
        this.extra = Builder.getExtra(builder);
        this.md5 = Builder.getMd5(builder);
        this.sign = Builder.getSign(builder);
        this.channel = Builder.getChannel(builder);
        this.scene = Builder.getScene(builder);
        this.source = Builder.getSource(builder);
        this.token = Builder.getToken(builder);
        this.payload = Builder.getPayload(builder);
        this.priority = Builder.getPriority(builder);
        this.resumeEnabled = Builder.isResumeEnabled(builder);
        this.notificationEnabled = Builder.isNotificationEnabled(builder);
        this.retryEnabled = Builder.isRetryEnabled(builder);
        this.forceOverwrite = Builder.isForceOverwrite(builder);
        this.taskTag = Builder.getTaskTag(builder);
    }

    /**
     * 下载任务构造器
     */
    public static final class Builder {
        /**
         * Public mutable fields that collect values before build(). The builder stays usable after
         * build(), and each call makes a new, separate DownloadTask from the current values.
         */
        public String url;
        public String fileName;
        public String mimeType;
        public String etag;
        public String referer;
        public String userAgent;
        public String cookie;
        public String host;
        public String title;
        public String description;
        public String category;
        public String tag;
        public String filter;
        public String extra;
        public String md5;
        public String sign;
        public String channel;
        public String scene;
        public String source;
        public String token;
        public Object payload;
        /**
         * Starts at 0, the int default, when setPriority is not called.
         */
        public int priority;
        /**
         * These four start with set values, unlike the other fields, which start null or 0. A task
         * built with no setter calls has resume, notification and retry on and overwrite off.
         */
        public boolean resumeEnabled = true;
        public boolean notificationEnabled = true;
        public boolean retryEnabled = true;
        public boolean forceOverwrite = false;
        public String taskTag;

        /**
         * The static accessors read the given builder's fields and exist for DownloadTask's
         * constructor. They add no checks or defaults.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getFileName(Builder builder) {
            return builder.fileName;
        }

        public static String getMimeType(Builder builder) {
            return builder.mimeType;
        }

        public static String getEtag(Builder builder) {
            return builder.etag;
        }

        public static String getReferer(Builder builder) {
            return builder.referer;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static String getCookie(Builder builder) {
            return builder.cookie;
        }

        public static String getHost(Builder builder) {
            return builder.host;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getFilter(Builder builder) {
            return builder.filter;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getMd5(Builder builder) {
            return builder.md5;
        }

        public static String getSign(Builder builder) {
            return builder.sign;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getScene(Builder builder) {
            return builder.scene;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static Object getPayload(Builder builder) {
            return builder.payload;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static boolean isResumeEnabled(Builder builder) {
            return builder.resumeEnabled;
        }

        public static boolean isForceOverwrite(Builder builder) {
            return builder.forceOverwrite;
        }

        public static String getTaskTag(Builder builder) {
            return builder.taskTag;
        }

        public static boolean isNotificationEnabled(Builder builder) {
            return builder.notificationEnabled;
        }

        public static boolean isRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        /**
         * Each setter stores its value and returns this, which allows chaining. For example, new
         * Builder().setUrl(u).setFileName(n).setPriority(2).build() yields a task with those three
         * values and every other string null.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setEtag(String etag) {
            this.etag = etag;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setFilter(String filter) {
            this.filter = filter;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * No validation: negative or very large values are stored as given.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setNotificationEnabled(boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setForceOverwrite(boolean forceOverwrite) {
            this.forceOverwrite = forceOverwrite;
            return this;
        }

        /**
         * Pass false to turn off the resume flag, which is on by default.
         */
        public Builder setResumeEnabled(boolean resumeEnabled) {
            this.resumeEnabled = resumeEnabled;
            return this;
        }

        /**
         * mimeType, tag, payload and taskTag have no setters. They reach the task only if the
         * builder's public fields are assigned directly before this call.
         */
        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
