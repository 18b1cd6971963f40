/*
 * Runs under Robolectric like the adapter tests but asserts nothing. What it shows is the printed
 * trace of callbacks and the URI that the video screen's player received.
 */
package com.draratix.android

import android.os.Bundle
import android.widget.VideoView
import com.draratix.android.sdk.videoplayer.DraraTixVideoPlayerActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: plays the Mobile Ads SDK's part for the DraraTix rewarded adapter. It
 * loads a rewarded ad with server parameters carrying a distributor id and a placement name, shows
 * it and prints each callback; then, as the host, it starts the video screen that the show opened.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedAdExample {
    @Test
    fun loadAndShow() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = DraraTixCustomEventRewarded()
        println("adapter ${adapter.versionInfo}, DraraTix SDK ${adapter.sdkVersionInfo}")
        val serverParameters = Bundle()
        // These are the two keys the adapter reads; the placement name is also what the played
        // video URL is built from.
        serverParameters.putString("distributorId", "example-distributor")
        serverParameters.putString("placementName", "RewardedVideo")
        val extras = Bundle()
        // Read as the user to reward, and set on the SDK only when this distributor id is
        // initialized for the first time.
        extras.putString("userId", "user-1")
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(app, serverParameters, extras),
            object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
                // Show events reach the example only through the callback returned here.
                override fun onSuccess(ad: MediationRewardedAd): MediationRewardedAdCallback {
                    println("loaded")
                    return object : MediationRewardedAdCallback {
                        override fun onAdOpened() = println("opened")
                        override fun onAdClosed() = println("closed")
                        override fun onUserEarnedReward(rewardItem: RewardItem) =
                            println("reward: ${rewardItem.amount} ${rewardItem.type}")
                        override fun onAdFailedToShow(error: AdError) = println("failed to show: $error")
                    }
                }

                override fun onFailure(error: AdError) = println("failed to load: $error")
            })
        adapter.showAd(app)
        // Robolectric records the start instead of launching it. Null means the show opened
        // nothing, as after a failed load, and the example ends there.
        val intent = shadowOf(app).nextStartedActivity ?: return
        // Building with the recorded intent and calling setup takes the screen through create,
        // start and resume, as the system would.
        val screen = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup().get()
        // single throws unless the screen holds exactly one fragment, and that fragment's view is
        // the player.
        val player = screen.supportFragmentManager.fragments.single().requireView() as VideoView
        println("video screen plays ${shadowOf(player).videoURIString}")
    }
}
