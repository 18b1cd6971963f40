package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK's configuration of one mediated ad format.
 */
public final class MediationConfiguration {
}
