package com.draratix.android.sdk.placement

import android.content.Intent
import b.Ad
import b.AdRegistry
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.DraraTixErrors
import com.draratix.android.sdk.videoplayer.DraraTixVideoPlayerActivity

/**
 * Stand-in for a DraraTix ad placement. Plain: a load finds an ad while DraraTix.fill is true; a
 * shown ad becomes the registry's current ad, reports started, opens the video screen with its
 * video URL, then reports the reward and the close; each loaded ad shows once.
 */
class Placement internal constructor(val name: String) {
    private var listener: RewardedPlacementListener? = null
    private var available = false

    fun setPlacementListener(listener: RewardedPlacementListener) {
        this.listener = listener
    }

    fun loadAd() {
        available = DraraTix.fill
        if (available) listener?.onAdAvailable(this) else listener?.onAdNotAvailable(this)
    }

    fun isAdAvailable() = available

    fun showAd() {
        val context = DraraTix.context
        if (!available || context == null) {
            listener?.onAdDisplayError(this, DraraTixErrors.AD_NOT_AVAILABLE)
            return
        }
        available = false
        AdRegistry.current = Ad()
        listener?.onAdStarted(this)
        context.startActivity(Intent(context, DraraTixVideoPlayerActivity::class.java)
            .putExtra("com.draratix.android.VIDEO_URL", "https://video.draratix.example/$name.mp4")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        listener?.onAdRewarded(this, "reward", 1)
        listener?.onAdClosed(this, true)
    }
}
