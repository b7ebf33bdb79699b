package unnamed;

/**
 * Destination for error-level log output, with or without an attached throwable.
 */
public interface LogSink {
  /**
   * Logs an error message.
   *
   * @param tag Tag for the message.
   * @param msg Message content.
   */
  void error(String tag, String msg);
  /**
   * Logs an error message.
   *
   * @param tag Tag for the message.
   * @param msg Message content.
   * @param tr An exception to log.
   */
  void error(String tag, String msg, Throwable tr);
}
