package app.ads;

import app.util.Consumer2;

import java.util.HashMap;
import java.util.List;

/**
 * Cache of preloaded ads and of the callbacks waiting for them.
 */
public final class AdCache {
    public static AdCache instance;

    public String label;
    /**
     * Keys compare by type, position and label, so equal requests share one entry and one waiter
     * list.
     */
    public final HashMap<PreloadKey, ExpiringEntry> entries;
    public final HashMap<PreloadKey, List<Consumer2>> waiters;

    public AdCache() {
        entries = new HashMap<>();
        waiters = new HashMap<>();
    }
}
