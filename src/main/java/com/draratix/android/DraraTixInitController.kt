/*
 * Records the distributor ids whose SDK initialization succeeded and checks that record before
 * each initialize. An id is added only on success, so after a failure, or while a first call is
 * still pending, another call initializes again.
 */
package com.draratix.android

import android.content.Context
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.DraraTixIf

/**
 * Initializes the DraraTix SDK once per distributor id; a later load for an initialized id hears
 * at once that initialization is complete.
 */
object DraraTixInitController {
    private val initialized = mutableSetOf<String>()

    fun initializeSDKWithDistributorId(
        context: Context,
        distributorId: String,
        userId: String?,
        consentStatus: Boolean?,
        listener: DraraTixIf.DraraTixInitializationListener
    ) {
        if (distributorId in initialized) {
            listener.initializationComplete()
            return
        }
        // These are global SDK settings, written only when initialization runs. A repeat call for
        // a recorded id returns above, so the first user id stays.
        DraraTix.userId = userId
        DraraTix.consent = consentStatus
        DraraTix.initialize(context, distributorId, object : DraraTixIf.DraraTixInitializationListener {
            override fun initializationComplete() {
                initialized.add(distributorId)
                listener.initializationComplete()
            }

            override fun initializationFailed() {
                listener.initializationFailed()
            }
        })
    }
}
