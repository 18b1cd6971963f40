/*
 * Handles the result of a camera surface request in one of two ways, chosen by which constructor
 * built the object and recorded in kind. Kind 0 passes its processor, surface texture and surface,
 * together with the result, to DualSurfaceProcessor.c. Kind 1 releases the preview surface. For
 * result codes other than the four quiet ones, kind 1 then posts a text message as a PendingCall
 * through the poster of the fragment's owner.
 */
package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import preview.AppBrainFragment;
import preview.PendingCall;
import preview.PreviewSurfaceHost;
import preview.TaskPoster;

public final class a implements Consumer {

    public final int kind;

    public final Object target;

    public final Surface surface;

    /**
     * Holds the fragment for kind 1 and the surface texture for kind 0, and accept casts it by
     * kind.
     */
    public final Object argument;

    public a(PreviewSurfaceHost host, Surface surface, AppBrainFragment appBrainFragment) {
        this.kind = 1;
        this.target = host;
        this.surface = surface;
        this.argument = appBrainFragment;
    }

    public a(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.kind = 0;
        this.target = processor;
        this.argument = surfaceTexture;
        this.surface = surface;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                DualSurfaceProcessor.c((DualSurfaceProcessor) this.target, (SurfaceTexture) this.argument, this.surface, (SurfaceRequest.Result) value);
                return;
            default:
                PreviewSurfaceHost host = (PreviewSurfaceHost) this.target;
                AppBrainFragment appBrainFragment = (AppBrainFragment) this.argument;
                SurfaceRequest.Result result = (SurfaceRequest.Result) value;
                // Throws NullPointerException if host is null, before the surface is released or
                // the result is read.
                host.getClass();
                // The surface is released on every result, success included, before the code is
                // checked.
                this.surface.release();
                int resultCode = result.getResultCode();
                // These codes end quietly; an invalid surface posts the "could not be used" message
                // and any other code posts the "unrecognizable code" one.
                if (resultCode == SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY
                        || resultCode == SurfaceRequest.Result.RESULT_REQUEST_CANCELLED
                        || resultCode == SurfaceRequest.Result.RESULT_SURFACE_ALREADY_PROVIDED
                        || resultCode == SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE) {
                    return;
                }
                // For example, a code c equal to RESULT_INVALID_SURFACE keeps "c: Provided surface
                // could not be used by the camera."; any other unlisted code replaces it.
                String message = resultCode + ": Provided surface could not be used by the camera.";
                if (resultCode != SurfaceRequest.Result.RESULT_INVALID_SURFACE) {
                    message = resultCode + ": Attempt to provide a surface resulted with unrecognizable code.";
                }
                ((TaskPoster) appBrainFragment.owner.poster).post(new PendingCall(1, appBrainFragment, message));
                return;
        }
    }
}
