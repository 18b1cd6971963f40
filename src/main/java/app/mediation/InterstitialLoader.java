/*
 * Runs the interstitial waterfall for one ad unit. ResultCallback fills offerQueue, and loadNext
 * takes offers one at a time; each becomes an adapter and an InterstitialAd added to the
 * AdapterQueue. loadNext stops while any ad is LOADING or LOADED, and it reports and skips offers
 * that have no adapter. When offers run out, it either posts one retry-wait task (if an ad timed
 * out) or closes the record and reports failure. destroy posts the teardown to the UI thread.
 */
package app.mediation;

import android.app.Activity;
import android.util.Log;

import com.appbrain.mediation.AppBrainAppBrainInterstitialAdapter;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.AdId;
import app.ads.InterstitialListener;

import app.ads.AdEventHandler;
import app.ads.Config;
import app.ads.ConfigHolder;

import app.debug.DialogHelper;

import app.dispatch.AdapterInfo;
import app.dispatch.MultiCallback2;
import app.dispatch.Reflection;

import app.model.MediationNetwork;

import app.proto.AdapterType;
import app.proto.Offer;

import app.util.ActivityLifecycle;

public final class InterstitialLoader {
   public static final int DEFAULT_STATE = 0;
   /**
    * Keeps to a single posted retry-wait task per loader.
    */
   public boolean retryScheduled;
   public boolean destroyed;
   public final OfferQueue offerQueue = new OfferQueue();
   public final AdapterQueue adapterQueue = new AdapterQueue();
   /**
    * While true, altAdUnitId is never used.
    */
   public boolean preferAltField = true;
   public final Activity activity;
   public final AdId adUnit;
   public final String adUnitId;
   public final InterstitialListener listener;
   public final InterstitialActivityCallbacks activityCallbacks;

   public InterstitialLoader(Activity activity, AdId adUnit, String adUnitId, MultiCallback2 listener) {
      this.activity = activity;
      this.adUnit = adUnit;
      this.adUnitId = adUnitId;
      this.listener = listener;
      // Registered at construction and removed by InterstitialTask kind 1 during teardown.
      InterstitialActivityCallbacks callbacks = new InterstitialActivityCallbacks(this);
      MultiCallback2.addActivityListener(activity, callbacks);
      this.activityCallbacks = callbacks;
   }

