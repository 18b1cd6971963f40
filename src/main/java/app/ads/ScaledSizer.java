/*
 * Holds a pixel width and height with a colour scheme, and works out the scale needed to fit them
 * into a box given in density-independent units.
 */
package app.ads;

import app.util.ThemeHolder;

public abstract class ScaledSizer {
  public final int width;
  public final int height;
  public final ColorScheme clr;

  public ScaledSizer(int width, int height, ColorScheme colorScheme) {
    this.width = width;
    this.height = height;
    this.clr = colorScheme;
  }

  public final ScreenMetrics scaleFor(int max_width, int max_height) {
    float density = ThemeHolder.density;
    // The scale is the smaller of the two ratios; e.g. 300 by 200 pixels in a 100 by 100 box at
    // density 2 gives min(1.5, 1.0) = 1.0.
    float min = Math.min(((float)this.width) / (max_width * density), ((float)this.height)
        / (max_height * density));
    // A zero width or height would give scale 0, so it falls back to 1.
    if (min == 0.0f) {
      min = 1.0f;
    }
    ScreenMetrics metrics = new ScreenMetrics();
    metrics.scale = min;
    return metrics;
  }
}
