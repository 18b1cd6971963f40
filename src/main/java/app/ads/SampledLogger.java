/*
 * Throttles and samples diagnostic log reports, each instance keeping its own time window, so
 * DEFAULT and ALTERNATE throttle independently.
 */
package app.ads;

import android.os.SystemClock;

public final class SampledLogger {
    /**
     * Long.MIN_VALUE lets the first call pass the window check.
     */
    public long lastLogTime = Long.MIN_VALUE;
    public static final SampledLogger DEFAULT = new SampledLogger();
    public static final SampledLogger ALTERNATE = new SampledLogger();

    // Reports at most once every 30 seconds, sampled with probability 1 / 2^rate
    public final synchronized void log(String name, String rateKey) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (lastLogTime < elapsedRealtime - 30000) {
            // The window restarts even when the random draw then skips the report. With the
            // default rate of 3, a report is sent with probability 1/8, and the rate also becomes
            // the entry's level.
            lastLogTime = elapsedRealtime;
            ConfigHolder configHolder = ConfigStore.holder;
            int rate = ConfigHolder.getInt(rateKey, 3);
            if (Math.random() < 1.0d / ((double) (1 << rate))) {
                ErrorReporter reporter = ErrorReporter.getInstance();
                reporter.getClass();
                PingLogTask task = new PingLogTask(reporter, name, rate);
                reporter.executor.execute(task);
            }
        }
    }
}
