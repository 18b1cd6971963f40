package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.api.AdCallback;
import app.api.AdId;
import app.debug.DialogHelper;
import app.dispatch.MultiCallback2;
import app.mediation.AdIdFilter;
import app.mediation.InterstitialLoader;
import app.mediation.InterstitialTask;
import app.mediation.MediationManager;
import app.proto.AdTarget;
import app.proto.AdType;
import app.settings.SettingsRequest;
import app.timing.Cooldown;
import app.util.ActivityLifecycle;
import app.util.Executor;

/**
 * Controller that takes care of the state of the interstitial ads.
 *
 * <p>States: 1 idle, 2 mediated preload running, 3 preloaded, 4 preload scheduled, 5 showing a
 * preloaded interstitial, 6 showing an interstitial that was not preloaded, 7 showing with a
 * preload pending.
 */
public final class InterstitialController {

    /**
     * These cooldowns are static, so every controller shares them. Remaining time is looked up per
     * ad id.
     */
    public static final Cooldown preloadInterval = new Cooldown(1);
    public static final Cooldown retryInterval = new Cooldown(1);

    public Activity activity;
    public MultiCallback2 listener;
    public InterstitialLoader pendingAd;
    public long lastPreloadTime;
    public boolean preloadRequested;

    /**
     * Scheduled preloads are posted to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is kept so that setState can cancel it through removeCallbacks.
     */
    public final StateAction preloadRunnable = new StateAction(this, 0);
    public int state = 1;

    public final InterstitialOptions initialConfig;
    public InterstitialOptions config;

    public final AdTarget settings;
    public final Runnable failureCallback;
    public final AdCallback callback;
    public final boolean preloadEnabled;

