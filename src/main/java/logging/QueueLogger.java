/*
 * Captures each call to C as a LogRecord holding the level, the identity field and the argument
 * array, and appends it to the records queue. The five boolean methods a, b, d, f and p all return
 * true.
 */
package logging;

import j4.f;

import java.util.Queue;

public final class QueueLogger
        extends j4.b_2 {
  public String name;
  public Queue records;
  public f identity;

  @Override
  public final void C(int level, Object[] args) {
    LogRecord logRecord = new LogRecord();
    // The time and the thread name are read but discarded, so records carry neither.
    System.currentTimeMillis();
    logRecord.level = level;
    logRecord.source = identity;
    Thread.currentThread().getName();
    logRecord.args = args;
    // records must be assigned before C is called, or this add throws NullPointerException.
    records.add(logRecord);
  }

  @Override
  public final boolean a() {
    return true;
  }

  @Override
  public final boolean b() {
    return true;
  }

  @Override
  public final boolean d() {
    return true;
  }

  @Override
  public final boolean f() {
    return true;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final boolean p() {
    return true;
  }

  public QueueLogger(int i) {
    super(i);
  }
}
