package com.draratix.android.sdk.core

/** Stand-in for the DraraTix SDK's callback interfaces. */
interface DraraTixIf {
    interface DraraTixInitializationListener {
        fun initializationComplete()

        fun initializationFailed()
    }
}
