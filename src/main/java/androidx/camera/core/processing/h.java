/*
 * A Runnable that defers one call chosen by kind and carries up to three stored values. Most kinds
 * cast the values and forward them to a static method of another class. Some cases do the work
 * inline instead: setting both ends of a link, handing a SafetyNet client to a task source, or
 * writing a non-fatal error event for the open session. Others send a one-record metrics batch or
 * pass a key and config value to a consumer. The values are fixed at construction and read only
 * when run is called, on whatever thread calls it.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.impl.b1_2;
import com.applovin.impl.b8;
import com.applovin.impl.g5;
import com.applovin.impl.j4_2;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.r0_2;
import com.applovin.impl.sdk.network.e;
import com.applovin.impl.t4;
import com.applovin.impl.u4;
import com.applovin.impl.v0_2;
import com.applovin.impl.v3_2;
import com.applovin.impl.y1_2;
import com.applovin.impl.z1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;

import config.ConfigValue;

import crashmeta.ErrorEventInfo;

import crashreport.CrashHandler;
import crashreport.CrashReporter;
import crashreport.ReportController;

import crashsession.SessionEventWriter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import linking.LinkEnd;
import linking.LinkSetter;

import links.Link;

import metrics.AppStatus;
import metrics.RecordBatch;
import metrics.RecordBatchBuilder;
import metrics.RequestRecord;
import metrics.SampleRecord;
import metrics.SpanRecord;

import transport.RecordSender;

/* Runs one of several deferred calls, chosen by the kind given at construction. */
public final class h implements Runnable {

    /**
     * Selects the case in run, and since it is final, an instance always performs the same call.
     */
    public final int kind;

    public final Object first;

    /**
     * Declared before second, but the constructors assign by name, so declaration order has no
     * effect on behaviour.
     */
    public final Object third;

    public final Object second;

    /**
     * Fixes the kind at 19 and stores the runnable in second and the string in third, the reverse
     * of the general constructor's argument order; case 19 reads them back that way, so the two
     * must change together.
     */
    public h(v3_2 target, String value, Runnable runnable) {
        this.kind = 19;
        this.first = target;
        this.third = value;
        this.second = runnable;
    }

