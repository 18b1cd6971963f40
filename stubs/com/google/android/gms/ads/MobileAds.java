package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point: initialization completes at once and
 * fetches no ads.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(final Context context, final OnInitializationCompleteListener listener) {
        // Called synchronously here; the SDK calls back asynchronously.
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
