/*
 * Deferred timeout checks on one InterstitialAd, chosen by kind. Kind 0 acts only if the ad is
 * still LOADING: it moves the ad to LOADING_TIMEOUT and reports TIMEOUT. loadNext treats that
 * state as a reason to wait, and onLoadFailed still accepts it. Any other kind acts only if the ad
 * is still OPENING and calls the handler's onDestroy.
 */
package app.mediation;

import android.util.Log;

public final class TimeoutTask implements Runnable {
   public final int kind;
   public final InterstitialAd interstitial;

   public TimeoutTask(InterstitialAd interstitial, int kind) {
      this.kind = kind;
      this.interstitial = interstitial;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            if (interstitial.state == InterstitialState.LOADING) {
               interstitial.state = InterstitialState.LOADING_TIMEOUT;
               Log.println(Log.DEBUG, "AppBrain", "Timeout loading mediated interstitial from " + interstitial.offer.getType());
               MediationError error = MediationError.TIMEOUT;
               interstitial.listener.handleError(error);
            }
            return;
         default:
            if (interstitial.state == InterstitialState.OPENING) {
               Log.println(Log.DEBUG, "AppBrain", "Timeout showing mediated interstitial from " + interstitial.offer.getType());
               interstitial.listener.onDestroy();
            }
            return;
      }
   }
}
