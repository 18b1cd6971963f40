package logging;

import j4.f;

/**
 * A log record.
 */
public final class LogRecord {
  /**
   * The level
   */
  public int level;

  /**
   * The source - the logger.
   */
  public f source;

  /**
   * Arguments.
   */
  public Object[] args;
}
