/*
 * Acts as an ActivityFilter that passes requests once lastTime reaches the requested delay, and as
 * a RemoteCall that passes lastTime and a pending intent to a location client and then completes
 * the task. The static instance field is shared by all callers.
 */
package app.ads;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.api.ActivityRecord;
import app.api.RequestOptions;
import app.status.FailureReason;

public final class LocationRequestCall implements ActivityFilter, RemoteCall {
        public static LocationRequestCall instance;
        public long lastTime;
        public Object pendingIntent;

        /**
         * Only the value 2 sets pendingIntent, to FailureReason.REASON_UNKNOWN; any other value
         * leaves it null. lastTime is 0 in both cases.
         */
        public LocationRequestCall(int dummy) {
            if (dummy != 2) {
                lastTime = 0L;
                return;
            }
            lastTime = 0L;
            pendingIntent = FailureReason.REASON_UNKNOWN;
        }

        @Override
        public final boolean isReady(ActivityRecord request) {
            // Only type 2 requests carry their own RequestOptions; every other type uses the
            // defaults.
            RequestOptions options =
                    request.type == 2 ?
                            (RequestOptions)request.payload : RequestOptions.DEFAULT;
            long delay = options.delayMs;
            // The threshold is never below 5000, e.g. a delay of 3000 needs lastTime of at least
            // 5000, while a delay of 8000 needs 8000.
            return this.lastTime >= Math.max(delay, 5000L);
        }

        @Override
        public final void accept(Object aObj, Object bObj) throws RemoteException {
            // pendingIntent is stored as Object and cast here, so it must hold a PendingIntent
            // when the call runs.
            PendingIntent intent = (PendingIntent) pendingIntent;

            zzaz zzazVar = (zzaz) aObj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) bObj;
            zzazVar.zzq(lastTime, intent);
            // The task completes with null once zzq returns; if zzq throws, the task is left
            // incomplete.
            taskCompletionSource.setResult(null);
        }

        public LocationRequestCall() {
        }
    }
