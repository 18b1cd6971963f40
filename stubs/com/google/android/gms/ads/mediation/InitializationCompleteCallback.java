package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK's callback for an adapter's initialization.
 */
public interface InitializationCompleteCallback {
}
