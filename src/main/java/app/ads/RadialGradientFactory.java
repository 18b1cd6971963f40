/*
 * Gives a ShapeDrawable a radial gradient centered in the shape, with a radius of half its width.
 * The first color holds steady out to 1 - radius/halfWidth and then fades to transparent at the
 * edge; for example, width 200 and radius 20 fade from 0.8 to 1.0.
 */
package app.ads;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class RadialGradientFactory extends ShapeDrawable.ShaderFactory
{
    public final int radius;
    
    public RadialGradientFactory(final int radius) {
        this.radius = radius;
    }
    
    @Override
    public final Shader resize(final int width, final int height) {
        final float halfWidth = width / 2.0f;
        return new RadialGradient(width / 2, height / 2, halfWidth, new int[] { -1879048192, -1879048192, 0 }, new float[] { 0.0f, 1.0f - this.radius / halfWidth, 1.0f }, Shader.TileMode.CLAMP);
    }
}
