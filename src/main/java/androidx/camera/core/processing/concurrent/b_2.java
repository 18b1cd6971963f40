package androidx.camera.core.processing.concurrent;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.LayoutSettings;

import functions.TriFunction;

/**
 * A three-argument function that casts its arguments in order to a dynamic range and two layout
 * settings and returns a new DualSurfaceProcessor built from them.
 */
public final class b_2 implements TriFunction {
    @Override // functions.TriFunction
    public final Object invoke(Object dynamicRange, Object firstLayout, Object secondLayout) {
        return new DualSurfaceProcessor((DynamicRange) dynamicRange, (LayoutSettings) firstLayout, (LayoutSettings) secondLayout);
    }
}
