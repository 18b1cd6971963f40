/*
 * Runs one of three unrelated jobs, chosen by kind, on a target object cast to the type that job
 * needs. Kind 0 probes a billing service for the highest API levels it accepts for subscriptions
 * and in-app purchases, sets the matching feature flags on the connection's client, logs the
 * outcome and reports a BillingResult to the connection. Kind 1 builds an ads client from the
 * owner's version string and returns it wrapped in a zzava. Any other kind opens a storage
 * download request, checks its status and ETag, and returns the response stream. Pairing a kind
 * with the wrong target type makes call() throw ClassCastException.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzaux;
import com.google.android.gms.internal.ads.zzauz;
import com.google.android.gms.internal.ads.zzava;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzlo;
import com.google.android.gms.internal.play_billing.zzlq;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.network.StorageRequest;
import app.network.StreamGetRequest;

/**
 * Pairs a target with a kind so one Callable class can carry several jobs. call() switches on kind
 * and casts target once per branch.
 */
public final class SwitchCallable implements Callable {
    /**
     * 0 selects billing setup and 1 selects the ads wrapper. Every other value falls through to
     * the storage-stream branch.
     */
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first, then kind. Callers must keep this order even though the
     * fields are declared the other way round.
     */
    public SwitchCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                {
                    BillingServiceConnection connection = (BillingServiceConnection) this.target;
                    int previousState;
                    // Field c is read under the lock object client.b. When c equals 3 the job
                    // returns null at once, with no logging and no reported result. Otherwise c is
                    // saved in previousState, which later picks the logging style.
                    synchronized (connection.client.b) {
                        if (connection.client.c == 3) {
                            return null;
                        }
                        previousState = connection.client.c;
                    }
                    Bundle bundle;
                    if (!TextUtils.isEmpty(null)) {
                        bundle = new Bundle();
                        bundle.putString("accountName", null);
                        com.android.billingclient.api.a client = connection.client;
                        zze.zzc(bundle, client.d, client.F);
                    } else {
                        bundle = null;
                    }
                    int response;
                    int errorCode;
                    int detailedLog;
                    String errorDetail;
                    // The labelled blocks split the paths. Leaving checked normally means response
                    // and errorCode were set by the probes. Leaving failed means an exception is
                    // held in failure and gets classified below.
                    checked: {
                        Exception failure;
                        failed: {
                            zzan service;
                            try {
                                // Only this read of the service happens under the lock. The probes
                                // that follow run unlocked, which is why c is checked again before
                                // the success state is set.
                                synchronized (connection.client.b) {
                                    service = connection.client.i_3;
                                }
                            } catch (Exception caught) {
                                failure = caught;
                                break failed;
                            }
                            // A null service skips the probes and goes to the block after
                            // connected. That block calls G(0), records code 119 with
                            // serviceMissing, reports it and returns null.
                            if (service != null) {
                                connected: {
                                    ConnectionCallback callback;
                                    try {
                                        String packageName = connection.client.g.getPackageName();
                                        response = 3;
                                        // probe the highest API level that supports subscriptions
                                        int subsLevel = 23;
                                        // Counts down from 23 and stops at the first level the
                                        // service answers with 0. If no level down to 3 does,
                                        // subsLevel becomes 0. For example, if level 17 is the
                                        // first to return 0, subsLevel is 17, l and k are both
                                        // true, and errorCode is 1.
                                        while (true) {
                                            if (subsLevel < 3) {
                                                subsLevel = 0;
                                                break;
                                            }
                                            // With a null bundle the probe uses zzy. Otherwise it
                                            // uses zzc and passes the bundle along.
                                            if (bundle == null) {
                                                response = service.zzy(subsLevel, packageName, "subs");
                                            } else {
                                                response = service.zzc(subsLevel, packageName, "subs", bundle);
                                            }
                                            if (response == 0) {
                                                zze.zzk("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                                                break;
                                            }
                                            subsLevel--;
                                        }
                                        com.android.billingclient.api.a client = connection.client;
                                        client.l = subsLevel >= 5;
                                        client.k = subsLevel >= 3;
                                        // errorCode only matters if setup later fails. 9 marks
                                        // missing subscription support. The in-app probe below
                                        // overwrites response, so missing subscription support
                                        // alone does not fail setup.
                                        if (subsLevel < 3) {
                                            zze.zzk("BillingClient",
                                                    "In-app billing API does not support subscription on this device.");
                                            errorCode = 9;
                                        } else {
                                            errorCode = 1;
                                        }
                                        // probe the highest API level that supports in-app purchases
                                        for (int inAppLevel = 23; inAppLevel >= 3; inAppLevel--) {
                                            if (bundle == null) {
                                                response = service.zzy(inAppLevel, packageName, "inapp");
                                            } else {
                                                response = service.zzc(inAppLevel, packageName, "inapp", bundle);
                                            }
                                            if (response == 0) {
                                                connection.client.m = inAppLevel;
                                                zze.zzk("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                                break;
                                            }
                                        }
                                        com.android.billingclient.api.a inAppClient = connection.client;
                                        int inAppVersion = inAppClient.m;
                                        // Each flag is true when m reaches its threshold. For
                                        // example, m = 17 sets u, t, s, r, q, p, o and n to true
                                        // and A, z, y, x, w and v to false.
                                        inAppClient.A = inAppVersion >= 23;
                                        inAppClient.z = inAppVersion >= 22;
                                        inAppClient.y = inAppVersion >= 21;
                                        inAppClient.x = inAppVersion >= 20;
                                        inAppClient.w = inAppVersion >= 19;
                                        inAppClient.v = inAppVersion >= 18;
                                        inAppClient.u = inAppVersion >= 17;
                                        inAppClient.t = inAppVersion >= 16;
                                        inAppClient.s = inAppVersion >= 15;
                                        inAppClient.r = inAppVersion >= 14;
                                        inAppClient.q = inAppVersion >= 12;
                                        inAppClient.p = inAppVersion >= 9;
                                        inAppClient.o = inAppVersion >= 8;
                                        inAppClient.n = inAppVersion >= 6;
                                        // errorCode 36 replaces 9 or 1 when the stored in-app
                                        // level is below 3.
                                        if (inAppVersion < 3) {
                                            zze.zzl("BillingClient",
                                                    "In-app billing API version 3 is not supported on this device.");
                                            errorCode = 36;
                                        }
                                        // A non-zero final response resets the client with G(0).
                                        // Control then leaves connected with errorDetail null, so
                                        // the failure logging and setupFailed report run below.
                                        if (response != 0) {
                                            if (previousState == 1) {
                                                detailedLog = 0;
                                            } else {
                                                detailedLog = 1;
                                            }
                                            connection.client.G(0);
                                            break connected;
                                        }
                                        // c is checked again under the lock because it may have
                                        // changed during the unlocked probes. A 3 here abandons
                                        // the job. Otherwise G(2) is set and the callback f is
                                        // captured while the lock is still held.
                                        synchronized (connection.client.b) {
                                            if (connection.client.c == 3) {
                                                return null;
                                            }
                                            if (previousState == 1) {
                                                detailedLog = 0;
                                            } else {
                                                detailedLog = 1;
                                            }
                                            connection.client.G(2);
                                            if (connection.client.f != null) {
                                                callback = connection.client.f;
                                            } else {
                                                callback = null;
                                            }
                                        }
                                    } catch (Exception caught) {
                                        failure = caught;
                                        break failed;
                                    }
                                    // onConnected runs outside the lock and receives flag y, which
                                    // is true when m is at least 21. An exception thrown from it
                                    // takes the same failure path as a probe error.
                                    if (callback != null) {
                                        try {
                                            callback.onConnected(connection.client.y);
                                        } catch (Exception caught) {
                                            failure = caught;
                                            break failed;
                                        }
                                    }
                                }
                                errorDetail = null;
                                break checked;
                            }
                            // Reached only when the service was null.
                            try {
                                connection.client.G(0);
                                com.android.billingclient.api.a client = connection.client;
                                BillingResult missing = StandardResults.serviceMissing;
                                client.W(119, 6, missing);
                                connection.reportResult(missing);
                                return null;
                            } catch (Exception caught) {
                                failure = caught;
                            }
                        }
                        // previousState 1 selects detailedLog 0 and any other state selects 1. The
                        // same rule is used on every path.
                        detailedLog = previousState == 1 ? 0 : 1;
                        zze.zzm("BillingClient", "Exception while checking if billing is supported; try to reconnect",
                                failure);
                        // DeadObjectException must be tested before RemoteException because it is
                        // a subclass. A dead binder gives 101, another RemoteException gives 100,
                        // SecurityException gives 102, and anything else gives 42.
                        if (failure instanceof DeadObjectException) {
                            errorCode = 101;
                        } else if (failure instanceof RemoteException) {
                            errorCode = 100;
                        } else if (failure instanceof SecurityException) {
                            errorCode = 102;
                        } else {
                            errorCode = 42;
                        }
                        // Descriptive text is kept only for the catch-all code 42.
                        errorDetail = errorCode == 42 ? ErrorText.describe(failure) : null;
                        connection.client.G(0);
                        // Setting response to 6 guarantees the failure branch below runs.
                        response = 6;
                    }
                    // When detailedLog is 0 the client logs through Y(6). Otherwise an event with
                    // entry code 0 is built and sent through EventLogger. A logging error is only
                    // written to the log and does not stop the result report.
                    if (response == 0) {
                        logSuccess: {
                            Throwable logError;
                            if (1 != detailedLog) {
                                try {
                                    connection.client.Y(6);
                                    break logSuccess;
                                } catch (Throwable caught) {
                                    logError = caught;
                                }
                            } else {
                                try {
                                    BillingLogger logger = connection.client.h;
                                    zzlo builder = zzlq.zzc();
                                    zzke entry = zzki.zzc();
                                    entry.zzn(0);
                                    builder.zza(entry);
                                    zzlq event = (zzlq) builder.zzf();
                                    ((EventLogger) logger).log(event);
                                    break logSuccess;
                                } catch (Throwable caught) {
                                    logError = caught;
                                }
                            }
                            zze.zzm("BillingClient", "Unable to log.", logError);
                        }
                        connection.reportResult(StandardResults.ok);
                    } else {
                        BillingResult result = StandardResults.setupFailed;
                        // When detailedLog is 0 the client logs through X with errorCode and the
                        // optional detail. Otherwise the entry carries result.a, result.b,
                        // errorCode and, when present, the detail text.
                        logFailure: {
                            Throwable logError;
                            if (1 != detailedLog) {
                                try {
                                    connection.client.X(errorCode, 6, result, errorDetail);
                                    break logFailure;
                                } catch (Throwable caught) {
                                    logError = caught;
                                }
                            } else {
                                try {
                                    zzke entry = zzki.zzc();
                                    entry.zzn(result.a);
                                    entry.zzm(result.b);
                                    entry.zzo(errorCode);
                                    if (errorDetail != null) {
                                        entry.zza(errorDetail);
                                    }
                                    BillingLogger logger = connection.client.h;
                                    zzlo builder = zzlq.zzc();
                                    builder.zzm((zzki) entry.zzf());
                                    zzlq event = (zzlq) builder.zzf();
                                    ((EventLogger) logger).log(event);
                                    break logFailure;
                                } catch (Throwable caught) {
                                    logError = caught;
                                }
                            }
                            zze.zzm("BillingClient", "Unable to log.", logError);
                        }
                        // setupFailed is reported whether or not logging succeeded.
                        connection.reportResult(StandardResults.setupFailed);
                    }
                    return null;
                }
            case 1:
                {
                    zzu owner = (zzu) this.target;
                    // The version string from the owner's zzm value configures a new zzaux, which
                    // builds the client returned inside a zzava.
                    String afmaVersion = zzu.zzm(owner).afmaVersion;
                    zzauz client = zzauz.zzu(zzu.zzc(owner), new zzaux(afmaVersion, false));
                    return new zzava(client);
                }
            default:
                {
                    com.google.firebase.storage.z_2 task = (com.google.firebase.storage.z_2) this.target;
                    task.m.e = false;
                    // Any request already stored in t is ended before it is replaced, so the task
                    // keeps only the newest request open.
                    StorageRequest previous = task.t;
                    if (previous != null) {
                        previous.end();
                    }
                    StreamGetRequest request = (StreamGetRequest) (task.t = new StreamGetRequest(task.l.b(), task.l.b.a, task.q));
                    // The request is handed to m.b, and its response code and exception are then
                    // copied onto the task.
                    task.m.b(request, false);
                    task.o = task.t.responseCode;
                    Exception error = task.t.exception;
                    // A request exception replaces n only when it is non-null. Otherwise any error
                    // already recorded on the task is kept.
                    task.n = error == null ? task.n : error;
                    int code = task.o;
                    // The stream opens only for status 308 or 2xx, with no recorded error and h
                    // equal to 4. For example, 206 passes and 404 throws.
                    if (code != 308 && (code < 200 || code >= 300) || task.n != null || task.h != 4) {
                        throw new IOException("Could not open resulting stream.");
                    }
                    String eTag = task.t.header("ETag");
                    // The ETag is compared only when the server sent a non-empty tag and one was
                    // stored earlier. For example, a stored "a" against a new "b" sets o to 409
                    // and throws.
                    if (!TextUtils.isEmpty(eTag)) {
                        String knownTag = task.u;
                        if (knownTag != null && !knownTag.equals(eTag)) {
                            task.o = 409;
                            throw new IOException("The ETag on the server changed.");
                        }
                    }
                    // The new tag is stored even when it is empty or null. That clears the earlier
                    // value, so the next response is not compared against it.
                    task.u = eTag;
                    StorageRequest current = task.t;
                    int length = current.contentLength;
                    // The caller receives the open response stream of the current request and is
                    // responsible for reading it.
                    return current.stream;
                }
        }
    }
}