   public static void loadNext(InterstitialLoader loader) {
      InterstitialState loading;
      Offer offer;
      AdapterQueue queue;
      AdapterInfo adapterInfo;
      // Each pass examines one offer. When no adapter is found, the offer is reported as
      // ADAPTER_NOT_FOUND and the loop takes the next one; a found adapter breaks out.
      while (true) {
         AdapterQueue adapterQueue = loader.adapterQueue;
         if (adapterQueue.closed) {
            return;
         }

         Iterator iterator = adapterQueue.items.iterator();
         while (true) {
            boolean hasNext = iterator.hasNext();
            // Assigned inside the loop so that it still holds LOADING after the break, where it
            // marks the new ad.
            loading = InterstitialState.LOADING;
            if (!hasNext) {
               break;
            }

            InterstitialState state = ((InterstitialAd)iterator.next()).state;
            // An ad that is still loading or already loaded ends this call without taking another
            // offer.
            if (state == loading || state == InterstitialState.LOADED) {
               return;
            }
         }

         offer = loader.offerQueue.poll();
         queue = loader.adapterQueue;
         if (offer == null) {
            for (InterstitialAd ad : (ArrayList<InterstitialAd>)queue.items) {
               // An ad in LOADING_TIMEOUT may still finish, so one wait task is posted (config,
               // default 10000 ms) instead of failing now.
               if (ad.state == InterstitialState.LOADING_TIMEOUT) {
                  if (!loader.retryScheduled) {
                     loader.retryScheduled = true;
                     Config config = ConfigHolder.config;
                     long retryTimeMs = Config.getLong("medinwati", 10000L);
                     ActivityLifecycle.postDelayed(new InterstitialTask(loader, 2), retryTimeMs);
                  }

                  return;
               }
            }

            MediationReporter reporter = MediationReporter.getInstance();
            String adUnitId = loader.adUnitId;
            synchronized (reporter) {
               MediationRecord record = reporter.find(adUnitId);
               if (record != null) {
                  record.status = 4;
                  reporter.finish(record);
               }
            }

            // No offers remain and no ad has timed out: the record gets status 4, the loader is
            // destroyed, and the listener gets onAdFailed(1).
            loader.destroy();
            loader.listener.onAdFailed(1);
            return;
         }

         adapterInfo = null;
         // Flag bit 1 is required, as in BannerLoader.
         if ((offer.flags & 1) == 1) {
            AdapterType type = offer.getType();
            AppBrainInterstitialAdapter adapter;
            switch (SwitchMaps.adapterTypeSwitchMap[type.ordinal()]) {
               case 1:
                  adapter = new AppBrainAppBrainInterstitialAdapter();
                  break;
               case 2:
                  adapter = (AppBrainInterstitialAdapter)Reflection.newInstance("com.appbrain.mediation.AdMobAppBrainInterstitialAdapter");
                  break;
               case 3:
                  adapter = (AppBrainInterstitialAdapter)Reflection.newInstance("com.appbrain.facebook.FacebookAppBrainInterstitialAdapter");
                  break;
               case 4:
                  adapter = (AppBrainInterstitialAdapter)Reflection.newInstance("com.appbrain.chartboost.ChartboostAppBrainInterstitialAdapter");
                  break;
               case 5:
                  adapter = (AppBrainInterstitialAdapter)Reflection.newInstance("com.appbrain.inmobi.InMobiAppBrainInterstitialAdapter");
                  break;
               case 6:
                  adapter = (AppBrainInterstitialAdapter)Reflection.newInstance("com.appbrain.mopub.MoPubAppBrainInterstitialAdapter");
                  break;
               default:
                  adapter = null;
                  break;
            }

            if (adapter != null) {
               adapterInfo = new AdapterInfo(5, adapter, type);
            }
         }

         if (adapterInfo != null) {
            break;
         }

         MediationReporter reporter = MediationReporter.getInstance();
         MediationNetwork network = offer.network;
         MediationError error = MediationError.ADAPTER_NOT_FOUND;
         reporter.onFailure(loader.adUnitId, network, error);
      }

      AdEventHandler handler = new AdEventHandler(loader, offer);
      Activity activity = loader.activity;
      InterstitialAd ad = new InterstitialAd(activity, adapterInfo, offer, handler);
      // A closed queue makes DialogHelper.fail flag the problem, and the ad is left out of the
      // queue.
      if (queue.closed) {
         DialogHelper.fail("Interstitial already shown");
      } else {
         queue.items.add(ad);
      }

      boolean preferAlt = loader.preferAltField;
      // A new ad's state is null, so the request goes ahead.
      if (ad.state != null) {
         return;
      }

      ad.state = loading;
      Log.println(Log.DEBUG, "AppBrain", "Requesting mediated interstitial from " + offer.getType());
      // The alt id is used only when preferAltField is false and bit 8 is set. For example, flags
      // 9 with preferAltField true uses offer.adUnitId.
      String adUnitId = !preferAlt && (offer.flags & 8) == 8 ? offer.altAdUnitId : offer.adUnitId;

      try {
         AppBrainInterstitialAdapter interstitialAdapter = (AppBrainInterstitialAdapter)adapterInfo.adapter;
         // The ad itself receives the adapter's callbacks.
         interstitialAdapter.requestInterstitialAd(activity, adUnitId, ad);
      } catch (Throwable e) {
         Log.println(Log.INFO, "AppBrain", "Error requesting interstitial: " + (AdapterType)adapterInfo.type + ", " + e);
         // The state is LOADING at this point, so onLoadFailed destroys the ad and passes the
         // error to the handler.
         ad.onLoadFailed(MediationError.ERROR);
         return;
      }

      // After loadTimeoutMs, TimeoutTask kind 0 moves an ad that is still LOADING to
      // LOADING_TIMEOUT.
      ActivityLifecycle.postDelayed(new TimeoutTask(ad, 0), ad.loadTimeoutMs);
   }

   /**
    * Teardown happens later, in InterstitialTask kind 1 on the UI thread, so destroyed may still
    * be false when this returns.
    */
   public final void destroy() {
      ActivityLifecycle.runOnUiThread(new InterstitialTask(this, 1));
   }
}
