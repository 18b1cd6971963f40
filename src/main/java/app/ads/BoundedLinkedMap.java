package app.ads;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map that drops its eldest entry once it grows past a bound; mode selects which
 * bound applies.
 */
public final class BoundedLinkedMap extends LinkedHashMap {
    public final int mode;
    public final Object owner;

    public BoundedLinkedMap(Object obj, int i) {
        super();
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        int i = this.mode;
        boolean z = true;
        switch (i) {
            case 0:
                // Mode 0 keeps at most 32 entries, so the 33rd insertion evicts the eldest.
                return size() > 32;
            default:
                zzv zzvVar = (zzv) this.owner;
                // Other modes read the limit from owner under its lock, and record the evicted key
                // with its zzb value before the entry goes.
                synchronized (zzvVar) {
                    zzv zzvVar2 = (zzv) this.owner;
                    if (size() > zzv.zza(zzvVar2)) {
                        zzu zzuVar = (zzu) entry.getValue();
                        zzv.zzc(zzvVar2).add(new Pair<>((String) entry.getKey(), zzuVar.zzb));
                        if (size() <= zzv.zza((zzv) this.owner)) {
                            z = false;
                        }
                        return z;
                    }
                    return false;
                }
        }
    }
}
