package tracing;

import androidx.tracing.Trace;

public abstract class TraceUtil
        implements AutoCloseable {
  public static String truncateName(String name) {
    // The result is capped at 127 characters. A 200-character name becomes its first 124
    // characters plus "...". A name of up to 127 characters is kept whole.
    if (name.length() > 127) {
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
