/*
 * Maps BannerSize ordinals to onMeasure's switch cases; unset entries stay 0, reaching default.
 */
package app.ads;

import api.BannerSize;

public abstract class BannerSizeMap {
    // Indexed by BannerSize ordinal
    public static final int[] MAP = new int[BannerSize.values().length];
    static {
        MAP[0] = 1;
        MAP[1] = 2;
        MAP[3] = 3;
    }
}
