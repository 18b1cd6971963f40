/*
 * Runs one of many small deferred tasks chosen by an integer kind fixed at construction, with
 * target and payload as untyped arguments whose real types depend on that kind. run() switches on
 * kind and casts both fields to match, so each caller must pair a kind with the objects its case
 * expects or a ClassCastException follows. The tasks include billing error callbacks, a timeout
 * guard for a Future, install-referrer loading with a bounded retry count kept in shared
 * preferences, periodic checks of tracked installs, dialogs and fragments shown on an Activity,
 * result delivery and WebView teardown. Only kind 27 changes toString().
 */
package app.dispatch;

import android.view.View;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainJobService;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.google.firebase.FirebaseApp;

import app.ads.AdEventHandler;
import app.ads.AdTask;
import app.ads.AlertDialogFragment;
import app.ads.AppBrainFragment;
import app.ads.AppBrainInitializer;
import app.ads.Config;
import app.ads.ConfigHolder;
import app.ads.ContextInitializer;
import app.ads.ConversionReporter;
import app.ads.DeviceSupport;
import app.ads.ErrorReporter;
import app.ads.EventQueueHolder;
import app.ads.IdRunnable;
import app.ads.InstallReferrerDetails;
import app.ads.InstallReferrerState;
import app.ads.InterstitialController;
import app.ads.PendingEventsTask;
import app.ads.PersistentInstallMap;
import app.ads.ReferrerRequest;
import app.ads.SettingsReader;
import app.ads.TimeDeltaParams;

import app.billing.BillingCallback;
import app.callbacks.ResultCallback;
import app.helpers.DialogHelper;
import app.inject.ProviderHolder;
import app.messages.MessageBuilder;
import app.proto.AlertConfig;
import app.proto.ConversionEvent;
import app.proto.TrackedInstall;
import app.proto.TrackedInstallBuilder;
import app.requests.Listener;
import app.results.ResultListener;
import app.strings.Sanitizer;
import app.text.ToStringHelper;
import app.util.ActivityLifecycle;
import app.util.AlarmScheduler;
import app.util.Consumer2;
import app.util.PrefsEditor;
import app.util.PrefsHolder;
import app.util.PrefsProvider;
import app.util.ResultHolder;
import app.util.SharedPrefs;
import app.util.ValueStore;
import app.web.Request;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * All three fields are final and set once in a constructor, so posting the same instance again
 * runs the same case on the same objects.
 */
public final class TaskRunnable implements java.lang.Runnable {
    /**
     * Selects the case in run(); 0 to 28 each have a case except 24, and every other value falls
     * to the default WebView teardown.
     */
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object payload;

