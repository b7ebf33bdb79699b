package unnamed;

/**
 * 广告触发类型
 */
public enum AdTriggerType {

    /**
     * 每次APP启动时
     */
    APP_START,
    /**
     * 每天一次
     */
    ONCE_A_DAY,
    /**
     * 按设定的时间间隔
     */
    SET_TIME_INTERVAL
}
