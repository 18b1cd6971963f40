/*
 * ResultHolder that loads a sample value from the current ThemeHolder and turns it into a yes or
 * no for the callback. Values below 5000 always give false. Otherwise the answer is true with
 * probability from "bmedsample" when the banner's controller is active, or from "bsample" when it
 * is not, each defaulting to 1.0.
 */
package app.ads;

import app.core.Consumer2;
import app.core.ResultHolder;
import app.core.ThemeHolder;

public final class SampleGate extends ResultHolder
{
    public final Consumer2 callback;
    public final BannerController state;
    
    public SampleGate(final BannerController state, final ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }
    
    @Override
    public final Object load() {
        return ThemeHolder.current().getSampleValue();
    }
    
    @Override
    public final void onResult(final Object sample) {
        boolean accept = false;
        if ((int)sample >= 5000) {
            final double random = Math.random();
            String configKey;
            if (this.state.listener.active) {
                configKey = "bmedsample";
            }
            else {
                configKey = "bsample";
            }
            // The configured probability is clamped to the range 0 to 1, so 1.7 behaves as 1.0 and
            // -0.2 never accepts.
            if (random < Math.max(0.0, Math.min(1.0, ConfigHolder.instance.getDouble(configKey, 1.0)))) {
                accept = true;
            }
        }
        this.callback.accept(accept);
    }
}
