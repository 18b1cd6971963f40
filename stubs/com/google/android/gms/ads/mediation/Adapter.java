package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation adapter base class, which the SDK loads by
 * class name.
 */
public abstract class Adapter {
    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> mediationConfigurations);

    /**
     * Abstract here; the SDK's default fails the load as unsupported.
     */
    public abstract void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback);
}
