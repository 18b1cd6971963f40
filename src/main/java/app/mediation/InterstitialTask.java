/*
 * Deferred actions for an InterstitialLoader, chosen by kind. Kind 0 starts an offer fetch and
 * kind 1 performs teardown. Any other kind marks the end of the retry wait: it fails the load
 * unless a current ad is set.
 */
package app.mediation;

import java.util.ArrayList;

import app.dispatch.MultiCallback2;

public final class InterstitialTask implements Runnable {
   public final int kind;
   public final InterstitialLoader loader;

   public InterstitialTask(InterstitialLoader loader, int kind) {
      this.kind = kind;
      this.loader = loader;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            // Creates the shared OfferFetcher on first use. Results go to ResultCallback kind 1,
            // its interstitial branch.
            if (OfferFetcher.instance == null) {
               OfferFetcher.instance = new OfferFetcher();
            }

            OfferFetcher.instance.fetch(loader.adUnit, 1, new ResultCallback(loader, 1));
            return;
         case 1:
            // The destroyed flag makes teardown run once: every ad is destroyed, the list is
            // cleared, current is reset and the activity callbacks are removed.
            if (!loader.destroyed) {
               loader.destroyed = true;
               AdapterQueue adapterQueue = loader.adapterQueue;
               ArrayList items = adapterQueue.items;
               for (InterstitialAd ad : (ArrayList<InterstitialAd>)items) {
                  ad.destroy();
               }

               items.clear();
               adapterQueue.current = null;
               MultiCallback2.removeActivityListener(loader.activityCallbacks);
            }
            return;
         default:
            // Fails only if the loader is alive and no current ad was set during the wait.
            if (!loader.destroyed && loader.adapterQueue.current == null) {
               MediationReporter reporter = MediationReporter.getInstance();
               String adUnitId = loader.adUnitId;
               synchronized (reporter) {
                  MediationRecord record = reporter.find(adUnitId);
                  if (record != null) {
                     record.status = 4;
                     reporter.finish(record);
                  }
               }

               loader.destroy();
               loader.listener.onAdFailed(1);
            }
            return;
      }
   }
}
