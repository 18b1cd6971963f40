package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import preview.AppBrainFragment;
import preview.PendingCall;
import preview.PreviewSurfaceHost;
import preview.TaskPoster;

/**
 * Kind 0 forwards to the processor; kind 1 releases the surface and reports unusable results to
 * the fragment's owner.
 */
public final class a implements Consumer {

    public final int a;

    public final Object c;

    public final Surface b;

    public final Object d;

    public a(PreviewSurfaceHost host, Surface surface, AppBrainFragment appBrainFragment) {
        this.a = 1;
        this.c = host;
        this.b = surface;
        this.d = appBrainFragment;
    }

    public a(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.a = 0;
        this.c = processor;
        this.d = surfaceTexture;
        this.b = surface;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        switch (this.a) {
            case 0:
                DualSurfaceProcessor.c((DualSurfaceProcessor) this.c, (SurfaceTexture) this.d, this.b, (SurfaceRequest.Result) value);
                return;
            default:
                PreviewSurfaceHost host = (PreviewSurfaceHost) this.c;
                AppBrainFragment appBrainFragment = (AppBrainFragment) this.d;
                SurfaceRequest.Result result = (SurfaceRequest.Result) value;
                // Throws NullPointerException for a null host before the surface is released.
                host.getClass();
                // Released for every result code, before the code is examined.
                this.b.release();
                int resultCode = result.getResultCode();
                // These codes end quietly; code 2 posts the "could not be used" message and any
                // other code posts the "unrecognizable code" one.
                if (resultCode == 0 || resultCode == 1 || resultCode == 3 || resultCode == 4) {
                    return;
                }
                String message = result.getResultCode() + ": Provided surface could not be used by the camera.";
                if (result.getResultCode() != 2) {
                    message = result.getResultCode() + ": Attempt to provide a surface resulted with unrecognizable code.";
                }
                ((TaskPoster) appBrainFragment.owner.poster).post(new PendingCall(1, appBrainFragment, message));
                return;
        }
    }
}
