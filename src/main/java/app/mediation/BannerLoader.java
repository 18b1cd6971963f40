/*
 * Runs a waterfall of mediation offers for one banner slot, trying one adapter at a time.
 * ResultCallback fills offerQueue and calls tryNextAdapter. Each failure passes through
 * reportFailure, which records it and calls tryNextAdapter again, so the chain moves forward one
 * offer per failure. Attempt state codes control progress: 1 blocks new tries, 2 makes an empty
 * queue wait before it gives up, and 4 marks an attempt that was abandoned. destroy tears down the
 * adapters that are still live.
 */
package app.mediation;

import android.content.Context;
import android.util.Log;

import com.appbrain.mediation.AppBrainAppBrainBannerAdapter;
import com.appbrain.mediation.AppBrainBannerAdapter;

import app.ads.AdId;

import app.ads.Config;
import app.ads.ConfigHolder;

import app.dispatch.AdapterInfo;
import app.dispatch.AttemptCallback;
import app.dispatch.BannerListener;
import app.dispatch.Reflection;
import app.dispatch.ResponseHandler;

import app.model.MediationNetwork;

import app.proto.AdapterType;
import app.proto.Offer;

import app.util.ActivityLifecycle;

import java.util.ArrayList;

public final class BannerLoader {
   public static final int DEFAULT_STATE = 0;
   /**
    * While this is set, tryNextAdapter does nothing.
    */
   public AdapterInfo currentAdapter;
   public boolean retryScheduled;
   public boolean destroyed;
   public final OfferQueue offerQueue = new OfferQueue();
   public final ArrayList attempts = new ArrayList<>();
   /**
    * While true, altAdUnitId is never used.
    */
   public boolean firstRound = true;
   /**
    * When run, calls listener.onFallback unless the loader has been destroyed.
    */
   public final DelayedTask fallbackTask = new DelayedTask(this, 1);
   public final Context context;
   public final AdId adUnit;
   public final String adUnitId;
   public final BannerListener listener;
   public final long loadTimeoutMs;
   public final long refreshIntervalMs;

   public BannerLoader(Context context, AdId adUnit, String adUnitId, BannerListener listener) {
      this.context = context;
      this.adUnit = adUnit;
      this.adUnitId = adUnitId;
      this.listener = listener;
      Config config = ConfigHolder.config;
      // Both timeouts are read once, here. Later config changes don't reach an existing loader.
      // The defaults are 5000 ms and 60000 ms.
      this.loadTimeoutMs = Config.getLong("medbaloti", 5000L);
      this.refreshIntervalMs = Config.getLong("medbarefti", 60000L);
   }

   /**
    * Logs the failure, records it with the reporter against this ad unit and the offer's network,
    * then moves on to the next offer.
    */
   public final void reportFailure(Offer offer, MediationError error) {
      Log.println(Log.DEBUG, "AppBrain", "Failed to load mediated banner from " + offer.getType() + ": " + error);
      MediationReporter reporter = MediationReporter.getInstance();
      MediationNetwork network = offer.network;
      reporter.onFailure(this.adUnitId, network, error);
      this.tryNextAdapter();
   }

