package unnamed;

/**
 * Receives streamed messages and data objects, then a final finish notice.
 */
public interface ProgressListener {
  /**
   * @param data 获取的消息
   */
  void onMessage2(String data);
  /**
   * @param data 获取的消息
   */
  void onData(Object data);

  void onFinish();
}
