/*
 * Holds a read-only set of ad settings, copied field by field from a mutable AdStateBuilder, and
 * passes destroy and visibility calls on to the stored AdHandle. Fill the builder completely
 * before constructing this, because the constructor reads each builder field only once and later
 * builder changes are not seen.
 */
package app.ads;

import app.adunit.AdHandle;
import app.adunit.AdId;
import app.adunit.AdUnit;

public final class AdController
{
    public final AdId config;
    public final int count;
    public final boolean active;
    public final AdUnit primaryAd;
    public final AdUnit secondaryAd;
    public final String key;
    public final AdHandle listener;
    public final int retries;
    public final int x;
    public final int pendingCount;
    public final int y;
    
    public AdController(final AdStateBuilder adStateBuilder) {
        this.listener = adStateBuilder.listener;
        this.retries = adStateBuilder.retries;
        this.pendingCount = adStateBuilder.pendingCount;
        this.x = adStateBuilder.x;
        this.y = adStateBuilder.y;
        this.count = adStateBuilder.count;
        this.config = adStateBuilder.config;
        this.primaryAd = adStateBuilder.primaryAd;
        this.secondaryAd = adStateBuilder.secondaryAd;
        this.active = adStateBuilder.active;
        this.key = adStateBuilder.key;
    }
    
    /**
     * Does nothing when no handle was set; any Throwable from destroy is printed and swallowed, so
     * a failing handle does not pass its error up to the caller.
     */
    public final void release() {
        if (this.listener != null) {
            try {
                this.listener.destroy();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Uses the same null guard and print-and-swallow handling as release, so hiding or showing an
     * ad never propagates a handle failure.
     */
    public final void setVisible(final boolean visible) {
        if (this.listener != null) {
            try {
                this.listener.setVisible(visible);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
