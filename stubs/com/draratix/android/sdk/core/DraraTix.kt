package com.draratix.android.sdk.core

import android.content.Context
import com.draratix.android.sdk.placement.Placement

/**
 * Stand-in for the DraraTix ad network SDK's entry point. Plain: initialization completes at once
 * for a non-blank distributor id and fails for a blank one; the network has an ad for every
 * placement while [fill] is true (a test may set it false).
 */
object DraraTix {
    var fill = true
    var userId: String? = null
    var consent: Boolean? = null
    internal var context: Context? = null
    private val placements = HashMap<String, Placement>()

    fun initialize(context: Context, distributorId: String, listener: DraraTixIf.DraraTixInitializationListener) {
        if (distributorId.isBlank()) {
            listener.initializationFailed()
            return
        }
        this.context = context.applicationContext
        listener.initializationComplete()
    }

    fun getPlacement(name: String): Placement = placements.getOrPut(name) { Placement(name) }
}
