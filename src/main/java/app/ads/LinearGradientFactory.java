/*
 * Gives a ShapeDrawable a vertical linear gradient through the given colors. It is rebuilt on
 * every resize so it runs from the top edge to the current height, with colors evenly spaced
 * because no positions are given, and is clamped past the ends.
 */
package app.ads;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class LinearGradientFactory extends ShapeDrawable.ShaderFactory
{
    public final int[] colors;
    
    public LinearGradientFactory(final int[] colors) {
        this.colors = colors;
    }
    
    @Override
    public final Shader resize(final int width, final int height) {
        return new LinearGradient(0.0f, 0.0f, 0.0f, height, this.colors, null, Shader.TileMode.CLAMP);
    }
}
