/*
 * A LinkedHashMap that decides after each insertion whether to evict its eldest entry. Mode 0 caps
 * the map at 32 entries; any other mode takes its cap from the owner and records what it evicts
 * with the owner.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedMap extends LinkedHashMap {
    public final int mode;
    public final Object owner;

    public BoundedLinkedMap(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.mode) {
            case 0:
                // For example, inserting a 33rd entry evicts the oldest one.
                return size() > 32;
            default:
                zzv owner = (zzv) this.owner;
                // The owner's lock guards both reading the cap and appending the evicted key with
                // the value's zzb field to the owner's list, which happens before the entry is
                // removed.
                synchronized (owner) {
                    if (size() > zzv.zza(owner)) {
                        zzu evicted = (zzu) entry.getValue();
                        zzv.zzc(owner).add(new Pair<>((String) entry.getKey(), evicted.zzb));
                        return size() > zzv.zza(owner);
                    }
                    return false;
                }
        }
    }
}