    /**
     * @param initialConfig the config the preloading should be based on.
     * @param settings the settings used to check whether preloading is allowed.
     * @param callback the callback to notify with the preloading results.
     * @param preloadEnabled whether mediated preloading is enabled.
     */
    public InterstitialController(InterstitialOptions initialConfig,
            AdTarget settings,
            AdCallback callback,
            boolean preloadEnabled) {
        this.initialConfig = initialConfig;
        this.config = initialConfig;
        this.settings = settings;
        // Always null from this constructor, so the failure paths in show() post nothing.
        this.failureCallback = null;
        this.callback = callback;
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * Preload interstitial if there is currently no interstitial loaded, loading or scheduled.
     *
     * <p>If a wait time is still running, the preload is scheduled for when it has passed. If
     * {@link #preloadEnabled} is true and {@link AdIdFilter} allows the ad id, an
     * {@link InterstitialLoader} is started in the background; otherwise
     * {@link #preloadWithReason(String)} is called directly. While an interstitial is showing, the
     * preload is done once it is closed.
     */
    public final void preload() {
        // Recorded even when the request is ignored. onDismissed reads it to force a preload after
        // a show from state 6.
        preloadRequested = true;

        // States 2, 3, 4 and 7 ignore the request. States 5 and 6 defer it to dismissal by moving
        // to 7.
        switch (state) {
            case 2:
            case 3:
            case 4:
            case 7:
                Log.w("AppBrain", "Interstitial already preloaded, ignoring preload");
                // We are already preloaded or preloading.
                return;
            case 5:
            case 6:
                Log.i("AppBrain", "Interstitial is showing, preload is scheduled for when "
                        + "interstitial is closed.");
                setState(7);
                // We will preload once the interstitial is closed.
                return;
            default:
        }

        AdId adId = config.adId;

        // If a wait time is running, log it in the console and schedule preload once
        // that period has ended.
        long waitTime = Math.max(preloadInterval.getRemainingTime(adId),
                retryInterval.getRemainingTime(config.adId));

        // The longer cooldown wins. For example, 3000 ms and 12000 ms remaining schedule the
        // preload in 12 s.
        if (waitTime > 0) {
            Log.i("AppBrain", "Scheduling preload in " + waitTime / 1000d + " sec.");
            setState(4);
            // StateAction case 0 only proceeds while the state is still 4. Any setState call
            // before then cancels this post.
            handler.postDelayed(preloadRunnable, waitTime);
        } else {
            // If no wait time is needed, start preloading now.
            lastPreloadTime = System.currentTimeMillis();

            AdId parsedAdId = InterstitialOptions.checkAdId(config.adId);

            // Reset to the initial config, so analytics reasons added for an earlier show are
            // dropped.
            config = initialConfig;

            // Without mediation, the interstitial is marked preloaded directly, with no analytics
            // reason.
            if (!preloadEnabled || !AdIdFilter.instance.isAllowed(parsedAdId)) {
                preloadWithReason(null);
            } else {
                // Enter state 2 before creating the loader, so concurrent preload or show calls
                // see a running preload.
                setState(2);

                // Reset the current listener before creating the ad loader. Any preload requests
                // loading will be destroyed, thus, their callbacks shouldn't be notified.
                resetListener();
                pendingAd =
                        new InterstitialLoader(this.activity, parsedAdId,
                                MediationManager.getInstance().getAdUnitId(parsedAdId, 1), listener);
                // The loader runs on the executor, not on the calling thread.
                Executor.instance.post(new InterstitialTask(pendingAd, 0));
            }
        }
    }

    /**
     * A helper method that is needed for setting the state. Once the state is set, a scheduled
     * preload is removed.
     */
    public final void setState(int state) {
        // Every state change cancels a scheduled preload, so leaving state 4 by any path drops it.
        handler.removeCallbacks(preloadRunnable);
        this.state = state;
    }

    /**
     * Remembers the activity of the given context and preloads an interstitial.
     */
    public final synchronized void startPreload(Context context) {
        // Synchronized like show(). One controller must stay bound to a single activity.
        Activity currentActivity = ActivityLifecycle.getActivity(context);
        DialogHelper.check("InterstitialBuilder used with multiple activities",
                this.activity == null || this.activity == currentActivity);
        this.activity = currentActivity;
        preload();
    }

    /**
     * Returns true if preloading is allowed and the interstitial is now marked as preloaded.
     */
    public final boolean preloadWithReason(String reason) {
        // The settings check alone decides success. On false, the controller goes back to idle.
        boolean hasNewFallbackDelay = SettingsRequest.getBoolean("last_intload_time", settings);
        if (!hasNewFallbackDelay) {
            // Preloading is not allowed right now; report the failure.
            setState(1);
            resetListener();
            // A failure feeds preloadInterval, which lengthens the wait seen by the next preload()
            // or show().
            preloadInterval.recordFailure(config.adId);
            if (callback != null) {
                // The callback is posted rather than called directly, so it never runs while this
                // lock is held.
                ActivityLifecycle.post(new StateAction(this, 2));
            }
            return false;
        } else {
            // Otherwise, mark as preloaded.
            setState(3);
            resetListener();

            // This was not previously preloaded. Add the reason for why this was not preloaded to
            // the config.
            if (!TextUtils.isEmpty(reason) && (config.customAnalytics == null
                    || !config.customAnalytics.contains(reason))) {
                // The reason is appended only once, checked by substring. For example, "a=1" plus
                // "not_preloaded" gives "a=1&not_preloaded".
                String analytics = !TextUtils.isEmpty(config.customAnalytics)
                        ? config.customAnalytics + "&" + reason : reason;
                config = new InterstitialOptions(config, analytics);
            }

            preloadInterval.recordSuccess(config.adId);
            if (callback != null) {
                ActivityLifecycle.post(new StateAction(this, 1));
            }
        }
        return true;
    }

    /**
     * A new listener is created each time, so callbacks from older listeners fail the identity
     * check in onDismissed. Any running loader is destroyed.
     */
    public final void resetListener() {
        this.listener = new MultiCallback2(this, 6);
        if (pendingAd != null) {
            pendingAd.destroy();
            pendingAd = null;
        }
    }

    /**
     * Try to show an interstitial on the activity of the given context, preloading it first if
     * that has not happened yet.
     *
     * @param context The context of the activity where the interstitial should be shown.
     * @param target The target, or null.
     * @param probability The probability to show an interstitial.
     * @param fallbackReason The ad type used when a fallback interstitial is shown.
     * @return Whether the interstitial will be shown.
     */
    public final synchronized boolean show(Context context, AdTarget target,
            double probability, AdType fallbackReason) {
        Activity currentActivity = ActivityLifecycle.getActivity(context);
        DialogHelper.check("InterstitialBuilder used with multiple activities",
                this.activity == null || this.activity == currentActivity);
        this.activity = currentActivity;

        // Showing is refused while a preload runs or is scheduled.
        if (state == 2 || state == 4) {
            Log.i("AppBrain", "Interstitial is still preloading.");
            if (failureCallback != null) {
                ActivityLifecycle.post(failureCallback);
            }
            return false;
        }
        if (isShowing()) {
            Log.i("AppBrain", "Interstitial is already showing.");
            if (failureCallback != null) {
                ActivityLifecycle.post(failureCallback);
            }
            return false;
        }
        AdId adId = config.adId;

        // If a wait time is still running, log it in the console and ignore the show request.
        long waitTime = Math.max(preloadInterval.getRemainingTime(adId),
                retryInterval.getRemainingTime(config.adId));
        if (waitTime > 0) {
            Log.i("AppBrain", "Interstitial will be ready again in " + waitTime / 1000d + " sec.");
            if (failureCallback != null) {
                ActivityLifecycle.post(failureCallback);
            }
            return false;
        }
        // If the interstitial is not preloaded, preload it now with the initial config.
        boolean wasPreloaded = state == 3;
        // A zero preload time is passed to the limiter when the preload happens only now, at show
        // time.
        if (!wasPreloaded) {
            Log.i("AppBrain", "Interstitial is not yet preloaded. Preloading now.");
            config = initialConfig;
            lastPreloadTime = 0;

            if (!preloadWithReason("not_preloaded")) {
                if (failureCallback != null) {
                    ActivityLifecycle.post(failureCallback);
                }
                return false;
            }
        }
        DialogHelper.check("Wrapped listener should always be initialized", listener != null);
        // If it is not backed by a loaded interstitial, check whether limiting policies allow this.
        boolean isReady = pendingAd != null
                || InterstitialLimits.limiter.allowsShow(target, this.lastPreloadTime);

        // A loaded mediated ad skips the limiter. Otherwise the shared limiter must allow the
        // show.
        if (!isReady) {
            if (failureCallback != null) {
                ActivityLifecycle.post(failureCallback);
            }
            return false;
        }
        // State 6 marks a show without an earlier preload, and onDismissed uses it to force a new
        // preload.
        setState(wasPreloaded ? 5 : 6);
        boolean hasTarget = target != null;
        InterstitialShowTask interstitialTask =
                new InterstitialShowTask(this.activity, hasTarget, config, listener, pendingAd,
                        probability, fallbackReason);
        // Showing happens in the posted task, so true means the show was accepted, not that it is
        // already visible.
        ActivityLifecycle.post(interstitialTask);
        return true;
    }

    /**
     * Returns true if it is currently displaying an interstitial.
     */
    public final boolean isShowing() {
        return state == 5 || state == 6 || state == 7;
    }

    /**
     * Called when the interstitial was dismissed. Resets the state and starts a new preload if
     * one was requested while the interstitial was showing.
     *
     * @param fromListener the listener calling onInterstitialDismissed. Only the latest wrapped
     * listener is accepted.
     * @return true if this is the most recent listener executing.
     */
    public final synchronized boolean onDismissed(AdCallback fromListener) {
        // This should only be called from the last wrapped listener created, and only when the
        // interstitial is being shown.
        if (fromListener != listener) {
            // A listener replaced by resetListener is ignored.
            return false;
        }
        // This is a very abnormal state to be in.
        if (!isShowing()) {
            DialogHelper.warn(
                    "Unexpected state in onInterstitialDismissed: "
                            .concat(com.google.android.gms.internal.ads.c_2.E(state)));
            return false;
        }

        // Signal dismissed.
        int previousState = state;
        // Return to idle before calling preload(), otherwise it would see a showing state and
        // defer again.
        setState(1);
        if (previousState == 7) {
            // Preloading was called while the interstitial was showing. Preloading can start.
            preload();
        } else if (previousState == 6 && preloadRequested) {
            // A builder that was preloaded before was shown again without a preload.
            Log.w("AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, "
                    + "forcing preload now.");
            preload();
        }
        return true;
    }
}
