/*
 * A Runnable that defers a call taking two ints and one target, chosen by which constructor set
 * kind. Kind 0 passes the surface edge first and then the ints to SurfaceEdge.c. Kind 1 passes the
 * ints first and the consumer last to its static a. Both keep the ints in the order given to their
 * constructor.
 */
package androidx.camera.core.processing;

import androidx.window.area.WindowAreaControllerImpl;

public final class o_2 implements Runnable {

    public final int kind;

    public final int first;

    public final int second;

    public final Object target;

    public o_2(int first, int second, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer rearDisplayPresentationSessionConsumer) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.target = rearDisplayPresentationSessionConsumer;
    }

    public o_2(SurfaceEdge surfaceEdge, int first, int second) {
        this.kind = 0;
        this.target = surfaceEdge;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SurfaceEdge.c((SurfaceEdge) this.target, this.first, this.second);
                return;
            default:
                // Any kind other than 0 lands here, though only the consumer constructor sets a
                // value other than 0.
                WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer.a(this.first, this.second, (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) this.target);
                return;
        }
    }
}
