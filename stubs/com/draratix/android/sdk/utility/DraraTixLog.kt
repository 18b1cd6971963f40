package com.draratix.android.sdk.utility

import android.util.Log

/** Stand-in for the DraraTix SDK's logger: writes to the Android log. */
object DraraTixLog {
    fun d(msg: String) {
        Log.d("DraraTix", msg)
    }
}
