/*
 * Wraps a PersistentInstallMap built from a TrackedInstall snapshot taken at construction. It also
 * formats millisecond values as whole seconds; for example, 5500 and 2000 give "time=5&delta=2".
 */
package app.ads;

import app.proto.TrackedInstall;

public final class TimeDeltaParams
{
    public final PersistentInstallMap params;
    
    public TimeDeltaParams() {
        this.params = new PersistentInstallMap(TrackedInstall.instance.snapshot());
    }
    
    public static String buildDeltaQuery(final long time, final long delta) {
        return "time=" + time / 1000L + "&delta=" + delta / 1000L;
    }
}
