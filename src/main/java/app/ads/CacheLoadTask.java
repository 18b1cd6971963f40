package app.ads;

import android.text.TextUtils;

import app.proto.AdRequest;
import app.proto.AdRequestBuilder;
import app.proto.AdResponse;
import app.protobuf.MessageParser;
import app.protobuf.Parser;
import app.service.ServiceBase;
import app.util.Consumer2;
import app.util.ResultHolder;

import java.util.List;

/**
 * A loading task that asynchronously loads a new ad for a cache key and hands the result to the
 * cache and to everyone waiting for that key.
 */
public final class CacheLoadTask extends ResultHolder {
    public final AdCache cache;
    public final PreloadKey key;

    /**
     * Creates a new preloading task.
     *
     * @param cache the cache to be used for the preloading.
     * @param key the key describing the ad request.
     */
    public CacheLoadTask(AdCache cache, PreloadKey key) {
        this.cache = cache;
        this.key = key;
    }

    /**
     * Runs the ad request and returns the parsed AdResponse. Any exception, or a null reply from
     * send, yields null, so onResult treats null as a failed load.
     */
    @Override
    public final Object load() {
        AdRequestBuilder request = AdRequest.newBuilder();
        if (key.adType != null) {
            // The builder must copy its instance before the direct field write; otherwise the
            // write could reach a message that build() already returned.
            request.copyOnWrite();
            AdRequest message = (AdRequest) request.instance;
            // Sets the presence bit together with the field, so the type counts as set in the
            // built request.
            message.bitField0 |= 2;
            message.type = key.adType.number;
        }
        if (key.position != null) {
            int position = key.position;
            request.copyOnWrite();
            AdRequest message = (AdRequest) request.instance;
            message.bitField0 |= 0x40;
            message.variant = position;
        }
        if (!TextUtils.isEmpty(key.label)) {
            request.setLabel(key.label);
        }
        AdResponse response;
        try {
            ServiceBase service = AdRequestService.getInstance();
            AdRequest builtRequest = (AdRequest) request.build();
            Parser parser = AdResponse.DEFAULT_INSTANCE.getParser();
            byte[] data = service.send(builtRequest, "ba");
            response = data == null ? null : (AdResponse) ((MessageParser) parser).parseFrom(data);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    /**
     * Failed loads are cached too, as an entry holding null, so they expire on the shorter failure
     * timeout.
     */
    @Override
    public final void onResult(Object result) {
        // AdResponse could be null on failure.
        AdResponse ad = (AdResponse) result;

        CachedAd preloadedAd = null;
        if (ad != null) {
            preloadedAd = new CachedAd(cache, ad);
        }

        // Successful ads are cached unless the response asks for no caching. Every waiter still
        // receives the ad.
        if (preloadedAd == null || !preloadedAd.ad.getNoCache()) {
            cache.entries.put(key, new ExpiringEntry(preloadedAd));
        }

        // Notify all waiters and stop tracking them.
        List<Consumer2> keyWaiters = cache.waiters.remove(key);
        // Assumes a waiter list was registered for this key. Removing it means each waiter is
        // notified only once, with null on failure.
        for (Consumer2 keyWaiter : keyWaiters) {
            keyWaiter.accept(preloadedAd);
        }
    }
}
