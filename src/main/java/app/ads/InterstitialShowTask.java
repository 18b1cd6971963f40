/*
 * Runnable that InterstitialController.show posts to display an interstitial. It first tries the
 * mediated ad held by a preloaded InterstitialLoader. If no mediated ad opens, it falls back to a
 * dialog chosen by config.type, or by random draws against probability and the "apppopup" setting.
 * All inputs are fixed at construction, so the task shows what the controller had at that moment.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.api.AdCallback;
import app.dispatch.AdapterInfo;
import app.dispatch.MultiCallback2;
import app.mediation.AdError;
import app.mediation.AdapterQueue;
import app.mediation.InterstitialAd;
import app.mediation.InterstitialLoader;
import app.mediation.InterstitialState;
import app.mediation.MediationManager;
import app.mediation.TimeoutTask;
import app.proto.AdType;
import app.util.ActivityLifecycle;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;

/**
 * Used to show an interstitial.
 */
public final class InterstitialShowTask implements Runnable {

    public final boolean hasTarget;
    public final Activity activity;
    public final InterstitialOptions config;
    public final AdCallback listener;
    public final double probability;
    /**
     * Null when the controller had no pending loader; then only the dialog fallback runs.
     */
    public final InterstitialLoader preloadedAd;
    public final AdType fallbackReason;

    public InterstitialShowTask(Activity activity, boolean hasTarget, InterstitialOptions config,
            MultiCallback2 listener, InterstitialLoader preloadedAd, double probability,
            AdType fallbackReason) {
        this.activity = activity;
        this.hasTarget = hasTarget;
        this.config = config;
        this.listener = listener;
        this.preloadedAd = preloadedAd;
        this.probability = probability;
        this.fallbackReason = fallbackReason;
    }

    @Override
    public final void run() {
        // Only show the preloaded ad if it is still alive and if it is ready.
        if (preloadedAd != null && !preloadedAd.destroyed) {
            AdapterQueue adapterQueue = preloadedAd.adapterQueue;
            InterstitialAd ad = null;
            // The queue hands out its loaded ad only once. Setting started afterwards makes any
            // later run skip the mediated path.
            if (!adapterQueue.started && adapterQueue.loadedAd != null) {
                // Destroy every adapter except the loaded one.
                for (InterstitialAd other : (ArrayList<InterstitialAd>) adapterQueue.adapters) {
                    // Every adapter other than the chosen one is destroyed before showing.
                    if (other != adapterQueue.loadedAd) {
                        other.destroy();
                    }
                }
                adapterQueue.started = true;
                ad = adapterQueue.loadedAd;
            }
            if (ad != null) {
                // This is a mediated interstitial. See if we can show it.
                boolean didOpen = false;
                // Only a LOADED ad is shown; in any other state didOpen stays false and the dialog
                // fallback runs.
                if (ad.state == InterstitialState.LOADED) {
                    ad.state = InterstitialState.OPENING;
                    Log.d("AppBrain", "Showing mediated interstitial from " + ad.provider.getName());
                    AdapterInfo adapterInfo = ad.adapterInfo;
                    // The adapter reports whether it showed the ad; a throw counts as not shown.
                    boolean shown = false;
                    try {
                        AppBrainInterstitialAdapter adapter =
                                (AppBrainInterstitialAdapter) adapterInfo.adapter;
                        shown = adapter.showInterstitial();
                    } catch (Throwable t) {
                        Log.i("AppBrain", "Error showing interstitial: " + adapterInfo.type + ", " + t);
                    }
                    if (shown) {
                        // Posted after the ad's timeoutMillis, once the adapter reports the ad as
                        // shown.
                        ActivityLifecycle.postDelayed(new TimeoutTask(ad, 1), ad.timeoutMillis);
                        didOpen = true;
                    } else {
                        // A refusal or a throw marks the ad as ERROR, and the code falls through
                        // to the dialogs.
                        ad.setResult(AdError.ERROR);
                    }
                }
                if (didOpen) {
                    // The show is reported by ad unit id, and returning skips the fallback.
                    MediationManager.getInstance().notifyShown(preloadedAd.adUnitId);
                    return;
                }
            }
        }

        // No mediated interstitial was shown.
        switch (config.type) {
            // Type 3 always shows the basic dialog, and type 2 always shows the typed one.
            case 3:
                AlertDialogFragment.showBasic(activity, hasTarget, config, listener);
                break;
            case 2:
                AlertDialogFragment.showWithType(activity, hasTarget, config, listener,
                        fallbackReason);
                break;
            default:
                // Math.random() is in [0, 1), so a probability of 0.3 takes this branch in about
                // 30% of draws. A value of 0 or less never takes it, and 1 or more always does.
                if (Math.random() < probability) {
                    InterstitialRequest request = new InterstitialRequest(config,
                            fallbackReason == null ? AdType.SKIPPED_INTERSTITIAL : fallbackReason);
                    request.callback = listener;
                    AlertDialogFragment.showWithRequest(activity, request);
                } else {
                    Config appConfig = ConfigHolder.config;
                    // The second argument, 0.05, is passed as the default chance.
                    double appPopupChance = appConfig.getDouble("apppopup", 0.05);
                    // With that value, about 5% of the draws that reach here show the basic
                    // dialog, and the rest show the typed one.
                    if (Math.random() < appPopupChance) {
                        AlertDialogFragment.showBasic(activity, hasTarget, config, listener);
                    } else {
                        AlertDialogFragment.showWithType(activity, hasTarget, config, listener,
                                fallbackReason);
                    }
                }
        }
    }
}
