package androidx.camera.core.processing;

import androidx.window.area.WindowAreaControllerImpl;

/**
 * Kind 0 forwards an edge and two ints; kind 1 forwards two ints and a consumer, with the consumer
 * passed last.
 */
public final class o_2 implements Runnable {

    public final int a;

    public final int b;

    public final int c;

    public final Object d;

    /**
     * Sets kind 1; run() treats every kind other than 0 the same way, so this is the only other
     * behavior.
     */
    public o_2(int first, int second, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer rearDisplayPresentationSessionConsumer) {
        this.a = 1;
        this.b = first;
        this.c = second;
        this.d = rearDisplayPresentationSessionConsumer;
    }

    public o_2(SurfaceEdge surfaceEdge, int first, int second) {
        this.a = 0;
        this.d = surfaceEdge;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                SurfaceEdge.c((SurfaceEdge) this.d, this.b, this.c);
                return;
            default:
                WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer.a(this.b, this.c, (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) this.d);
                return;
        }
    }
}
