/*
 * Receives an OfferResponse from a fetch and hands it to the loader held in target, chosen by
 * kind: 0 for a BannerLoader, any other value for an InterstitialLoader. Both branches ignore the
 * result once the loader is destroyed. A non-empty response logs its id with the reporter,
 * enqueues its offers and starts the waterfall.
 */
package app.mediation;

import app.proto.OfferResponse;

import app.util.Consumer2;

public final class ResultCallback implements Consumer2 {
   public final int kind;
   public final Object target;

   public ResultCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object result) {
      switch (kind) {
         case 0: {
            OfferResponse response = (OfferResponse)result;
            BannerLoader loader = (BannerLoader)target;
            if (!loader.destroyed) {
               // A null or empty response ends the banner load through onEmptyResponse; the
               // interstitial branch instead destroys its loader and calls onAdFailed(1).
               if (response != null && response.offers.size() != 0) {
                  MediationReporter reporter = MediationReporter.getInstance();
                  String responseId = response.responseId;
                  reporter.onResponse(loader.adUnitId, responseId);
                  loader.offerQueue.addAll(response);
                  loader.tryNextAdapter();
               } else {
                  loader.listener.onEmptyResponse();
               }
            }
            return;
         }
         default: {
            OfferResponse response = (OfferResponse)result;
            InterstitialLoader loader = (InterstitialLoader)target;
            if (!loader.destroyed) {
               if (response != null && response.offers.size() != 0) {
                  MediationReporter reporter = MediationReporter.getInstance();
                  String responseId = response.responseId;
                  reporter.onResponse(loader.adUnitId, responseId);
                  loader.offerQueue.addAll(response);
                  InterstitialLoader.loadNext(loader);
               } else {
                  loader.destroy();
                  loader.listener.onAdFailed(1);
               }
            }
            return;
         }
      }
   }
}
