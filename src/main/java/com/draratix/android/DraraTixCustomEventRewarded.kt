/*
 * Connects Google Mobile Ads mediation rewarded-ad requests to a DraraTix SDK placement.
 * loadRewardedAd checks the context and server parameters, then starts the SDK with a distributor
 * id. On success it registers a placement listener and loads the ad, and the listener maps
 * placement events to mediation callbacks. The MediationRewardedAdCallback returned by onSuccess
 * is stored and then receives the opened, closed, reward and show-failure events. placementName is
 * set during loading and read by rewardedPlacement, so showAd only reaches the right placement
 * after loadRewardedAd has run.
 */
package com.draratix.android

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.DraraTixErrors
import com.draratix.android.sdk.core.DraraTixIf
import com.draratix.android.sdk.placement.Placement
import com.draratix.android.sdk.placement.RewardedPlacementListener

@Keep
class DraraTixCustomEventRewarded : Adapter(), MediationRewardedAd{
    /**
     * Stays null until onAdAvailable fires, so the safe calls below drop any event that arrives
     * before a successful load.
     */
    private var rewardedAdCallback: MediationRewardedAdCallback? = null

    /**
     * A computed property, so each access looks up the placement again under whatever name the
     * latest load stored.
     */
    private val rewardedPlacement get() = DraraTix.getPlacement(placementName)
    private var placementName = ""

    companion object {
        private const val TAG = "DraraTixRewarded"
    }

    override fun getSDKVersionInfo(): VersionInfo {
        val versionString = "5.1.2"
        // Splits on a literal dot, so "5.1.2" becomes major 5, minor 1, micro 2; a string with
        // fewer than three parts would throw on indexing.
        val splits = versionString.split("\\.".toRegex())
        return VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())

    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(0, 0, 331)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>
    ) {
        // SDK setup happens per request inside loadRewardedAd instead, and the completion callback
        // is not invoked here.
        Log.d(TAG, "DraraTixCustomEventRewarded initialize not supported.")
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        Log.d(TAG, "loadRewardedAd")
        val context = adConfiguration.context
        // Bails out before any parameter parsing or SDK work, reporting code 3 to the mediation
        // layer.
        if (isInvalidContext(context)) {
            mediationAdLoadCallback.onFailure(AdError(3, "Context is invalid", "DraraTix"))
            return
        }

        val mediationExtras = adConfiguration.mediationExtras
        val serverParameters = getParametersFromBundle(adConfiguration.serverParameters)
        // A null parameter set ends the load, because the distributor id and placement name are
        // both read from it.
        if (serverParameters == null) {
            mediationAdLoadCallback.onFailure(AdError(3, "Server parameters are null", "DraraTix"))
            return
        }
        val distributorId = getDistributorId(serverParameters)
        placementName = getPlacementName(serverParameters, "Rewarded")
        val userId = getUserID(mediationExtras)
        val consentStatus = getConsentStatus(mediationExtras)

        // Checked only after user id and consent are read, and it stops the load before any SDK
        // initialization is attempted.
        if (distributorId == null) {
            Log.e(TAG, "Distributor is invalid, initialization failed")
            mediationAdLoadCallback.onFailure(AdError(3, "Distributor is invalid, initialization failed", "DraraTix"))
            return
        }

        DraraTixInitController.initializeSDKWithDistributorId(context, distributorId, userId, consentStatus,
            object : DraraTixIf.DraraTixInitializationListener {
                override fun initializationComplete() {
                    // The listener is attached before loadAd below so the availability result of
                    // that load is delivered here.
                    rewardedPlacement.setPlacementListener(object : RewardedPlacementListener {
                        override fun onAdStarted(placement: Placement) {
                            rewardedAdCallback?.onAdOpened()
                        }

                        override fun onAdClosed(placement: Placement, finished: Boolean) {
                            rewardedAdCallback?.onAdClosed()
                        }

                        override fun onAdAvailable(placement: Placement) {
                            // onSuccess hands back the callback that every later ad event uses, so
                            // it replaces any callback stored by an earlier load.
                            rewardedAdCallback = mediationAdLoadCallback.onSuccess(this@DraraTixCustomEventRewarded)
                        }

                        override fun onAdNotAvailable(placement: Placement) {
                            mediationAdLoadCallback.onFailure(AdError(3, "Ad not available for placement ${placement.name}", "DraraTix"))
                        }

                        // Passes the SDK reward through unchanged; for example, name "coins" and
                        // value 10 become a RewardItem with type "coins" and amount 10.
                        override fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int) {
                            rewardedAdCallback?.onUserEarnedReward(object : RewardItem {
                                override fun getAmount(): Int = rewardValue

                                override fun getType(): String = rewardName
                            })
                        }

                        override fun onAdDisplayError(placement: Placement, draraTixError: DraraTixErrors) {
                            rewardedAdCallback?.onAdFailedToShow(AdError(0, "Ad Display Error: ${draraTixError.name}", "DraraTix"))
                        }

                        override fun onAdExpired(placement: Placement) {
                            rewardedAdCallback?.onAdFailedToShow(AdError(3, "Ad Expired for placement ${placement.name}.", "DraraTix"))
                        }
                    })
                    // Runs only after SDK initialization has completed, and its outcome arrives
                    // through onAdAvailable or onAdNotAvailable.
                    rewardedPlacement.loadAd()
                }

                override fun initializationFailed() {
                    mediationAdLoadCallback.onFailure(AdError(3, "Initialization Failed", "DraraTix"))
                }
            }
        )
    }

    override fun showAd(context: Context) {
        Log.d(TAG, "showAd")
        // Showing an unavailable ad is reported through onAdFailedToShow, and no call is made to
        // the placement.
        if (rewardedPlacement.isAdAvailable()) {
            rewardedPlacement.showAd()
        } else {
            Log.w(TAG, "No ad available when requesting to show a rewarded ad.")
            rewardedAdCallback?.onAdFailedToShow(AdError(3, "No ad available when requesting to show a rewarded ad.", "DraraTix"))
        }
    }
}
