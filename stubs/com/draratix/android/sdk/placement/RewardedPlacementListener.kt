package com.draratix.android.sdk.placement

import com.draratix.android.sdk.core.DraraTixErrors

/** Stand-in for the DraraTix SDK's listener of a rewarded placement. */
interface RewardedPlacementListener {
    fun onAdStarted(placement: Placement)

    fun onAdClosed(placement: Placement, finished: Boolean)

    fun onAdAvailable(placement: Placement)

    fun onAdNotAvailable(placement: Placement)

    fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int)

    fun onAdDisplayError(placement: Placement, draraTixError: DraraTixErrors)

    fun onAdExpired(placement: Placement)
}
