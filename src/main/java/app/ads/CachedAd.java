package app.ads;

import app.proto.AdResponse;

/**
 * A preloaded response and the cache it belongs to.
 */
public final class CachedAd {

    public final AdCache cache;

    public final AdResponse ad;

    /**
     * Both references are stored as given.
     */
    public CachedAd(AdCache cache, AdResponse ad) {
        this.cache = cache;
        this.ad = ad;
    }
}
