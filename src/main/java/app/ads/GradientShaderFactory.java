/*
 * Builds a new shader each time the ShapeDrawable is resized, chosen by mode. Modes 0 and 1 give
 * vertical linear gradients over the height with different colour sets. Any other mode gives a
 * radial gradient centred in the shape, with a radius of half the width. Points past the last stop
 * take the end colour.
 */
package app.ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  public final int mode;
  public final Object owner;

  public GradientShaderFactory(Object owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final Shader resize(int width, int height) {
    float[] positions;
    int[] colors;

    // Modes 0 and 1 are vertical gradients over the height, with a thin band in the top 4% and one
    // flat colour from 4% to 80%.
    switch (mode) {
      case 0:
        colors = new int[] {-10908144, -6372760, -8343745, -8343745, -10908144};
        positions = new float[] {0f, 0.02f, 0.04f, 0.8f, 1f};
        return new LinearGradient(0f, 0f, 0f, height, colors, positions,
            Shader.TileMode.CLAMP);
      case 1:
        colors = new int[] {-14408668, -10000280, -12763586, -12763586, -14408668};
        positions = new float[] {0f, 0.02f, 0.04f, 0.8f, 1f};
        return new LinearGradient(0f, 0f, 0f, height, colors, positions,
            Shader.TileMode.CLAMP);
      default:
        colors = new int[] {-1593835521, 1358954495, 687865855, 150994943, 16777215};
        positions = new float[] {0f, 0.30f, 0.56f, 0.82f, 1f};
        // Centre and radius come from width and height; e.g. width 200, height 100 gives centre
        // (100, 50) and radius 100, so the gradient runs past the top and bottom edges.
        return new RadialGradient(width / 2, height / 2,
                width / 2f, colors, positions, Shader.TileMode.CLAMP);
    }
  }
}
