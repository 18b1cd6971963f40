package app.ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  public final int mode;
  public final Object owner;

  public GradientShaderFactory(Object objectHolder, int i) {
    mode = i;
    owner = objectHolder;
  }

  @Override
  public final Shader resize(int i, int i2) {
    float[] fArr;
    int[] iArr;

    // Modes 0 and 1 are vertical gradients over height i2, with a thin band in the top 4% and one
    // flat colour from 4% to 80%.
    switch (mode) {
      case 0:
        iArr = new int[] {-10908144, -6372760, -8343745, -8343745, -10908144};
        fArr = new float[] {0f, 0.02f, 0.04f, 0.8f, 1f};
        return new LinearGradient(0f, 0f, 0f, i2, iArr, fArr,
            Shader.TileMode.CLAMP);
      case 1:
        iArr = new int[] {-14408668, -10000280, -12763586, -12763586, -14408668};
        fArr = new float[] {0f, 0.02f, 0.04f, 0.8f, 1f};
        return new LinearGradient(0f, 0f, 0f, i2, iArr, fArr,
            Shader.TileMode.CLAMP);
      default:
        iArr = new int[] {-1593835521, 1358954495, 687865855, 150994943, 16777215};
        fArr = new float[] {0f, 0.30f, 0.56f, 0.82f, 1f};
        // Default is a radial gradient centred in the bounds with radius half the width; five
        // colours and five stops must match in count.
        return new RadialGradient(i / 2, i2 / 2,
                i / 2f, iArr, fArr, Shader.TileMode.CLAMP);
    }
  }
}
