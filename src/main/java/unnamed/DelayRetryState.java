package unnamed;

/**
 * <p>
 * 延迟重试监听状态
 */
public enum DelayRetryState {

    /**
     * 无状态
     */
    DELAY_RETRY_NONE,

    /**
     * 延迟重试等待中
     */
    DELAY_RETRY_WAITING,

    /**
     * 延迟重试下载中
     */
    DELAY_RETRY_DOWNLOADING,

    /**
     * 延迟重试下载完成
     */
    DELAY_RETRY_DOWNLOADED
}
