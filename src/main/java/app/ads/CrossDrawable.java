/*
 * A shape drawable that paints its oval with the normal paint and then strokes an X over it with a
 * separate paint.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

public final class CrossDrawable extends ShapeDrawable {
    public final Paint crossPaint;

    public CrossDrawable(OvalShape shape, Paint paint) {
        super(shape);
        this.crossPaint = paint;
    }

    // Draws an X inset by 30% on each side of the shape
    @Override
    public final void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // Fills the oval first so the cross is drawn on top.
        super.onDraw(shape, canvas, paint);
        // For a 100 by 60 shape the inset is 30 by 18, so the lines run from (30,18) to (70,42)
        // and from (30,42) to (70,18).
        int insetX = (int) (shape.getWidth() * 0.3f);
        int insetY = (int) (shape.getHeight() * 0.3f);
        int width = (int) shape.getWidth();
        int height = (int) shape.getHeight();
        canvas.drawLine(insetX, insetY, width - insetX, height - insetY, this.crossPaint);
        canvas.drawLine(insetX, height - insetY, width - insetX, insetY, this.crossPaint);
    }
}
