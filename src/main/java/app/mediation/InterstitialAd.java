/*
 * Tracks one mediated interstitial through InterstitialState and checks that state before acting
 * on each adapter callback. checkState requires the UI thread, logs the event and reports whether
 * the current state is one of those expected, so late or duplicate callbacks are ignored. A load
 * failure goes to the AdEventHandler. An open failure closes the reporter record and destroys the
 * owning InterstitialLoader. destroy runs at most once per ad, guarded by the DESTROYED state.
 */
package app.mediation;

import android.app.Activity;
import android.util.Log;

import java.util.EnumSet;

import app.ads.AdEventHandler;
import app.ads.Config;
import app.ads.ConfigHolder;

import app.debug.DialogHelper;

import app.dispatch.AdapterInfo;

import app.events.AdEventListener;

import app.model.MediationNetwork;

import app.proto.Offer;

import app.util.ActivityLifecycle;

public final class InterstitialAd implements AdEventListener {
   /**
    * Null until loadNext sets LOADING.
    */
   public InterstitialState state;
   public final AdapterInfo adapter;
   public final Offer offer;
   public final AdEventHandler listener;
   public final long loadTimeoutMs;
   /**
    * Read from config at construction; the defaults are 5000 ms for loading and 3000 ms for
    * showing.
    */
   public final long showTimeoutMs;

   public InterstitialAd(Activity activity, AdapterInfo adapter, Offer offer, AdEventHandler listener) {
      this.adapter = adapter;
      this.offer = offer;
      this.listener = listener;
      Config config = ConfigHolder.config;
      this.loadTimeoutMs = Config.getLong("medinloti", 5000L);
      this.showTimeoutMs = Config.getLong("medinshoti", 3000L);
   }

   /**
    * A failure during OPENING is handled as an open failure. Otherwise it counts only in LOADING
    * or LOADING_TIMEOUT; a failure in LOADED, for example, is logged and dropped.
    */
   public final void onLoadFailed(MediationError error) {
      if (this.state == InterstitialState.OPENING) {
         this.onOpenFailed(error);
         return;
      }

      EnumSet expectedStates = EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT);
      if (this.checkState("failed to load: " + error, expectedStates)) {
         this.destroy();
         this.listener.handleError(error);
      }
   }

   public final boolean checkState(String message, EnumSet expectedStates) {
      DialogHelper.check("Not on UI thread when expected to!", ActivityLifecycle.isUiThread());
      message = "Mediated interstitial from " + this.offer.getType() + ' ' + message;
      if (expectedStates.contains(this.state)) {
         Log.println(Log.DEBUG, "AppBrain", message);
         return true;
      } else {
         Log.println(Log.DEBUG, "AppBrain", message + ", but ignoring because of unexpected state: " + this.state);
         return false;
      }
   }

   /**
    * Records the error code against the offer's network, closes the record with status 4, then
    * destroys the whole loader, not just this ad.
    */
   public final void onOpenFailed(MediationError error) {
      if (this.checkState("failed to open: " + error, EnumSet.of(InterstitialState.OPENING))) {
         this.destroy();
         MediationReporter reporter = MediationReporter.getInstance();
         String adUnitId = ((InterstitialLoader)listener.loader).adUnitId;
         MediationNetwork network = ((Offer)listener.offer).network;
         synchronized (reporter) {
            MediationRecord record = reporter.find(adUnitId);
            if (record != null) {
               record.addFailure(network, error.code);
               record.status = 4;
               reporter.finish(record);
            }
         }

         ((InterstitialLoader)listener.loader).destroy();
      }
   }

   /**
    * A click during OPENING first moves the state to OPENED, so that click is accepted by the
    * check below.
    */
   public final void onClicked() {
      if (this.state == InterstitialState.OPENING) {
         this.state = InterstitialState.OPENED;
      }

      if (this.checkState("clicked", EnumSet.of(InterstitialState.OPENED))) {
         listener.clicked = true;
         MediationReporter.getInstance().onClick(((InterstitialLoader)listener.loader).adUnitId);
         ((InterstitialLoader)listener.loader).listener.onAdClicked();
      }
   }

   public final void destroy() {
      // Guards against a second call, so the adapter's destroyInterstitial runs once.
      if (this.state != InterstitialState.DESTROYED) {
         Log.println(Log.DEBUG, "AppBrain", "Destroying mediated interstitial from " + this.offer.getType());
         this.state = InterstitialState.DESTROYED;
         this.adapter.destroyInterstitial();
      }
   }
}