   /**
    * Returns at once while an adapter is adopted or any attempt is still in state 1, so at most
    * one load runs at a time.
    */
   public final void tryNextAdapter() {
      if (this.currentAdapter != null) {
         return;
      }

      ArrayList attempts = this.attempts;
      for (AdapterAttempt attempt : (ArrayList<AdapterAttempt>)attempts) {
         if (attempt.state == 1) {
            return;
         }
      }

      Offer offer = this.offerQueue.poll();
      AdapterInfo adapterInfo = null;
      // With no offers left, an attempt in state 2 means a result may still arrive. One wait task
      // is posted and the method returns; the delay comes from config, default 5000 ms. With no
      // state-2 attempt, the record is closed with status 4 and the listener gets onFailed.
      if (offer == null) {
         for (AdapterAttempt attempt : (ArrayList<AdapterAttempt>)attempts) {
            if (attempt.state == 2) {
               if (!this.retryScheduled) {
                  this.retryScheduled = true;
                  Config config = ConfigHolder.config;
                  long retryTimeMs = Config.getLong("medbawati", 5000L);
                  // DelayedTask kind 0 fails the load later, but only if no adapter was adopted
                  // and the loader is still alive.
                  ActivityLifecycle.postDelayed(new DelayedTask(this, 0), retryTimeMs);
               }

               return;
            }
         }

         MediationReporter reporter = MediationReporter.getInstance();
         String adUnitId = this.adUnitId;
         // Locks the reporter so find and finish act on the same record.
         synchronized (reporter) {
            MediationRecord record = reporter.find(adUnitId);
            if (record != null) {
               record.status = 4;
               reporter.finish(record);
            }
         }

         this.listener.onFailed(null);
         return;
      }

      Log.println(Log.DEBUG, "AppBrain", "Loading mediated banner from " + offer.getType());
      // Flag bit 1 must be set for an adapter to be built. Otherwise adapterInfo stays null and
      // the offer is reported as ADAPTER_NOT_FOUND.
      if ((offer.flags & 1) == 1) {
         AdapterType type = offer.getType();
         AppBrainBannerAdapter adapter;
         // Type ordinals 0 and 4 reach the default branch here, because SwitchMaps maps them to 0
         // and 4, and this switch has no banner case for either; no adapter is created.
         switch (SwitchMaps.adapterTypeSwitchMap[type.ordinal()]) {
            case 1:
               adapter = new AppBrainAppBrainBannerAdapter();
               break;
            case 2:
               adapter = (AppBrainBannerAdapter)Reflection.newInstance("com.appbrain.mediation.AdMobAppBrainBannerAdapter");
               break;
            case 3:
               adapter = (AppBrainBannerAdapter)Reflection.newInstance("com.appbrain.facebook.FacebookAppBrainBannerAdapter");
               break;
            case 5:
               adapter = (AppBrainBannerAdapter)Reflection.newInstance("com.appbrain.inmobi.InMobiAppBrainBannerAdapter");
               break;
            case 6:
               adapter = (AppBrainBannerAdapter)Reflection.newInstance("com.appbrain.mopub.MoPubAppBrainBannerAdapter");
               break;
            default:
               adapter = null;
               break;
         }

         if (adapter != null) {
            adapterInfo = new AdapterInfo(4, adapter, type);
         }
      }

      if (adapterInfo == null) {
         this.reportFailure(offer, MediationError.ADAPTER_NOT_FOUND);
         return;
      }

      // Bit 8 picks altAdUnitId only after the first round. For example, flags 9 with firstRound
      // true loads offer.adUnitId.
      String adUnitId = (offer.flags & 8) == 8 && !this.firstRound ? offer.altAdUnitId : offer.adUnitId;
      AdapterAttempt attempt = new AdapterAttempt(adapterInfo);
      // The attempt is added before loadBanner, so while the adapter works its state 1 blocks
      // further tries.
      attempts.add(attempt);
      AttemptCallback callback = new AttemptCallback(this, attempt, offer, 1);
      created: {
         try {
            AppBrainBannerAdapter bannerAdapter = (AppBrainBannerAdapter)adapterInfo.adapter;
            // A false return and a thrown error both count as a failed start: the adapter is
            // destroyed, the attempt is marked 4, and the next offer is tried.
            if (bannerAdapter.loadBanner(context, adUnitId, callback)) {
               break created;
            }
         } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error creating banner: " + (AdapterType)adapterInfo.type + ", " + e);
         }

         attempt.adapter.destroyBanner();
         attempt.state = 4;
         this.reportFailure(offer, MediationError.ERROR);
         return;
      }

      // Arms the load timeout for this attempt once the adapter has accepted the request.
      ActivityLifecycle.postDelayed(new ResponseHandler(this, attempt, offer, 6), this.loadTimeoutMs);
   }

   /**
    * Only attempts in state 1 or 2 have their adapters destroyed and are marked 4. The list is
    * then emptied.
    */
   public final void destroy() {
      ArrayList attempts = this.attempts;
      for (AdapterAttempt attempt : (ArrayList<AdapterAttempt>)attempts) {
         int state = attempt.state;
         if (state != 1 && state != 2) {
            continue;
         }

         attempt.adapter.destroyBanner();
         attempt.state = 4;
      }

      attempts.clear();
   }
}
