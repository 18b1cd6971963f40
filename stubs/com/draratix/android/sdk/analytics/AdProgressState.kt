package com.draratix.android.sdk.analytics

/** Stand-in for the DraraTix SDK's progress states of a shown ad. */
enum class AdProgressState {
    INPROGRESS,
    BACKGROUNDED
}
