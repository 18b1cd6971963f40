package tracing;

import androidx.tracing.Trace;

public abstract class TraceUtil
        implements AutoCloseable {
  public static String truncateName(String name) {
    // The result is capped at 127 characters. A 200-character name becomes its first 124
    // characters plus "...". A name of exactly 124 characters still gets "..." appended.
    if (name.length() >= 0x7c) {
      return name.substring(0, 124) + "...";
    }
    return name;
  }

  /**
   * name must not be null; truncateName reads its length.
   */
  public static void beginSection(String name) {
    Trace.beginSection(TraceUtil.truncateName(name));
  }
}
