package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's request for a mediated rewarded ad: the context, the
 * server parameters set up for the ad source and the app's mediation extras.
 */
public final class MediationRewardedAdConfiguration {
    /**
     * Carries no bid response or watermark, which the SDK's configuration also gives.
     */
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;

    public MediationRewardedAdConfiguration(final Context context, final Bundle serverParameters,
            final Bundle mediationExtras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
