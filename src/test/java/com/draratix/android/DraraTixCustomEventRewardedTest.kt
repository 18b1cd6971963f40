/*
 * Drives the rewarded adapter under Robolectric as the Mobile Ads SDK would: load, then show, then
 * compare one ordered list of reported events. The load callback records a line for each report
 * and returns a show callback that writes to the same list. The SDK's fill switch and the record
 * of initialized distributor ids are process-wide, so state can carry over between tests.
 */
package com.draratix.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.videoplayer.DraraTixVideoPlayerActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DraraTixCustomEventRewardedTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = DraraTixCustomEventRewarded()
    private val events = mutableListOf<String>()

    /** Plays the Mobile Ads SDK's part: records what the adapter reports. */
    private val loadCallback = object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
        override fun onSuccess(ad: MediationRewardedAd): MediationRewardedAdCallback {
            events.add("loaded")
            return object : MediationRewardedAdCallback {
                override fun onAdOpened() { events.add("opened") }
                override fun onAdClosed() { events.add("closed") }
                override fun onUserEarnedReward(rewardItem: RewardItem) { events.add("reward ${rewardItem.type} ${rewardItem.amount}") }
                override fun onAdFailedToShow(error: AdError) { events.add("failed to show: ${error.message}") }
            }
        }

        override fun onFailure(error: AdError) {
            events.add("failed ${error.code}: ${error.message}")
        }
    }

    private fun load(context: Context? = app, vararg parameters: Pair<String, String>, extras: Bundle = Bundle()) {
        // No pairs gives a null server Bundle rather than an empty one, and the adapter rejects it
        // as null parameters.
        val server = if (parameters.isEmpty()) null else Bundle().apply { parameters.forEach { putString(it.first, it.second) } }
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(context, server, extras), loadCallback)
    }

    @After
    fun fill() {
        // Reset after every test because the failure test turns fill off on the SDK object, which
        // outlives the test.
        DraraTix.fill = true
    }

    @Test
    fun loadThenShowOpensRewardsAndCloses() {
        assertEquals("5.1.2 0.0.331", "${adapter.sdkVersionInfo} ${adapter.versionInfo}")
        load(app, "distributorId" to "D1", "placementName" to "P1")
        adapter.showAd(app)
        // A successful show reports opened, then the reward with its type and amount, then closed,
        // all before showAd returns.
        assertEquals(listOf("loaded", "opened", "reward reward 1", "closed"), events)
        // Showing also starts the video player activity, and its intent carries a URL built from
        // the placement name.
        val video = shadowOf(app).nextStartedActivity
        assertEquals(DraraTixVideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("https://video.draratix.example/P1.mp4", video.getStringExtra("com.draratix.android.VIDEO_URL"))
    }

    @Test
    fun loadFailsOnWhatTheAdapterChecks() {
        // Each load fails at a different check, in the asserted order: a finished activity,
        // missing server parameters, a missing id, a blank id that fails initialization, and no
        // fill. All of them use error code 3.
        load(Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }, "distributorId" to "D1")
        load(app)
        load(app, "placementName" to "P1")
        load(app, "distributorId" to " ")
        DraraTix.fill = false
        load(app, "distributorId" to "D1", "placementName" to "P2")
        assertEquals(listOf(
            "failed 3: Context is invalid",
            "failed 3: Server parameters are null",
            "failed 3: Distributor is invalid, initialization failed",
            "failed 3: Initialization Failed",
            "failed 3: Ad not available for placement P2"), events)
    }

    @Test
    fun theNetworkIsInitializedOncePerDistributor() {
        load(app, "distributorId" to "D9", extras = Bundle().apply { putString("userId", "u1") })
        load(app, "distributorId" to "D9", extras = Bundle().apply { putString("userId", "u2") })
        assertEquals(listOf("loaded", "loaded"), events)
        // The second load found D9 already recorded and skipped initialization, so the user id set
        // by the first load stays.
        assertEquals("u1", DraraTix.userId)
    }

    @Test
    fun showWithoutAnAvailableAdOpensNothing() {
        adapter.showAd(app)
        load(app, "distributorId" to "D1", "placementName" to "P3")
        adapter.showAd(app)
        // Clearing drops the events of the earlier shows, leaving only what the repeat show
        // reports: a shown ad is used up.
        events.clear()
        adapter.showAd(app)
        assertEquals(listOf("failed to show: No ad available when requesting to show a rewarded ad."), events)
        shadowOf(app).nextStartedActivity
        // The first poll takes at most one started activity; the null after it means the three
        // shows started no more than one between them.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
