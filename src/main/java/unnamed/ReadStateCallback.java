package unnamed;

/**
 * 阅读器的一些状态
 */
public interface ReadStateCallback extends ApiCallback {
}
