/*
 * A mutable holder for two timestamps, both zero until they are set.
 */
package app.ads;

public final class TimestampPair {
    public long firstTimestamp;
    public long secondTimestamp;
}
