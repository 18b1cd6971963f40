/*
 * Runs one of many small jobs, chosen by kind, on a target object cast to the type that job needs.
 * The jobs cover reporting a billing setup timeout, starting and checking the ad SDK setup,
 * reacting to view size changes, fading out a view, saving preference values, loading the
 * advertising ID with retries, seeding experiment bits, notifying listeners, scheduling a realtime
 * config fetch and posting delayed work. Kinds 16 and 15 work as a pair. Kind 16 loads the stored
 * preferences, derives the experiment bits, sets Storage state to 3, posts a kind-15 runnable
 * targeting itself so the main-thread callbacks run, and then runs the other callback list on the
 * current thread. Several kinds queue further tasks such as ArgumentTask or AdsTask.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.internal.client.zzfi;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;

import app.ads.AdActivityHelper;
import app.ads.AdsTask;
import app.ads.AdvertisingIdFetcher;
import app.ads.AdvertisingIdLoader;
import app.ads.AdvertisingInfo;
import app.ads.AppBrainInitializer;
import app.ads.CancelableTask;
import app.ads.DefaultRequestBuilder;
import app.ads.DelayedTask;
import app.ads.DelayedTextListener;
import app.ads.DeviceInfo;
import app.ads.LastValueTracker;
import app.ads.LayoutWatcher;
import app.ads.Localization;
import app.ads.OverlayRemoveListener;
import app.ads.PendingRequest;
import app.ads.RequestBuilder;
import app.ads.ScreenController;
import app.ads.SessionState;
import app.ads.SessionStats;
import app.ads.SessionTimer;
import app.auth.TokenListener;
import app.base.Sdk;
import app.common.EnumValues;
import app.common.MeasuredFrame;
import app.ads.ConfigHolder;
import app.config.Endpoints;
import app.core.AppInfo;
import app.core.Background;
import app.core.Experiments;
import app.core.HandlerFactory;
import app.core.MainThread;
import app.core.Packages;
import app.core.Prefs;
import app.core.PrefsEditor;
import app.core.PrefsStore;
import app.core.RefreshScheduler;
import app.core.RequestOwner;
import app.core.Storage;
import app.installs.InstallationsClient;
import app.realtime.BackoffInfo;
import app.realtime.RealtimeClient;
import app.tracing.TraceSession;
import app.tracking.Tracker;
import unnamed.Text;

/**
 * Pairs a target with a kind so one Runnable class can carry many jobs. run() casts target
 * differently in each branch.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Kinds 0 through 28 have their own branches. Any other value runs the delayed-post default
     * branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target, then kind. Kind 15 expects its target to be another SwitchRunnable
     * whose own target is a Storage.
     */
    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Loads the cached value once and schedules a refresh when the stored timestamp is in the future or too old.
    private final void refreshIfStale() {
        RefreshScheduler scheduler = (RefreshScheduler) this.target;
        // Locking on the scheduler makes the loaded and refreshScheduled checks and updates
        // atomic. That way the value loads only once, and no refresh is queued while one is
        // already scheduled.
        synchronized (scheduler) {
            if (!scheduler.loaded) {
                scheduler.loaded = true;
                scheduler.value = scheduler.load(Prefs.get(Storage.instance.primary));
            }
            if (!scheduler.refreshScheduled) {
                long savedAt = Prefs.get(Storage.instance.primary).getLong(scheduler.timestampKey, 0L);
                long currentTimeMillis = System.currentTimeMillis();
                // A stored timestamp later than now or older than maxAgeMillis triggers a refresh.
                // For example, with maxAgeMillis 3600000 and savedAt set to now minus 4000000, a
                // refresh is scheduled. A missing key reads as 0, which is older than now minus
                // any maxAgeMillis smaller than the current epoch time.
                if (savedAt > currentTimeMillis || savedAt < currentTimeMillis - scheduler.maxAgeMillis) {
                    scheduler.refreshScheduled = true;
                    // Nothing here clears refreshScheduled, so further checks are blocked until
                    // other code resets it.
                    scheduler.schedule(new AdsTask(scheduler, 2));
                }
            }
        }
    }

    @Override
    public final void run() {
        // mappedType keeps 2 for holder type 1 in kind 10, and defaultType replaces a mapped 0
        // there.
        int mappedType = 2;
        int which = kind;
        AdvertisingInfo adInfo = null;
        int index = 0;
        int defaultType = 1;
        switch (which) {
            case 0:
                {
                    // Reports a setup timeout. It calls G(0), records code 24 with setupTimeout,
                    // and reports that result to the connection.
                    BillingServiceConnection connection = (BillingServiceConnection) this.target;
                    com.android.billingclient.api.a client = connection.client;
                    client.G(0);
                    BillingResult timeout = StandardResults.setupTimeout;
                    client.W(24, 6, timeout);
                    connection.reportResult(timeout);
                    return;
                }
            case 1:
                AppBrainInitializer.instance.start((Context) this.target, true);
                return;
            case 2:
                {
                    LayoutWatcher watcher = (LayoutWatcher) this.target;
                    ViewHolder holder = watcher.holder;
                    int measuredWidth = ((MeasuredFrame) holder.view).getMeasuredWidth();
                    int measuredHeight = ((MeasuredFrame) holder.view).getMeasuredHeight();
                    // onSizeChanged runs only when the measured width or height differs from the
                    // last recorded size. update runs on every pass.
                    if (watcher.lastWidth != measuredWidth || watcher.lastHeight != measuredHeight) {
                        watcher.lastWidth = measuredWidth;
                        watcher.lastHeight = measuredHeight;
                        watcher.onSizeChanged();
                    }
                    watcher.update();
                    return;
                }
            case 3:
                {
                    View view = ((DelayedTextListener) this.target).content.view;
                    OverlayRemoveListener listener = new OverlayRemoveListener(this);
                    // Fades the view from fully opaque to transparent over 200 ms. The listener is
                    // built around this runnable.
                    Animation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setDuration(200L);
                    animation.startNow();
                    animation.setAnimationListener(listener);
                    view.startAnimation(animation);
                    return;
                }
            case 4:
                {
                    String storedValue = Prefs.get(Storage.instance.secondary).getString("pdn", null);
                    if (storedValue != null) {
                        LastValueTracker tracker = (LastValueTracker) this.target;
                        // The stored "pdn" value is sent again when it differs from the last one
                        // sent or when 480000 ms have passed since then. For example, an unchanged
                        // value sent 9 minutes earlier is sent again.
                        if (!storedValue.equals((String) tracker.lastValue) || SystemClock.elapsedRealtime() > tracker.lastTime + 480000L) {
                            tracker.lastValue = storedValue;
                            tracker.lastTime = SystemClock.elapsedRealtime();
                            // The send runs off the current thread as ArgumentTask kind 14,
                            // carrying the value.
                            Background.execute(new ArgumentTask(this, storedValue, 14));
                        }
                    }
                    return;
                }
            case 5:
                {
                    RequestBuilder builder = new DefaultRequestBuilder();
                    // Builds the "ow" request for the default endpoint and normalizes it. The
                    // result replaces any pending request on the owner before it starts.
                    String requestData = ScreenController.normalize(builder.build(Endpoints.defaultTarget, "ow", builder.client.endpoint(null, false)));
                    ((RequestOwner) this.target).request = new PendingRequest(requestData);
                    ((RequestOwner) this.target).request.start();
                    return;
                }
            case 6:
                {
                    ScreenController screen = ((DelayedTask) this.target).screen;
                    Tracker tracker = ScreenController.tracker;
                    // The view is hidden only while the panel is open and the view is not already
                    // gone.
                    if (!screen.panel.isClosed() && screen.loadingView.getVisibility() != View.GONE) {
                        screen.loadingView.setVisibility(View.GONE);
                    }
                    return;
                }
            // shown is set after refresh. The close view is made visible only on devices that are
            // not restricted.
            case 7:
                ((AdActivityHelper) this.target).refresh();
                ((AdActivityHelper) this.target).shown = true;
                // shown is set even when the close view stays hidden.
                if (!DeviceInfo.isRestricted()) {
                    ((AdActivityHelper) this.target).closeView.setVisibility(View.VISIBLE);
                }
                return;
            case 8:
                {
                    SessionState state = SessionStats.current;
                    // Saves the timer's total time under "sest_totta" through an editor that
                    // Storage.commit writes out.
                    PrefsStore store = Prefs.get(Storage.instance.primary);
                    PrefsEditor editor = new PrefsEditor(store);
                    editor.putLong("sest_totta", ((SessionTimer) this.target).totalTime);
                    Storage.commit(editor);
                    return;
                }
            case 9:
                {
                    AdvertisingIdLoader loader = (AdvertisingIdLoader) this.target;
                    // Skipped entirely while a debugger is attached. Otherwise it tries up to 3
                    // times, sleeping 500 ms after each IOException. Any other throwable,
                    // including an interrupt during the sleep, ends the retries early.
                    if (!Debug.isDebuggerConnected()) {
                        while (index < 3) {
                            try {
                                try {
                                    adInfo = AdvertisingIdFetcher.fetch(Sdk.context());
                                    break;
                                } catch (IOException e) {
                                    Thread.sleep(500L);
                                    index++;
                                }
                            } catch (Throwable t) {
                                break;
                            }
                        }
                    }
                    // When every attempt failed, the loader's fallback is used. An exception from
                    // the fallback leaves the result null.
                    if (adInfo == null) {
                        try {
                            adInfo = loader.fallback();
                        } catch (Exception e) {
                            // no fallback result; the result stays null
                        }
                    }
                    // info must be set before countDown so that threads waiting on ready see the
                    // final value, even when it is null.
                    loader.info = adInfo;
                    loader.ready.countDown();
                    return;
                }
            case 10:
                {
                    ConfigHolder holder = (ConfigHolder) this.target;
                    Sdk.register(holder, true);
                    String name = holder.name;
                    int type = holder.type;
                    // Maps holder types to report types: 0 becomes 1, 1 stays 2, 3 becomes 3, and
                    // 4 becomes 4. Any other type maps to 0 and is reported as defaultType 1.
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 3) {
                                if (type != 4) {
                                    mappedType = 0;
                                } else {
                                    mappedType = 4;
                                }
                            } else {
                                mappedType = 3;
                            }
                        }
                    } else {
                        mappedType = 1;
                    }
                    Sdk.report(null, name, mappedType != 0 ? mappedType : defaultType);
                    return;
                }
            case 11:
                ((CancelableTask) this.target).cancel();
                return;
            case 12:
                {
                    // Starts the loader and sets the locale slot before the checks run. The checks
                    // are skipped when the recorded installer package is the one named in the
                    // condition or when Build.BRAND contains the listed string.
                    Object initializer = this.target;
                    ((AppBrainInitializer) initializer).loader.start();
                    Localization.set(0, "en");
                    if (!"com.android.vending".equals(AppInfo.get().installerPackage) && !Build.BRAND.contains("GeneralMobile")) {
                        Context context = Sdk.context();
                        PackageManager manager = Packages.manager();
                        // Each missing activity or service, or a missing INTERNET permission,
                        // throws IllegalStateException. The outer catch prints a setup hint and
                        // rethrows, so the check still fails.
                        try {
                            try {
                                manager.getActivityInfo(new ComponentName(context, "com.appbrain.AppBrainActivity"), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                throw new IllegalStateException("No AppBrainActivity defined in the manifest!");
                            }
                            try {
                                manager.getServiceInfo(new ComponentName(context, "com.appbrain.AppBrainService"), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                throw new IllegalStateException("No AppBrainService defined in the manifest!");
                            }
                            try {
                                manager.getServiceInfo(new ComponentName(context, "com.appbrain.AppBrainJobService"), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                throw new IllegalStateException("No AppBrainJobService defined in the manifest!");
                            }
                            if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
                                throw new IllegalStateException("Add the INTERNET permission to your Android manifest!");
                            }
                            ((AppBrainInitializer) initializer).proguardConfigured = AppBrainInitializer.isProguardConfigured();
                            if (!((AppBrainInitializer) initializer).proguardConfigured) {
                                Log.println(Log.ERROR, "AppBrain",
                                        "The AppBrain SDK requires changes to your ProGuard config! Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                                MainThread.post(new ArgumentTask(this, context, 21));
                            }
                        } catch (RuntimeException e) {
                            Log.println(Log.ERROR, "AppBrain",
                                    "Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                            throw e;
                        }
                    }
                    return;
                }
            case 13:
                ((ScheduledAction) this.target).perform();
                return;
            case 14:
                refreshIfStale();
                return;
            case 15:
                // This runnable is posted by kind 16 with itself as target, which is how Storage
                // is reached. The callback list is copied before iteration, so callbacks may
                // change it while it is being walked.
                for (Runnable runnable : (ArrayList<Runnable>) EventLogger.copyOf(((Storage) ((SwitchRunnable) this.target).target).mainThreadCallbacks)) {
                    runnable.run();
                }
                return;
            case 16:
                {
                    // The primary store must be loaded before the experiment seed is read from it.
                    Prefs.load(((Storage) this.target).primary);
                    PrefsStore store = ((Storage) this.target).primary.store;
                    String packageName = Sdk.context().getPackageName();
                    CountDownLatch readyLatch = Experiments.ready;
                    seeded: {
                        existing: {
                            synchronized (store) {
                                // Both the loaded and pending maps are checked, so a seed written
                                // with apply but not yet saved still counts as existing.
                                if (store.loaded.containsKey("expbits") || store.pending.containsKey("expbits")) {
                                    break existing;
                                }
                            }
                            // A new seed is the hash of the package name followed by a random
                            // 64-bit value in hex. It is written back with apply.
                            long generated = Experiments.seed = Sdk.hash(Text.builderOf(packageName)
                                    .append(Long.toHexString(new SecureRandom().nextLong())).toString());
                            PrefsEditor editor = new PrefsEditor(store);
                            editor.putLong("expbits", generated);
                            editor.apply();
                            break seeded;
                        }
                        // Reads -1 if the key is absent by the time of the read.
                        Experiments.seed = store.getLong("expbits", -1L);
                    }
                    // One slot is created per value of EnumValues.of(8). A slot is filled from the
                    // seed and its index only when the check on that value passes, and any other
                    // slot stays 0.
                    Experiments.bits = new long[EnumValues.of(8).length];
                    String seedHex = Long.toHexString(Experiments.seed);
                    for (; index < Experiments.bits.length; index++) {
                        if (com.google.android.gms.internal.ads.c_2.d(EnumValues.of(8)[index])) {
                            Experiments.bits[index] = Sdk.hash(Text.builderOf(seedHex).append(Integer.toString(index)).toString());
                        }
                    }
                    // Released after every slot is filled, so threads waiting on ready read a
                    // complete array. The read of index 7 requires at least eight values.
                    Experiments.ready.countDown();
                    long lastBit = Experiments.bits[7];
                    // unsigned remainder of the last experiment value
                    if ((int) ((lastBit < 0L ? lastBit ^ 0x8000000000000000L : lastBit) % 2L) == 1) {
                        MainThread.handler = HandlerFactory.instance().create(Looper.getMainLooper());
                    }
                    // State 3 is set only after the secondary and tertiary stores load, before
                    // either callback list runs.
                    Prefs.load(((Storage) this.target).secondary);
                    Prefs.load(((Storage) this.target).tertiary);
                    ((Storage) this.target).state = 3;
                    // Passing this as the target lets kind 15 reach Storage's main-thread
                    // callbacks.
                    MainThread.post(new SwitchRunnable(this, 15));
                    // The second callback list runs right here on the current thread, after the
                    // main-thread pass has been posted.
                    for (Runnable runnable : (ArrayList<Runnable>) EventLogger.copyOf(((Storage) this.target).callbacks)) {
                        runnable.run();
                    }
                    return;
                }
            case 17:
                {
                    ((AppInfo) this.target).loader.start();
                    return;
                }
            case 18:
                {
                    zzfi adLoader = ((com.google.android.gms.ads.internal.client.w_2) this.target).a;
                    // Reports failure code 1 only when a listener is present. A RemoteException is
                    // logged rather than rethrown.
                    if (zzfi.zzb(adLoader) != null) {
                        try {
                            zzfi.zzb(adLoader).zze(1);
                        } catch (RemoteException e) {
                            zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 19:
                {
                    zzfk adLoader = (zzfk) this.target;
                    if (zzfk.zzb(adLoader) != null) {
                        try {
                            zzfk.zzb(adLoader).zze(1);
                        } catch (RemoteException e) {
                            zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 20:
                {
                    zzb worker = (zzb) this.target;
                    // Records the current thread on the worker before zza runs.
                    zzb.zzc(worker, Thread.currentThread());
                    worker.zza();
                    return;
                }
            case 21:
                {
                    zaaw connection = (zaaw) this.target;
                    zaaw.zaf(connection).cancelAvailabilityErrorNotifications(zaaw.zac(connection));
                    return;
                }
            case 22:
                zabq.zaj((zabq) this.target);
                return;
            case 23:
                // Delivers a SIGN_IN_REQUIRED connection result.
                zact.zac((zact) this.target).zae(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                return;
            case 24:
                {
                    Object source;
                    Object owner = source = this.target;
                    com.google.android.gms.common.api.internal.b_2 locked = (com.google.android.gms.common.api.internal.b_2) source;
                    // The lock is taken before d runs and released in finally, even if d throws.
                    locked.m.lock();
                    try {
                        com.google.android.gms.common.api.internal.b_2.d((com.google.android.gms.common.api.internal.b_2) owner);
                    } finally {
                        locked.m.unlock();
                    }
                    return;
                }
            case 25:
                {
                    FirebaseAuth auth = (FirebaseAuth) this.target;
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed during notification do not disturb the loop.
                    for (TokenListener listener : (CopyOnWriteArrayList<TokenListener>) auth.d) {
                        listener.onChanged(auth);
                    }
                    return;
                }
            case 26:
                {
                    AppStartTrace trace = (AppStartTrace) this.target;
                    if (trace.j == null) {
                        trace.s = true;
                    }
                    return;
                }
            case 27:
                {
                    RealtimeClient client = (RealtimeClient) this.target;
                    // Inside the backoff window a retry is scheduled instead of a fetch. Otherwise
                    // the job waits for both the ID and token tasks to finish, whether they
                    // succeed or fail, then continues with f on the client's executor.
                    if (client.canConnect()) {
                        BackoffInfo backoff = client.metadata.backoff();
                        if (new Date(client.clock.currentTimeMillis()).before(backoff.endTime)) {
                            client.retryLater();
                        } else {
                            InstallationsClient installations = (InstallationsClient) client.installations;
                            Task idTask = installations.idTask();
                            Task tokenTask = installations.tokenTask();
                            Task both = Tasks.whenAllComplete(idTask, tokenTask);
                            androidx.camera.core.processing.f continuation = new androidx.camera.core.processing.f(client, idTask, tokenTask,
                                    12);
                            ScheduledExecutorService executor = client.executor;
                            Task stream = both.continueWithTask(executor, continuation);
                            // Once the continuation task has completed, successfully or not, e
                            // runs on the same executor with the client and that task.
                            Tasks.whenAllComplete(stream)
                                    .continueWith(executor, new androidx.camera.camera2.interop.e(8, client, stream));
                        }
                    }
                    return;
                }
            case 28:
                ((TraceSession) this.target).timer.stop();
                return;
            default:
                {
                    io.flutter.plugin.platform.y_2 poster = (io.flutter.plugin.platform.y_2) this.target;
                    // Posts b on a with a 128 ms delay.
                    poster.a.postDelayed(poster.b, 128L);
                    return;
                }
        }
    }
}
