/*
 * Routes many unrelated callback interfaces through one class. The kind passed at construction
 * picks the branch that computeValue, accept, then and toString run, and target holds the object
 * that branch reads or writes. Most methods cast target to one fixed type, so a method only works
 * on an instance built with a matching target; any other target throws ClassCastException. A
 * static instance, built with kind 4, keeps a weak per-Activity registry of ActivityListener sets
 * that addActivityListener fills and removeActivityListener drains. setProducts replaces target
 * with a product list that FirstProductResolver later reads by index.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.ads.zzgcd;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import app.ads.ActivityListener;
import app.ads.AppBrainInitializer;
import app.ads.InterstitialController;
import app.ads.InterstitialRequest;
import app.ads.LifecycleDispatcher;
import app.ads.RequestBuilder;
import app.analytics.AnalyticsEventSink;
import app.appcheck.AppCheckTokenResult;
import app.banner.AdInfo;
import app.banner.BannerView;
import app.banner.InterstitialListener;
import app.common.SharedState;
import app.core.DialogHelper;
import app.measurement.EventConnector;
import app.measurement.EventConnectorImpl;
import app.proto.AdFormat;
import app.proto.AdRequest;
import app.proto.AdRequestBuilder;
import app.recaptcha.RecaptchaCall;
import app.timing.Interval;
import app.token.CodeSettingsBuilder;
import app.token.TokenResult;
import app.user.AuthSession;
import app.user.IdpHandler;
import app.util.AdSettings;
import app.util.MainThread;
import app.util.PrefEditor;
import app.util.PrefStore;
import app.util.PrefStores;
import app.util.Storage;

public final class MultiCallback2
        implements InterstitialListener, AdSettings, zzfol, zzgcd, zaj, zabz,
        Continuation, RemoteCall, AnalyticsEventSink, ActivityResultCallback {

    /**
     * Shared listener registry, created by addActivityListener on its first call with a non-null
     * Activity; removeActivityListener does nothing while it is still null.
     */
    public static MultiCallback2 instance;
    /**
     * Fixed at construction and used to select branches in the switch-based methods; the
     * no-argument constructor uses 0, which falls to their default branches.
     */
    public final int kind;
    /**
     * The object the current kind works on; its runtime type depends on the constructor and kind,
     * and setProducts overwrites it.
     */
    public Object target;

    public MultiCallback2() {
        this.kind = 0;
    }

    /**
     * Picks a starting target from kind alone: 5 gets an empty StringBuilder for appendParam, 12 a
     * new SharedState, 13 and 14 leave target null, and every other kind, including the 4 used by
     * the listener registry, gets a WeakHashMap.
     */
    public MultiCallback2(int kind) {
        this.kind = kind;
        if (kind != 5) {
            switch (kind) {
                case 12:
                    this.target = new SharedState();
                    break;
                case 13:
                    break;
                case 14:
                    this.target = null;
                    break;
                default:
                    this.target = new WeakHashMap<>();
                    break;
            }
            return;
        }
        this.target = new StringBuilder();
    }

    /**
     * The caller must pair kind with a target of the type that kind's branches cast to.
     */
    public MultiCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 18; zaa, zab and zac cast target back to this client type.
     */
    public MultiCallback2(com.google.android.gms.common.api.internal.b_2 client) {
        this.kind = 18;
        this.target = client;
    }

    /**
     * Registers callback for an Activity. A single LifecycleDispatcher is registered on the
     * Application, only while instance is still null, so the hook is added once unless instance is
     * reset.
     */
    public static void addActivityListener(Activity activity, ActivityListener callback) {
        // A null Activity only logs a warning; nothing is registered and the shared registry is
        // not created.
        if (activity == null) {
            Log.println(Log.WARN, "AppBrain", "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally.");
            return;
        }
        if (instance == null) {
            MultiCallback2 listeners = new MultiCallback2(4);
            instance = listeners;
            activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleDispatcher(listeners, 0));
        }
        MultiCallback2 listeners = instance;
        listeners.getClass();
        // Destroyed activities are skipped, although the registry and lifecycle hook above may
        // already have been set up by this call.
        if (activity.isDestroyed()) {
            return;
        }
        // Sets are keyed weakly by Activity, so an entry can vanish once the Activity is otherwise
        // unreachable; a HashSet stores a repeated callback only once.
        Set registeredCallbacks = (Set) ((WeakHashMap) listeners.target).get(activity);
        if (registeredCallbacks == null) {
            registeredCallbacks = new HashSet();
            ((WeakHashMap) listeners.target).put(activity, registeredCallbacks);
        }
        registeredCallbacks.add(callback);
    }

    /**
     * Removes callback from every Activity's set; emptied sets stay in the map.
     */
    public static void removeActivityListener(ActivityListener callback) {
        MultiCallback2 listeners = instance;
        if (listeners == null) {
            return;
        }
        Iterator iterator = ((WeakHashMap) listeners.target).values().iterator();
        while (iterator.hasNext()) {
            ((Set) iterator.next()).remove(callback);
        }
    }

    /**
     * Appends one &key=value pair with no escaping, so any & or = inside a value lands in the
     * output as is. From kind 5's empty builder, appendParam("a", "1") then appendParam("b", "2")
     * gives "&a=1&b=2", which toString returns with the leading ampersand.
     */
    public final void appendParam(String key, String value) {
        ((StringBuilder) this.target).append("&");
        ((StringBuilder) this.target).append(key);
        ((StringBuilder) this.target).append("=");
        ((StringBuilder) this.target).append(value);
    }

    @Override
    public final Object computeValue() {
        // Kind 7 builds a signed ad-request URL, kind 8 a device identifier, and any other kind
        // the install time in seconds.
        switch (this.kind) {
            case 7: {
                AdRequestBuilder requestBuilder = AdRequest.newBuilder();
                // Orientation is read from the request context's current configuration, so it
                // reflects the screen at the moment the URL is built.
                int orientation = ((InterstitialRequest) this.target).context.getResources().getConfiguration().orientation;
                // Each field write first calls copyOnWrite() and then reads
                // requestBuilder.instance again instead of reusing an earlier reference; keep that
                // pairing when adding fields.
                requestBuilder.copyOnWrite();
                AdRequest request = (AdRequest) requestBuilder.instance;
                // Each optional field sets its own bitField0 bit alongside the value: 0x20
                // orientation, 2 format, 4 the bt extra, 8 the bo extra, 0x40 the ad id.
                request.bitField0 |= 0x20;
                request.orientation = orientation;
                AdFormat format = ((InterstitialRequest) this.target).format;
                requestBuilder.copyOnWrite();
                AdRequest formatRequest = (AdRequest) requestBuilder.instance;
                // getClass() throws NullPointerException on a null format before the format bit is
                // set.
                format.getClass();
                formatRequest.bitField0 |= 2;
                formatRequest.format = format.number;
                // -1 is the absent marker, so an extra explicitly set to -1 is treated as missing
                // and bit 4 stays clear.
                int typeExtra = ((InterstitialRequest) this.target).extras.getInt("bt", -1);
                if (typeExtra != -1) {
                    requestBuilder.copyOnWrite();
                    AdRequest typeRequest = (AdRequest) requestBuilder.instance;
                    typeRequest.bitField0 |= 4;
                    typeRequest.typeExtra = typeExtra;
                }
                // Uses containsKey rather than a default, so a stored false is still written and
                // bit 8 is set.
                if (((InterstitialRequest) this.target).extras.containsKey("bo")) {
                    boolean flagExtra = ((InterstitialRequest) this.target).extras.getBoolean("bo");
                    requestBuilder.copyOnWrite();
                    AdRequest flagRequest = (AdRequest) requestBuilder.instance;
                    flagRequest.bitField0 |= 8;
                    flagRequest.flagExtra = flagExtra;
                }
                AdInfo adInfo = ((InterstitialRequest) this.target).options.adInfo;
                if (adInfo != null) {
                    requestBuilder.copyOnWrite();
                    AdRequest adRequest = (AdRequest) requestBuilder.instance;
                    adRequest.bitField0 |= 0x40;
                    adRequest.adId = adInfo.id;
                }
                String mode;
                // Example: source "s" on a full-screen display gives "s&full"; a null or empty
                // source on a non-full-screen display gives just "frag".
                if (((InterstitialRequest) this.target).display.isFullScreen()) {
                    mode = "full";
                } else {
                    mode = "frag";
                }
                String source = ((InterstitialRequest) this.target).options.source;
                requestBuilder.setSource(!TextUtils.isEmpty(source) ? source + "&" + mode : mode);
                // The separator keeps an existing query intact: base "x" becomes "x?" plus the
                // parameter, and "x?a=1" becomes "x?a=1&" plus the parameter.
                StringBuilder builder = new StringBuilder().append(((InterstitialRequest) this.target).baseUrl)
                        .append(!((InterstitialRequest) this.target).baseUrl.contains("?") ? "?" : "&");
                RequestBuilder signer = ((InterstitialRequest) this.target).requestBuilder;
                // The built request is passed to signer.wrap with the tag "ow" and a key fetched
                // for the signer's session, and the wrapped result is encoded as the single
                // appended parameter.
                String url = builder.append(InterstitialRequest.encodeParam(
                        signer.wrap(requestBuilder.build(), "ow", signer.keyProvider.getKey(signer.session, true)))).toString();
                InterstitialRequest interstitialRequest = (InterstitialRequest) this.target;
                long requestTime = interstitialRequest.requestTime;
                if (interstitialRequest.requestBuilder.session == null) {
                    List emptyList = Collections.EMPTY_LIST;
                }
                return url;
            }
            // Reads the platform ANDROID_ID setting; when it is null, a fixed fallback string is
            // hashed instead.
            case 8:
                String androidId = Settings.Secure.getString(DialogHelper.getContext().getContentResolver(), "android_id");
                if (androidId == null) {
                    androidId = "testtest";
                }
                // Long.toHexString prints the hash as unsigned hex without leading zeros: 255
                // gives "ff", and any negative hash gives 16 digits.
                return Long.toHexString(DialogHelper.hash(androidId));
            default: {
                // Returns the stored first-seen time in seconds, creating it on first use.
                PrefStore prefs = PrefStores.open(Storage.settings.prefsName);
                int installedSince = 0;
                // A read that throws is treated the same as a missing value, so a fresh time is
                // stored over it.
                try {
                    installedSince = (int) prefs.getLong("installed-since", 0L);
                } catch (Exception e) {
                    // unreadable value counts as not set
                }
                if (installedSince == 0) {
                    // Milliseconds are divided down to whole seconds before the int cast, e.g.
                    // 12,345,678 ms becomes 12,345.
                    installedSince = (int) (System.currentTimeMillis() / 1000L);
                    PrefStore writablePrefs = PrefStores.open(Storage.settings.prefsName);
                    writablePrefs.getClass();
                    PrefEditor editor = new PrefEditor(writablePrefs);
                    // Written only when the read gave 0, so later calls that read it back return
                    // this same value.
                    editor.putInt("installed-since", installedSince);
                    Storage.commit(editor);
                }
                // Autoboxed to Integer because the method returns Object.
                return installedSince;
            }
        }
    }

    @Override
    public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
        // Kind 20 sends the stored LocationSettingsRequest to the connected client together with a
        // wrapper around the task source; any other kind hands both arguments to the stored
        // FusedLocationProviderClient.
        switch (this.kind) {
            case 20:
                LocationSettingsRequest request = (LocationSettingsRequest) this.target;
                zzaz client = (zzaz) clientObject;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) sourceObject;
                client.zzL(request, new com.google.android.gms.location.n_2(taskCompletionSource), null);
                break;
            default:
                ((FusedLocationProviderClient) this.target).zzd((zzaz) clientObject, (TaskCompletionSource) sourceObject);
                break;
        }
    }

    /**
     * Banner helpers; they work only when target is a BannerView.
     */
    public final Context getBannerContext() {
        return ((BannerView) this.target).getContext();
    }

    /**
     * Delegates to the zabe target; works only on an instance built around one.
     */
    @Override
    public final boolean isConnected() {
        return ((zabe) this.target).isConnected();
    }

    public final boolean isEditMode() {
        return ((BannerView) this.target).isInEditMode();
    }

    public final boolean isActive() {
        BannerView adView = (BannerView) this.target;
        int counter = BannerView.idCounter;
        // Active only when the banner has content, is VISIBLE rather than INVISIBLE or GONE, and
        // the AppBrainInitializer instance reports ready.
        return adView.content != null && adView.getVisibility() == View.VISIBLE && AppBrainInitializer.instance.isReady();
    }

    /**
     * Forwards params to the event connector under fixed origin and event name strings.
     */
    @Override
    public final void logAdEvent(Bundle params) {
        ((EventConnectorImpl) (EventConnector) this.target).logEvent("clx", "_ae", params);
    }

    /**
     * Relays an external offer dialog's outcome for a ProxyBillingActivityV2 target.
     */
    public final void onActivityResult(Object result) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        proxyBillingActivityV2.getClass();
        Intent intent = activityResult.getData();
        // The billing response code is taken from the result intent, which may be null.
        int responseCode = zze.zzf(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        // The receiver is optional; when present it gets the response code and the intent's
        // extras, or null extras when there is no intent.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // Any other result code than RESULT_OK, or any nonzero response code, is logged, and the
        // activity still finishes.
        if (activityResult.getResultCode() != Activity.RESULT_OK || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + activityResult.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * The interstitial callbacks first check, under the controller's monitor, that this wrapper is
     * still the controller's current listener, so events from a replaced listener are dropped. The
     * app's callback is then invoked after the synchronized block, without that monitor held.
     */
    @Override
    public final void onAdClicked() {
        InterstitialController interstitialController = (InterstitialController) this.target;
        Interval interval = InterstitialController.preloadInterval;
        synchronized (interstitialController) {
            if (this != interstitialController.listener) {
                return;
            }
            boolean showing = interstitialController.isShowing();
            // checkState is given the message and the showing flag; whatever it does, the method
            // returns below when not showing.
            DialogHelper.checkState("Unexpected state in onInterstitialClick: "
                    .concat(com.google.android.gms.internal.ads.c_2.E(interstitialController.state)), showing);
            if (!showing) {
                return;
            }
        }
        InterstitialListener callback = ((InterstitialController) this.target).callback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(int error) {
        InterstitialController interstitialController = (InterstitialController) this.target;
        Interval interval = InterstitialController.preloadInterval;
        boolean notifyCallback;
        // Set inside the lock and read after it, to decide whether the app callback hears about
        // the failure.
        synchronized (interstitialController) {
            if (this != interstitialController.listener) {
                return;
            }
            if (interstitialController.isShowing()) {
                Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
                // A failure while showing leaves state alone; the app is told only if
                // clearListener(this) returns true.
                notifyCallback = interstitialController.clearListener(this);
            } else {
                int state = interstitialController.state;
                // State 2 is the only state that accepts a load failure: it requires a pending ad,
                // records a failure for the placement on retryInterval and moves to state 1.
                if (state == 2) {
                    DialogHelper.checkState("wrappedListener.onAdFailedToLoad() should only be called when mediating", interstitialController.pendingAd != null);
                    InterstitialController.retryInterval.onFailure(interstitialController.config.placementId);
                    interstitialController.setState(1);
                    notifyCallback = true;
                } else {
                    DialogHelper.reportError("Unexpected state in onInterstitialFailedToLoad: "
                            .concat(com.google.android.gms.internal.ads.c_2.E(state)));
                    return;
                }
            }
        }
        if (!notifyCallback) {
            return;
        }
        InterstitialListener callback = ((InterstitialController) this.target).callback;
        if (callback != null) {
            callback.onAdFailedToLoad(error);
        }
    }

    @Override
    public final void onAdLoaded() {
        InterstitialController interstitialController = (InterstitialController) this.target;
        Interval interval = InterstitialController.preloadInterval;
        synchronized (interstitialController) {
            if (this != interstitialController.listener) {
                return;
            }
            int state = interstitialController.state;
            // Mirrors the failure path: from state 2 a success is recorded for the placement and
            // the state becomes 3; other states are reported and dropped.
            if (state == 2) {
                DialogHelper.checkState("wrappedListener.onAdLoaded() should only be called when mediating", interstitialController.pendingAd != null);
                InterstitialController.retryInterval.onSuccess(interstitialController.config.placementId);
                interstitialController.setState(3);
            } else {
                DialogHelper.reportError("Unexpected state in onInterstitialLoaded: "
                        .concat(com.google.android.gms.internal.ads.c_2.E(state)));
                return;
            }
        }
        InterstitialListener callback = ((InterstitialController) this.target).callback;
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        InterstitialController interstitialController = (InterstitialController) this.target;
        Interval interval = InterstitialController.preloadInterval;
        synchronized (interstitialController) {
            if (this != interstitialController.listener) {
                return;
            }
            boolean showing = interstitialController.isShowing();
            DialogHelper.checkState("Unexpected state in onInterstitialPresented: "
                    .concat(com.google.android.gms.internal.ads.c_2.E(interstitialController.state)), showing);
            if (!showing) {
                return;
            }
        }
        InterstitialListener callback = ((InterstitialController) this.target).callback;
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    /**
     * Unlike the other callbacks, this one has no state check: it runs only if clearListener(this)
     * returns true, then notifies the app and posts the close action to the main thread, so the
     * action runs later rather than inside this call.
     */
    @Override
    public final void onAdVisibilityChanged(boolean visible) {
        InterstitialController interstitialController = (InterstitialController) this.target;
        Interval interval = InterstitialController.preloadInterval;
        if (interstitialController.clearListener(this)) {
            InterstitialListener callback = ((InterstitialController) this.target).callback;
            if (callback != null) {
                callback.onAdVisibilityChanged(visible);
            }
            Runnable onCloseAction = ((InterstitialController) this.target).onCloseAction;
            if (onCloseAction != null) {
                MainThread.post(onCloseAction);
            }
        }
    }

    /**
     * Replaces the banner's children: all existing views are removed first, and a null view leaves
     * the banner empty.
     */
    public final void setAdView(View view, FrameLayout.LayoutParams layoutParams) {
        ((BannerView) this.target).removeAllViews();
        if (view != null) {
            ((BannerView) this.target).addView(view, layoutParams);
        }
    }

    /**
     * Validates and stores a product list for FirstProductResolver. Entries of type play_pass_subs
     * are ignored by the type check, so [play_pass_subs, inapp] is accepted while [subs, inapp]
     * throws; a null product type counts as a type of its own.
     */
    public final void setProducts(ArrayList list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Product p = (Product) iterator.next();
            if (!"play_pass_subs".equals(p.productType)) {
                productTypes.add(p.productType);
            }
        }
        // More than one distinct non-play_pass_subs type is rejected; a list made only of
        // play_pass_subs entries leaves the set empty and passes.
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // Overwrites target whatever the kind was, storing the result of zzco.zzk(list).
        this.target = zzco.zzk(list);
    }

    @Override
    public final Object then(Task task) {
        // Returns what the current kind produces: a Task for 19, 23, 25 and the default, a Uri for
        // 24.
        switch (this.kind) {
            // Kind 19 settles the stored source only when task failed: with its exception if there
            // is one, otherwise with a null result via trySetResult. The source's own task is
            // returned in every case.
            case 19: {
                TaskCompletionSource sourceResult = (TaskCompletionSource) this.target;
                if (!task.isSuccessful()) {
                    if (task.getException() != null) {
                        Exception exception = task.getException();
                        if (exception != null) {
                            sourceResult.setException(exception);
                        }
                    } else {
                        sourceResult.trySetResult(null);
                    }
                }
                return sourceResult.getTask();
            }
            case 23: {
                Task result;
                // A failed token fetch passes its exception through unchanged.
                if (!task.isSuccessful()) {
                    result = Tasks.forException(task.getException());
                } else {
                    // On success, the token and the session's user go into a new credential;
                    // checkNotEmpty throws for a null or empty token before the credential is
                    // built.
                    String accessToken = ((TokenResult) task.getResult()).token;
                    zzaf sessionUser = ((AuthSession) this.target).user;
                    Preconditions.checkNotEmpty(accessToken);
                    zzam authCredential = new zzam();
                    authCredential.a = accessToken;
                    authCredential.e = sessionUser;
                    result = Tasks.forResult(authCredential);
                }
                return result;
            }
            // Kind 24 adds a fac= fragment to the stored Uri. A successful task carries a token
            // even when it also reports an error, and that token is used after the warning.
            // Uri.Builder.fragment replaces any fragment the Uri already had.
            case 24: {
                Uri uriToUpdate = (Uri) this.target;
                IdpHandler idpHandler = GenericIdpActivity.c;
                Uri.Builder builder = uriToUpdate.buildUpon();
                if (task.isSuccessful()) {
                    AppCheckTokenResult appCheckTokenResult = (AppCheckTokenResult) task.getResult();
                    FirebaseException error = appCheckTokenResult.error;
                    if (error != null) {
                        Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: " + error);
                    }
                    builder.fragment("fac=" + appCheckTokenResult.token);
                } else {
                    // On a failed task, the message is logged and the Uri is returned without the
                    // fragment.
                    androidx.collection.a.x("Unexpected error getting App Check token: ",
                            task.getException().getMessage(), "GenericIdpActivity");
                }
                return builder.build();
            }
            // Kind 25 does not fail on its own: a failed token fetch is logged and the call goes
            // ahead with the placeholder "NO_RECAPTCHA" token, leaving the outcome to
            // callWithToken.
            case 25: {
                Task failureResult;
                RecaptchaCall call = (RecaptchaCall) this.target;
                if (!task.isSuccessful()) {
                    // checkNotNull throws if a failed task carries no exception.
                    String exception = Preconditions.checkNotNull(task.getException()).getMessage();
                    Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception + "\n\n Failing open with a fake token.");
                    failureResult = call.callWithToken("NO_RECAPTCHA");
                } else {
                    String token = (String) task.getResult();
                    failureResult = call.callWithToken(token);
                }
                return failureResult;
            }
            // The default kind reads the token string as the email, requires it to be non-empty,
            // and passes it with optional action-code settings to firebaseAuth.e.zza.
            default: {
                // No success check precedes getResult(); the Tasks API throws from it when the
                // task failed.
                TokenResult getTokenResponse = (TokenResult) task.getResult();
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(((FirebaseUser) this.target).L());
                String email = Preconditions.checkNotNull(getTokenResponse.token);
                firebaseAuth.getClass();
                Preconditions.checkNotEmpty(email);
                ActionCodeSettings actionCodeSettings = null;
                // Settings are built only when firebaseAuth.i is set; otherwise null is passed on.
                if (firebaseAuth.i != null) {
                    actionCodeSettings = new ActionCodeSettings(new CodeSettingsBuilder(0));
                    actionCodeSettings.h = firebaseAuth.i;
                }
                return firebaseAuth.e.zza(firebaseAuth.a_3, actionCodeSettings, email);
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 5 renders its StringBuilder contents; other kinds use Object's default
        // identity string.
        switch (this.kind) {
            case 5:
                return ((StringBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * zaa, zab and zac do all their work between lock() and unlock() on the client's m field, with
     * unlock() in finally so a throwing call inside cannot leave it locked.
     */
    @Override
    public final void zaa(ConnectionResult connectionResult) {
        ((com.google.android.gms.common.api.internal.b_2) this.target).m.lock();
        try {
            ((com.google.android.gms.common.api.internal.b_2) this.target).k = connectionResult;
            // The result is stored before d is called, and both happen inside the lock.
            com.google.android.gms.common.api.internal.b_2.d((com.google.android.gms.common.api.internal.b_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) this.target).m.unlock();
        }
    }

    @Override
    public final void zab(Bundle bundle) {
        ((com.google.android.gms.common.api.internal.b_2) this.target).m.lock();
        // A successful connection stores RESULT_SUCCESS, then calls d the same way as zaa.
        try {
            ((com.google.android.gms.common.api.internal.b_2) this.target).k = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.b_2.d((com.google.android.gms.common.api.internal.b_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) this.target).m.unlock();
        }
    }

    @Override
    public final void zac(int cause, boolean closing) {
        ((com.google.android.gms.common.api.internal.b_2) this.target).m.lock();
        try {
            com.google.android.gms.common.api.internal.b_2 client = (com.google.android.gms.common.api.internal.b_2) this.target;
            // The flag l alternates: a first suspension sets it and passes the cause to
            // d.onConnectionSuspended; the next one clears it, forwards cause and closing to
            // b.zac, and nulls k and j.
            if (client.l) {
                ((com.google.android.gms.common.api.internal.b_2) this.target).l = false;
                ((com.google.android.gms.common.api.internal.b_2) this.target).b.zac(cause, closing);
                ((com.google.android.gms.common.api.internal.b_2) this.target).k = null;
                ((com.google.android.gms.common.api.internal.b_2) this.target).j = null;
            } else {
                client.l = true;
                ((com.google.android.gms.common.api.internal.b_2) this.target).d.onConnectionSuspended(cause);
            }
        } finally {
            ((com.google.android.gms.common.api.internal.b_2) this.target).m.unlock();
        }
    }

    /**
     * Elapsed time is now minus startTimeMs, e.g. a start at 1,000 ms and a current time of 1,250
     * ms report 250.
     */
    @Override
    public final void zza(int statusCode, long startTimeMs) {
        zzk.zza((zzk) this.target).zzd(statusCode, System.currentTimeMillis() - startTimeMs);
    }

    /**
     * Forwards only the throwable's message, which may be null.
     */
    @Override
    public final void zza(Throwable t) {
        ((zzdeh) this.target).zzb(t.getMessage());
    }

    @Override
    public final void zzb(int statusCode, long startTimeMs, String message) {
        // Same elapsed-time reckoning as zza, with the message passed along.
        zzk.zza((zzk) this.target).zze(statusCode, System.currentTimeMillis() - startTimeMs, message);
    }

    /**
     * The argument must be a zzbk, or the cast throws.
     */
    @Override
    public final void zzb(Object signalGenerator) {
        ((zzdeh) this.target).zza((zzbk) signalGenerator);
    }
}