    /**
     * Argument order is kind, target, payload; compare the reversed constructor below.
     */
    public TaskRunnable(int kind, java.lang.Object target, java.lang.Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds kind 29, which has no case of its own and so destroys the request's WebView in the
     * default branch; the request kept as payload is not read by run().
     */
    public TaskRunnable(Request request) {
        this.kind = 29;
        this.payload = request;
        this.target = request.webView;
    }

    /**
     * Same fields as the first constructor but with payload before target and kind last; swapping
     * the two objects here would make run() cast the wrong one.
     */
    public TaskRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Loads any saved referrer and the attempt count into the shared state, then either finishes
     * by releasing waiters and notifying listeners, or counts one more attempt and opens a new
     * connection.
     */
    private final void fetchInstallReferrer() {
        InstallReferrerState referrerState = (InstallReferrerState) this.payload;
        SharedPrefs prefs = PrefsProvider.get(PrefsHolder.instance.appContext);
        // connectionState holds the persisted attempt count here and is compared against the limit
        // of five below.
        referrerState.connectionState = prefs.getInt("install_referrer_attempts", 0);
        String string = prefs.getString("install_referrer", null);
        if (string != null) {
            // Both timestamps are read as ints with 0 as the default when absent.
            referrerState.referrerDetails = new InstallReferrerDetails(string, prefs.getInt("referrer_click_timestamp", 0), prefs.getInt("install_begin_timestamp", 0));
        }
        // Stops once a referrer is known or after five stored attempts; for example, with attempts
        // at 5 and no saved referrer, every listener receives the empty string and no connection
        // is opened.
        if (((InstallReferrerState) this.payload).referrerDetails != null || ((InstallReferrerState) this.payload).connectionState >= 5) {
            ((InstallReferrerState) this.payload).connectedLatch.countDown();
            ArrayList arrayList = ((InstallReferrerState) this.payload).listeners;
            // Holds the list's monitor while iterating, so code that also synchronizes on it
            // cannot modify it mid-loop.
            synchronized (arrayList) {
                InstallReferrerState referrerState2 = (InstallReferrerState) this.payload;
                Iterator it = referrerState2.listeners.iterator();
                while (it.hasNext()) {
                    ((Consumer2) it.next()).accept(referrerState2.referrerDetails == null ? "" : referrerState2.referrerDetails.installReferrer);
                }
            }
            return;
        }
        Context context = (Context) this.target;
        InstallReferrerState referrerState3 = (InstallReferrerState) this.payload;
        // The counter is incremented and persisted before connecting, so an attempt that fails or
        // never calls back still counts toward the limit of five.
        int i = referrerState3.connectionState + 1;
        referrerState3.connectionState = i;
        SharedPrefs prefs2 = PrefsProvider.get(PrefsHolder.instance.appContext);
        PrefsEditor prefsEditor = new PrefsEditor(prefs2);
        prefsEditor.putInt("install_referrer_attempts", i);
        PrefsHolder.commit(prefsEditor);
        try {
            // elapsedRealtime is monotonic and unaffected by wall-clock changes; it is stored on
            // the request as its start time.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // This throw happens inside the try, so a null Context is caught below and reported as
            // a connection error rather than escaping run().
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            ReferrerConnection connection = new ReferrerConnection(context);
            ReferrerRequest request = new ReferrerRequest();
            request.client = referrerState3;
            request.context = context;
            request.connection = connection;
            request.startTime = elapsedRealtime;
            connection.connect(request);
        } catch (Throwable th) {
            // A missing referrer library class is reported with error code 1 and logged, then the
            // method returns; any other failure goes to the generic error report.
            if ((th instanceof NoClassDefFoundError) || (th instanceof ClassNotFoundException)) {
                ErrorReporter.instance().report(ErrorReporter.errorOf(1));
                Log.println(Log.ERROR, "AppBrain", "Couldn't find referrer API dependency. Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                return;
            }
            DialogHelper.reportError("conn installref", th);
        }
    }

    @Override
    public final void run() {
        // Each case casts target and payload to the types its kind expects.
        switch (this.kind) {
            case 0:
                // Billing cases 0, 1, 3, 4, 6, 7, 8 and 9 all answer the callback in payload with
                // BillingErrors.defaultError; cases 0, 3, 4, 7 and 8 first pass 24, a per-case
                // code and that result to the client's W, while 1, 6 and 9 hand callback and
                // result to other client methods.
                com.android.billingclient.api.a billingClient = (com.android.billingclient.api.a) this.target;
                ListResultListener listResultListener = (ListResultListener) this.payload;
                BillingResult result0 = BillingErrors.defaultError;
                billingClient.W(24, 9, result0);
                zzco emptyList = zzco.zzl();
                ((BillingCallback) listResultListener).onListResult(result0, emptyList);
                return;
            case 1:
                com.android.billingclient.api.a billingClient2 = (com.android.billingclient.api.a) this.target;
                billingClient2.O((BillingCallback) this.payload, BillingErrors.defaultError, 24, null);
                return;
            case 2:
                // If the Future is still running it is cancelled with interruption, logged, and
                // the optional fallback in payload runs; a Future that already finished or was
                // cancelled leaves everything untouched.
                Future future = (Future) this.target;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) this.payload;
                    if (runnable == null) {
                        return;
                    }
                    runnable.run();
                    return;
                }
                return;
            case 3:
                com.android.billingclient.api.a billingClient3 = (com.android.billingclient.api.a) this.target;
                ResponseListener responseListener = (ResponseListener) this.payload;
                BillingResult result3 = BillingErrors.defaultError;
                billingClient3.W(24, 11, result3);
                ((BillingCallback) responseListener).onError(result3, null);
                return;
            case 4:
                com.android.billingclient.api.a billingClient4 = (com.android.billingclient.api.a) this.target;
                androidx.camera.camera2.interop.e resultReceiver = (androidx.camera.camera2.interop.e) this.payload;
                BillingResult result4 = BillingErrors.defaultError;
                billingClient4.W(24, 7, result4);
                resultReceiver.a(result4, new ArrayList<>());
                return;
            case 5:
                com.android.billingclient.api.a billingClient5 = (com.android.billingclient.api.a) this.target;
                // Passes the BillingResult in payload to the listener held by the client, with
                // null as the second argument, or only logs when no listener is set.
                if (((ListenerHolder) billingClient5.f.c) == null) {
                    zze.zzl("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                } else {
                    ((ResultListener) (ListenerHolder) billingClient5.f.c).onResult((BillingResult) this.payload, null);
                    return;
                }
            case 6:
                com.android.billingclient.api.a billingClient6 = (com.android.billingclient.api.a) this.target;
                billingClient6.V((BillingCallback) this.payload, BillingErrors.defaultError, 24, null);
                return;
            case 7:
                com.android.billingclient.api.a billingClient7 = (com.android.billingclient.api.a) this.target;
                BillingCallback callback7 = (BillingCallback) this.payload;
                BillingResult result7 = BillingErrors.defaultError;
                billingClient7.W(24, 3, result7);
                callback7.onResult(result7);
                return;
            case 8:
                com.android.billingclient.api.a billingClient8 = (com.android.billingclient.api.a) this.target;
                BillingCallback callback8 = (BillingCallback) this.payload;
                BillingResult result8 = BillingErrors.defaultError;
                billingClient8.W(24, 13, result8);
                callback8.onFailure(result8);
                return;
            case 9:
                com.android.billingclient.api.a billingClient9 = (com.android.billingclient.api.a) this.target;
                billingClient9.Q((BillingCallback) this.payload, BillingErrors.defaultError, 24, null);
                return;
            case 10:
                AppBrainJobService jobService = (AppBrainJobService) this.payload;
                // jobFinished is called with no reschedule requested, and only while the service's
                // field a is false.
                if (!jobService.a) {
                    jobService.jobFinished((JobParameters) this.target, false);
                }
                return;
            case 11:
                AppBrainInitializer initializer = AppBrainInitializer.instance;
                Context appContext = (Context) this.target;
                // When initialization has not happened yet, it runs here with false as the second
                // argument and a warning is logged so the late call is visible.
                if (!initializer.isInitialized()) {
                    initializer.init(appContext, false);
                    DialogHelper.warn("AppBrain was not initialized yet in ensureInitialized()");
                }
                return;
            case 12:
                ((CountDownLatch) this.target).countDown();
                return;
            case 13:
                ((ContextInitializer) ((ProviderHolder) this.payload).provider.get()).initialize((Context) this.target);
                return;
            case 14:
                // Resolves each listed host ahead of use; failures are ignored.
                for (String host : ((String) this.target).split(",")) {
                    // The list is split on commas with no trimming, so a space after a comma stays
                    // part of the next host name.
                    try {
                        InetAddress.getByName(host);
                    } catch (java.lang.Throwable th) {
                    }
                }
                return;
            case 15:
                fetchInstallReferrer();
                return;
            case 16:
                ((AdTask) this.target).run();
                return;
            case 17:
                // prepare() runs and done is set before any visibility check, so both happen even
                // when nothing is shown.
                InterstitialController controller = (InterstitialController) this.payload;
                controller.prepare();
                controller.done = true;
                // On unsupported devices the container is forced visible, which makes the
                // visibility test below fail, so show() is never reached there.
                if (!DeviceSupport.isSupported()) {
                    controller.container.setVisibility(View.VISIBLE);
                }
                // Shows only when the fragment is open, the container is not yet visible and the
                // settings allow it for the key held in target.
                if (!controller.fragment.isClosed() && controller.container.getVisibility() != View.VISIBLE && SettingsReader.shouldShow(controller.fragment.getActivity(), (java.lang.String) this.target, controller.settings)) {
                    controller.show();
                    return;
                }
                return;
            case 18:
                // Re-checks tracked installs and picks the delay until the next check.
                ConversionReporter conversionReporter = (ConversionReporter) this.payload;
                java.lang.Runnable runnable2 = (java.lang.Runnable) this.target;
                PersistentInstallMap persistentInstallMap = conversionReporter.store.installs;
                persistentInstallMap.size();
                long currentTimeMillis = System.currentTimeMillis();
                long nextDelay = Long.MAX_VALUE;
                // Iterates over a copy of the entries, so the put and remove calls on the map
                // inside the loop do not disturb iteration.
                for (Iterator iterator = new HashSet<>(persistentInstallMap.entrySet()).iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    java.lang.String packageName = (java.lang.String) entry.getKey();
                    TrackedInstall trackedInstall = (TrackedInstall) entry.getValue();
                    long age = currentTimeMillis - trackedInstall.firstSeen;
                    // A negative age means firstSeen lies in the future, for example after the
                    // clock moved back; the record is reset to now with bit 2 set and age treated
                    // as 0.
                    if (age < 0) {
                        TrackedInstallBuilder trackedInstallBuilder = (TrackedInstallBuilder) trackedInstall.toBuilder();
                        trackedInstallBuilder.ensureMutable();
                        TrackedInstall trackedInstall2 = (TrackedInstall) trackedInstallBuilder.message;
                        trackedInstall2.bits |= 2;
                        trackedInstall2.firstSeen = currentTimeMillis;
                        trackedInstall = (TrackedInstall) trackedInstallBuilder.build();
                        persistentInstallMap.put(packageName, trackedInstall);
                        age = 0;
                    }
                    int state = trackedInstall.state;
                    AdEventHandler adEventHandler = new AdEventHandler(packageName, 0);
                    // State 0 with an install time now present queues a conversion event of type 2
                    // carrying that install time, moves the record to state 1 and prefetches
                    // ow_inst.
                    if (state == 0 && adEventHandler.getFirstInstallTime() != null) {
                        java.lang.String deltaQuery = TimeDeltaParams.buildDeltaQuery(trackedInstall.firstSeen, age);
                        MessageBuilder builderCreate = ConversionReporter.create(packageName, 2, trackedInstall.referrer, deltaQuery);
                        long longValue = adEventHandler.getFirstInstallTime().longValue();
                        builderCreate.ensureMutable();
                        ConversionEvent conversionEvent = (ConversionEvent) builderCreate.message;
                        conversionEvent.bits |= 256;
                        conversionEvent.firstInstallTime = longValue;
                        ConversionReporter conversionReporter2 = EventQueueHolder.instance;
                        ConversionEvent conversionEvent2 = (ConversionEvent) builderCreate.build();
                        conversionReporter2.events.add(conversionEvent2);
                        TrackedInstallBuilder trackedInstallBuilder2 = (TrackedInstallBuilder) trackedInstall.toBuilder();
                        trackedInstallBuilder2.setStatus(1);
                        trackedInstall = (TrackedInstall) trackedInstallBuilder2.build();
                        persistentInstallMap.put(packageName, trackedInstall);
                        Config config = ConfigHolder.current;
                        Config.prefetch("ow_inst");
                        // For records whose extras give as the value 1, asmd and asmind are read
                        // as seconds (defaults 900 and 60) and multiplied into milliseconds.
                        if (TextUtils.equals(SettingsReader.get(trackedInstall.extras, "as"), "1")) {
                            long maxAge = Config.getLong("asmd", 900) * 1000;
                            long minAge = Config.getLong("asmind", 60) * 1000;
                            // With defaults and an age of 20000 ms, maxAge is 900000 and
                            // alarmDelay is 60000 - 20000 = 40000, so an IdRunnable is scheduled
                            // for 40 s later; at age 70000 the delay is negative and the package's
                            // alarm is cancelled.
                            if (age < maxAge) {
                                long alarmDelay = minAge - age;
                                if (alarmDelay <= 0) {
                                    AlarmScheduler.cancel(packageName);
                                } else {
                                    ActivityLifecycle.schedule(new IdRunnable(packageName, 0), alarmDelay);
                                }
                            }
                        }
                    } else if (state == 1 && adEventHandler.getFirstInstallTime() == null) {
                        // State 1 whose install time is now gone reports event 3 and moves the
                        // record to state 2.
                        java.lang.String deltaQuery = TimeDeltaParams.buildDeltaQuery(trackedInstall.firstSeen, age);
                        EventQueueHolder.instance.report(packageName, 3, trackedInstall.referrer, deltaQuery, false);
                        TrackedInstallBuilder trackedInstallBuilder3 = (TrackedInstallBuilder) trackedInstall.toBuilder();
                        trackedInstallBuilder3.setStatus(2);
                        trackedInstall = (TrackedInstall) trackedInstallBuilder3.build();
                        persistentInstallMap.put(packageName, trackedInstall);
                    }
                    // Check interval by age: under 5 minutes every 30 s, under 15 minutes every 2
                    // minutes, under 1 hour every 5 minutes, under 26 hours every 30 minutes, and
                    // older records get -1; an age of 600000 ms gives 120000.
                    long delay = age < 300000 ? 30000L : age < 900000 ? 120000L : age < 3600000 ? 300000L : age < 93600000 ? 1800000L : -1L;
                    if (delay == -1) {
                        // An expired record reports event 4, flagging whether the package still
                        // has an install time, and is removed; MAX_VALUE keeps it out of the
                        // minimum.
                        java.lang.String deltaQuery = TimeDeltaParams.buildDeltaQuery(trackedInstall.firstSeen, age);
                        EventQueueHolder.instance.report(packageName, 4, trackedInstall.referrer, deltaQuery, adEventHandler.getFirstInstallTime() != null);
                        persistentInstallMap.remove(packageName);
                        delay = Long.MAX_VALUE;
                    }
                    // The soonest delay across all records wins; one record due in 30 s and
                    // another in 30 minutes gives 30 s.
                    nextDelay = Math.min(nextDelay, delay);
                }
                if (nextDelay != Long.MAX_VALUE) {
                    java.lang.Long.toString(nextDelay);
                }
                // No record needs another check, either because the map was empty or because every
                // record expired, so the task is given -1.
                if (nextDelay == Long.MAX_VALUE) {
                    nextDelay = -1;
                }
                // The reporter, the chosen delay and the runnable from target go to a
                // PendingEventsTask executed with no arguments.
                new PendingEventsTask(conversionReporter, nextDelay, runnable2).execute(new Void[0]);
                return;
            case 19:
                // Removes the Activity from the tracked set; when the set becomes empty, the
                // current time is stored under usrcmbtr_timestamp only if none was saved yet, so
                // the first such moment is kept.
                AdapterInfo adapterInfo = (AdapterInfo) this.payload;
                ((Set) adapterInfo.activities).remove((Activity) this.target);
                if (((Set) adapterInfo.activities).isEmpty()) {
                    Config config2 = ConfigHolder.current;
                    SharedPrefs prefs = PrefsProvider.get(PrefsHolder.instance.appContext);
                    if (prefs.getLong("usrcmbtr_timestamp", 0L) == 0) {
                        PrefsEditor prefsEditor = new PrefsEditor(prefs);
                        prefsEditor.putLong("usrcmbtr_timestamp", System.currentTimeMillis());
                        PrefsHolder.commit(prefsEditor);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                Activity activity = (Activity) this.target;
                // A finishing activity gets no dialog.
                if (ActivityLifecycle.isFinishing(activity)) {
                    return;
                }
                AlertConfig alert = (AlertConfig) this.payload;
                FragmentManager fragmentManager = activity.getFragmentManager();
                try {
                    // Queued fragment transactions are applied first so the tag lookup below also
                    // sees dialogs whose add is still pending; a failure here is reported and
                    // aborts.
                    fragmentManager.executePendingTransactions();
                } catch (RuntimeException e) {
                    DialogHelper.reportRuntimeError("appalertdialog executept", e);
                    return;
                }
                // At most one alert dialog per suffix: an existing fragment with the same tag
                // stops a duplicate.
                if (fragmentManager.findFragmentByTag("appbrain.internal.AppAlertDialogManager" + alert.suffix) != null) {
                    return;
                }
                int count = AlertDialogFragment.count;
                Bundle bundle = new Bundle();
                // The alert travels as bytes under the Alert key of the fragment's arguments
                // bundle.
                bundle.putByteArray("Alert", alert.toBytes());
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(0);
                alertDialogFragment.setArguments(bundle);
                String tag = "appbrain.internal.AppAlertDialogManager" + alert.suffix;
                FragmentTransaction fragmentTransactionBeginTransaction = fragmentManager.beginTransaction();
                fragmentTransactionBeginTransaction.add(alertDialogFragment, tag);
                try {
                    // commitAllowingStateLoss lets the add proceed after the activity saved its
                    // state; an IllegalStateException that is still thrown is swallowed and the
                    // dialog is dropped.
                    fragmentTransactionBeginTransaction.commitAllowingStateLoss();
                    return;
                } catch (IllegalStateException e) {
                    return;
                }
            case 21:
                // The flag 1 is Toast.LENGTH_LONG.
                Toast.makeText((Context) this.target, "The AppBrain SDK requires changes to your ProGuard config!", 1).show();
                return;
            case 22:
                Activity activity2 = (Activity) this.target;
                // For a finishing activity, or when showing the fragment throws
                // IllegalStateException, the same arguments go to AppBrainActivity.c instead of a
                // fragment.
                boolean finishing = ActivityLifecycle.isFinishing(activity2);
                java.lang.Object arguments = this.payload;
                if (finishing) {
                    AppBrainActivity.c(activity2, (Bundle) arguments);
                    return;
                }
                Bundle bundle2 = (Bundle) arguments;
                AppBrainFragment appBrainFragment = new AppBrainFragment();
                appBrainFragment.setArguments(bundle2);
                try {
                    appBrainFragment.show(activity2.getFragmentManager(), "AppBrainFragment");
                    return;
                } catch (IllegalStateException e) {
                    AppBrainActivity.c(activity2, (Bundle) this.payload);
                    return;
                }
            case 23:
                ResultHolder resultHolder = (ResultHolder) this.payload;
                java.lang.Object result = this.target;
                // The value in target is delivered only if the holder is not done yet, but state
                // becomes 3 in both cases.
                if (!resultHolder.done.get()) {
                    resultHolder.deliver(result);
                }
                resultHolder.state = 3;
                return;
            case 25:
                ((Consumer2) this.target).accept(ValueStore.instance().read(DialogHelper.current()));
                return;
            case 26:
                ResultHolder.execute((Runnable) this.target);
                return;
            case 27:
                ResultCallback resultCallback = (ResultCallback) this.payload;
                java.lang.Object value;
                try {
                    // ExecutionException is unwrapped so the callback sees the task's own cause,
                    // while any other Throwable from getDone is passed unchanged; onSuccess sits
                    // outside the try, so an exception it throws propagates instead of reaching
                    // onFailure.
                    value = DialogHelper.getDone((Future) this.target);
                } catch (ExecutionException e) {
                    resultCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    resultCallback.onFailure(th);
                    return;
                }
                resultCallback.onSuccess(value);
                return;
            case 28:
                Listener listener = (Listener) this.target;
                com.google.firebase.storage.E_2 task = (com.google.firebase.storage.E_2) this.payload;
                // Both task strings are sanitized before use, and firebaseApp.a() is called before
                // its field a is read and passed to the listener with them.
                java.lang.String strSanitize = Sanitizer.sanitize(task.q);
                java.lang.String strSanitizeAll = Sanitizer.sanitizeAll(task.r);
                FirebaseApp firebaseApp = task.l.b.a;
                firebaseApp.a();
                listener.onResult(firebaseApp.a, strSanitize, strSanitizeAll);
                return;
            default:
                ((WebView) this.target).destroy();
                return;
        }
    }

    @Override
    public final java.lang.String toString() {
        switch (this.kind) {
            case 27:
                ToStringHelper helper = new ToStringHelper(getClass().getSimpleName());
                ResultCallback callback = (ResultCallback) this.payload;
                LinkedValue entry = new LinkedValue(8);
                // Links the new entry after the current tail and then moves tail to it, so the
                // helper's end pointer stays on the last entry.
                helper.tail.next = entry;
                helper.tail = entry;
                entry.value = callback;
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
