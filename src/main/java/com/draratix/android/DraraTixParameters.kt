/*
 * The adapter uses these readers to check the load's context and to take the distributor id,
 * placement name, user id and consent from the server parameters and mediation extras. None of
 * them throws on a missing key.
 */
package com.draratix.android

import android.app.Activity
import android.content.Context
import android.os.Bundle

/** A context can't show an ad when there is none, or when it is an activity on its way out. */
fun isInvalidContext(context: Context?): Boolean =
    context == null || context is Activity && (context.isFinishing || context.isDestroyed)

/** The server parameters set up for the ad source; null where there are none. */
fun getParametersFromBundle(serverParameters: Bundle?): Bundle? =
    serverParameters?.takeUnless { it.isEmpty }

/**
 * Null only when the key is missing; a blank id such as a single space comes back unchanged.
 */
fun getDistributorId(serverParameters: Bundle): String? = serverParameters.getString("distributorId")

/**
 * The default replaces only a missing or null value, so an empty string is kept.
 */
fun getPlacementName(serverParameters: Bundle, default: String): String =
    serverParameters.getString("placementName") ?: default

/** The id of the user whom the network rewards, from the app's mediation extras. */
fun getUserID(mediationExtras: Bundle?): String? = mediationExtras?.getString("userId")

/** The user's consent to personalized ads from the app's mediation extras; null where it gave none. */
fun getConsentStatus(mediationExtras: Bundle?): Boolean? =
    if (mediationExtras?.containsKey("consent") == true) mediationExtras.getBoolean("consent") else null
