package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's mediated rewarded ad.
 */
public interface MediationRewardedAd {
    void showAd(Context context);
}
