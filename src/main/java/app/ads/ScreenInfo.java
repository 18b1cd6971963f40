/*
 * Takes a snapshot of the display size in density-independent pixels, plus its dpi, from the
 * application context's display metrics.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import util.DialogHelper;

public final class ScreenInfo {
    public int widthDp;
    public int heightDp;
    public int densityDpi;

    
    public static ScreenInfo fromDisplay() {
        Context context = DialogHelper.getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        float widthPixels = displayMetrics.widthPixels;
        float heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // Pixels divided by density, truncated toward zero: 1080 px at density 3.0 gives 360 dp,
        // and 1081 px also gives 360.
        int widthDp = (int) (widthPixels / density);
        int heightDp = (int) (heightPixels / density);
        int densityDpi = displayMetrics.densityDpi;

        ScreenInfo screenInfo = new ScreenInfo();
        screenInfo.widthDp = widthDp;
        screenInfo.heightDp = heightDp;
        screenInfo.densityDpi = densityDpi;

        return screenInfo;
    }

    public ScreenInfo() {
    }
}