    /**
     * The arguments are stored in order. Kinds 0 to 28 have their own case; 29 or any other value,
     * negative included, runs the default branch.
     */
    public h(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Casts happen only here, so a kind paired with values of the wrong types fails with
        // ClassCastException when run is called, not at construction.
        switch (kind) {
            case 0:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) first, (Runnable) second, (Runnable) third);
                return;
            case 1:
                InternalImageProcessor.b((InternalImageProcessor) first, (ImageProcessor.Request) second,
                        (CallbackToFutureAdapter.Completer) third);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) first, (SurfaceEdge) second, (Map.Entry) third);
                return;
            case 3:
                DualSurfaceProcessor.a((DualSurfaceProcessor) first, (Runnable) second, (Runnable) third);
                return;
            case 4:
                AudioSource.b((AudioSource) first, (Executor) second, (AudioSource.AudioSourceCallback) third);
                return;
            case 5:
                BufferedAudioStream.e((BufferedAudioStream) first, (AudioStream.AudioStreamCallback) second,
                        (Executor) third);
                return;
            case 6: {
                LinkSetter setter = (LinkSetter) first;
                LinkEnd start = (LinkEnd) second;
                LinkEnd end = (LinkEnd) third;
                // Replaces both ends of the setter's link, start first and then end; null ends are
                // stored as given.
                Link link = setter.link;
                link.start = start;
                link.end = end;
                return;
            }
            case 7:
                com.applovin.impl.adview.a.m((com.applovin.impl.adview.a) first, (String) second, (String) third);
                return;
            case 8:
                b1_2.a((b1_2) first, (com.applovin.impl.sdk.ad.b_2) second, (CustomTabsSession) third);
                return;
            case 9:
                b1_2.b((b1_2) first, (List) second, (CustomTabsSession) third);
                return;
            case 10:
                b8.e((b8) first, (e) second, (AppLovinPostbackListener) third);
                return;
            case 11:
                g5.e((g5) first, (u4) second, (t4.a) third);
                return;
            case 12:
                j4_2.d((j4_2) first, (Executor) second, (j4_2.b_2) third);
                return;
            case 13:
                l2.B((MaxAdReviewListener) first, (String) second, (MaxAd) third);
                return;
            case 14:
                MaxAdViewImpl.b((MaxAdViewImpl) first, (com.applovin.impl.mediation.ads.a.a_2) second,
                        (com.applovin.impl.mediation.d_2.b_2) third);
                return;
            case 15:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) first, (String) second, (MaxError) third);
                return;
            case 16:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) first,
                        (com.applovin.impl.sdk.network.d_2) second, (AppLovinPostbackListener) third);
                return;
            case 17:
                v0_2.b((v0_2) first, (r0_2) second, (Activity) third);
                return;
            case 18:
                v3_2.b((v3_2) first, (View) second, (List) third);
                return;
            case 19:
                v3_2.c((v3_2) first, (String) third, (Runnable) second);
                return;
            case 20:
                z1_2.b((z1_2) first, (y1_2) second, (List) third);
                return;
            case 21: {
                GoogleApiAvailability availability = (GoogleApiAvailability) first;
                Context context = (Context) second;
                TaskCompletionSource source = (TaskCompletionSource) third;
                // The returned status is not read; the call is made and the client is then set.
                availability.isGooglePlayServicesAvailable(context);
                // The availability status is always taken as success (0).
                if (0 == 0) {
                    source.setResult(SafetyNet.getClient(context));
                } else {
                    // Each comparison against the constant 0 holds, so this chain would yield
                    // "Unknown error.". Codes 1, 2, 3, 9 and 18 map to the other messages.
                    source.setException(new IllegalStateException("SafetyNet unavailable; unable to connect to Google Play Services: "
                            .concat(0 != 1
                            ? 0 != 2
                            ? 0 != 3
                            ? 0 != 9
                            ? 0 != 18 ? "Unknown error."
                            : "Google Play services is currently being updated on this device."
                            : "The version of the Google Play services installed on this device is not authentic."
                            : "The installed version of Google Play services has been disabled on this device."
                            : "The installed version of Google Play services is out of date."
                            : "Google Play services is missing on this device.")));
                }
                return;
            }
            case 22: {
                CrashReporter reporter = (CrashReporter) first;
                Throwable throwable = (Throwable) second;
                Map map = (Map) third;
                ReportController controller = reporter.controller;
                // The thread recorded is the one running this Runnable, which may not be the
                // thread where the throwable was raised.
                Thread thread = Thread.currentThread();
                long currentTimeMillis = System.currentTimeMillis();
                // A null crash handler counts as no crash in progress, so the event is still
                // written.
                CrashHandler crashHandler = controller.crashHandler;
                // Non-fatal events are skipped while a crash is being handled.
                if (crashHandler == null || !crashHandler.handlingCrash.get()) {
                    // Truncates to whole seconds; for example, 12999 ms gives 12 s.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.currentSessionId();
                    if (sessionId == null) {
                        // With no open session, the event is dropped after this warning and
                        // nothing is thrown to the caller.
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        ErrorEventInfo eventInfo = new ErrorEventInfo(sessionId, timestampSeconds, map);
                        SessionEventWriter eventWriter = controller.eventWriter;
                        String message = "Persisting non-fatal event for session " + eventInfo.sessionId;
                        // The message is built on every call but logged only when verbose logging
                        // is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        // The event is written with type "error" and false as the last flag,
                        // stamped with the time captured before the crash check.
                        eventWriter.writeEvent(throwable, thread, "error", eventInfo, false);
                    }
                }
                return;
            }
            case 23:
                SessionManager.b((SessionManager) first, (Context) second, (PerfSession) third);
                return;
            case 24: {
                RecordSender sender = (RecordSender) first;
                RequestRecord record = (RequestRecord) second;
                AppStatus status = (AppStatus) third;
                // Kinds 24 to 26 differ only in which record setter they use. Each batch carries
                // exactly one record and is sent with the given status.
                RecordBatchBuilder builder = RecordBatch.newBuilder();
                builder.setRequestRecord(record);
                sender.send(builder, status);
                return;
            }
            case 25: {
                RecordSender sender = (RecordSender) first;
                SpanRecord record = (SpanRecord) second;
                AppStatus status = (AppStatus) third;
                RecordBatchBuilder builder = RecordBatch.newBuilder();
                builder.setSpanRecord(record);
                sender.send(builder, status);
                return;
            }
            case 26: {
                RecordSender sender = (RecordSender) first;
                SampleRecord record = (SampleRecord) second;
                AppStatus status = (AppStatus) third;
                RecordBatchBuilder builder = RecordBatch.newBuilder();
                builder.setSampleRecord(record);
                sender.send(builder, status);
                return;
            }
            case 27: {
                BiConsumer consumer = (BiConsumer) first;
                String key = (String) second;
                ConfigValue value = (ConfigValue) third;
                // The pair is passed through unchanged, so a null key or value reaches the
                // consumer as is.
                consumer.accept(key, value);
                return;
            }
            case 28:
                LoadOperationState.b((LoadOperationState) first, (UnityAds.UnityAdsLoadError) second, (String) third);
                return;
            default:
                // Casts first to an initialization listener, so a stray kind stored with other
                // types fails here with ClassCastException.
                SdkProperties.a((IUnityAdsInitializationListener) first,
                        (UnityAds.UnityAdsInitializationError) second, (String) third);
                return;
        }
    }
}
