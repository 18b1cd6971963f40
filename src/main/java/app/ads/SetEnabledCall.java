/*
 * A remote call that passes its stored flag to a zzaz client through zzI, then completes the task
 * with a null result. The int constructor gives false for mode 6 and true for any other mode; the
 * no-argument constructor gives false.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetEnabledCall implements RemoteCall {
    public boolean enabled;

    public SetEnabledCall() {
        this.enabled = false;
    }

    public SetEnabledCall(int mode) {
        this.enabled = mode != 6;
    }

    public SetEnabledCall(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object completionSource) throws RemoteException {
        boolean enabled = this.enabled;
        zzaz service = (zzaz) client;
        TaskCompletionSource source = (TaskCompletionSource) completionSource;
        service.zzI(enabled);
        // If zzI throws, this line is never reached and the exception propagates from accept,
        // leaving the task incomplete.
        source.setResult(null);
    }
}
