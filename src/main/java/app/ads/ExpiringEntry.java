package app.ads;

import android.os.SystemClock;

/**
 * A cached ad together with the time it expires.
 */
public final class ExpiringEntry {

    // The cached ad, or null if loading failed.
    public final CachedAd entry;

    // Number of milliseconds measured from boot time on which the entry expires.
    public final long expiresAt;

    /**
     * A null entry records a failed load and expires after 120000 ms. A loaded ad expires after
     * 420000 ms.
     */
    public ExpiringEntry(CachedAd entry) {
        this.entry = entry;

        // Failed loads expire after two minutes, loaded ads after seven.
        long expiresMs = entry == null ? 1000 * 60 * 2 : 1000 * 60 * 7;

        // elapsedRealtime counts from boot, so changes to the wall clock do not move the expiry.
        this.expiresAt = SystemClock.elapsedRealtime() + expiresMs;
    }
}
