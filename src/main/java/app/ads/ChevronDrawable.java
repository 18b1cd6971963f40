/*
 * Draws two stroked chevrons pointing right in the config's foreground colour. The second is a
 * copy of the first, shifted right by the bounds' width. The copy is only computed in
 * onBoundsChange, so it stays empty until bounds are set.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ChevronDrawable extends Drawable {
  public final Path arrow;
  public final Path shiftedArrow = new Path();
  public final Paint paint = new Paint();

  /**
   * The tip is at (i, cy) and the arms reach cx to the left and cx up and down; e.g. i 20, cy 10,
   * cx 6 gives points (14,4), (20,10), (14,16).
   */
  public ChevronDrawable(AdConfig config, int strokeWidth, int i, int cx, int cy) {
    paint.setColor(config.colors.foregroundColor);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStyle(Paint.Style.STROKE);

    arrow = new Path();
    arrow.moveTo(i - cx, cy - cx);
    arrow.lineTo(i, cy);
    arrow.lineTo(i - cx, cy + cx);
  }

  @Override
  public final void draw(Canvas canvas) {
    canvas.drawPath(arrow, paint);
    canvas.drawPath(shiftedArrow, paint);
  }

  @Override
  public final int getOpacity() {
    return 0;
  }

  @Override
  public final void onBoundsChange(Rect rect) {
    super.onBoundsChange(rect);
    // Offsetting into a destination path leaves arrow unchanged, so repeated bounds changes do not
    // pile up shifts.
    arrow.offset(rect.width(), 0, shiftedArrow);
  }

  @Override
  public final void setAlpha(int i) {
    // Do nothing
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    // Do nothing
  }
}
