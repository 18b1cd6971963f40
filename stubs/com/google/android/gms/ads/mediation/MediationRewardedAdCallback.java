package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the Google Mobile Ads SDK's callback for a shown rewarded ad.
 */
public interface MediationRewardedAdCallback {
    /**
     * Lacks the SDK's impression, click and video callbacks.
     */
    void onAdOpened();

    void onAdClosed();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdFailedToShow(AdError error);
}
