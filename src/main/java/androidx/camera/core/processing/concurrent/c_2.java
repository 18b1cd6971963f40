/*
 * Runs one deferred action, picked by an integer kind, over six stored values. Kinds 0 to 3 cast
 * the values and pass them, in stored order, to a static method of another class. Any other kind
 * decodes an image byte array and re-encodes it as PNG into a file. It then places the file's
 * content URI on the clipboard and reports success or an error to a result callback. run returns
 * nothing, so in the clipboard case that callback is the only outcome.
 */
package androidx.camera.core.processing.concurrent;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import channel.ResultCallback;

import clipboard.ImageClipboardHandler;

import com.applovin.impl.j4_2;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.u4;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import k3.d_2;

import reply.ReplyResult;

public final class c_2 implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    /**
     * Kind comes last in the parameter list but only selects the case; the six values are stored
     * by position, and their meaning depends on kind.
     */
    public c_2(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                DualSurfaceProcessorNode.b((DualSurfaceProcessorNode) first, (CameraInternal) second, (CameraInternal) third, (SurfaceEdge) fourth, (SurfaceEdge) fifth, (Map.Entry) sixth);
                return;
            case 1:
                MediationServiceImpl.a((MediationServiceImpl) first, (j4_2) second, (g_2) third, (MaxAdapterParametersImpl) fourth, (u4) fifth, (Activity) sixth);
                return;
            case 2:
                MaxFullscreenAdImpl.d((MaxFullscreenAdImpl) first, (String) second, (String) third, (Activity) fourth, (ViewGroup) fifth, (Lifecycle) sixth);
                return;
            case 3:
                g_2.m((g_2) first, (MaxSignalProvider) second, (MaxAdapterSignalCollectionParameters) third, (Activity) fourth, (u4) fifth, (j4_2) sixth);
                return;
            default:
                // Writes the image as PNG to the file and puts its content URI on the clipboard.
                d_2.i((byte[]) first, "$image");
                File file = (File) second;
                d_2.i(file, "$file");
                ImageClipboardHandler handler = (ImageClipboardHandler) third;
                d_2.i(handler, "this$0");
                ContentResolver contentResolver = (ContentResolver) fourth;
                ClipboardManager clipboardManager = (ClipboardManager) fifth;
                d_2.i(clipboardManager, "$manager");
                ResultCallback result = (ResultCallback) sixth;
                d_2.i(result, "$result");
                try {
                    // decodeByteArray returns null for bytes it cannot decode; compress then
                    // throws NullPointerException, which the outer catch turns into an error
                    // reply.
                    Bitmap bitmap = BitmapFactory.decodeByteArray((byte[]) first, 0, ((byte[]) first).length);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // The file is opened only after the PNG is fully buffered in memory, so a
                    // decode or compress failure never opens or truncates the file.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        try {
                            byteArrayOutputStream.writeTo(fileOutputStream);
                        } catch (Throwable failure) {
                            try {
                                throw failure;
                            } catch (Throwable rethrown) {
                                // On a write failure, the stream and the failure go to d_2.k
                                // before the failure is rethrown to the catch below.
                                d_2.k(fileOutputStream, failure);
                                throw rethrown;
                            }
                        }
                        d_2.k(fileOutputStream, null);
                        Context context = handler.context;
                        // A null context makes throw null raise NullPointerException, which the
                        // enclosing catch reports as an error reply instead of crashing run.
                        if (context == null) {
                            d_2.m0("context");
                            throw null;
                        }
                        StringBuilder sb = new StringBuilder();
                        Context providerContext = handler.context;
                        if (providerContext == null) {
                            d_2.m0("context");
                            throw null;
                        }
                        // The provider authority is the package name plus ".provider", so package
                        // p gives "p.provider". getUriForFile throws if the file lies outside that
                        // provider's configured paths, which also ends in an error reply.
                        clipboardManager.setPrimaryClip(ClipData.newUri(contentResolver, "image.png", FileProvider.getUriForFile(context, sb.append(providerContext.getPackageName()).append(".provider").toString(), file)));
                        ((ReplyResult) result).success(null);
                        return;
                    } catch (Exception e) {
                        ((ReplyResult) result).error("Error", "Failed to write image", e.getMessage());
                        return;
                    }
                } catch (Exception ex) {
                    ((ReplyResult) result).error("Error", "Failed to write image", ex.getMessage());
                    return;
                }
        }
    }
}
