package com.draratix.android.sdk.core

/** Stand-in for the DraraTix SDK's display errors. */
enum class DraraTixErrors {
    AD_NOT_AVAILABLE
}
