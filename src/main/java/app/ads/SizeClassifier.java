/*
 * Base for objects that create an AdapterInfo for a given size, with classify mapping pixel
 * dimensions to a size class.
 */
package app.ads;

import app.core.ThemeHolder;
import app.dispatch.AdapterInfo;

public abstract class SizeClassifier
{
    /**
     * Returns 1 for a width of at least 200 dp, 2 for at least 50 by 50 dp, and 3 otherwise. A
     * zero width or height gives 3; for example, 120 by 40 dp gives 3.
     */
    public static int classify(final int width, final int height) {
        if (width != 0 && height != 0) {
            if (width >= ThemeHolder.dp(200.0f)) {
                return 1;
            }
            if (width >= ThemeHolder.dp(50.0f) && height >= ThemeHolder.dp(50.0f)) {
                return 2;
            }
        }
        return 3;
    }
    
    public abstract AdapterInfo create(final int width, final int height);
}
