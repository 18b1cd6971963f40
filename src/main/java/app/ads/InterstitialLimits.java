package app.ads;

import app.settings.SettingsRequest;

/**
 * Holds the shared limiter that decides whether an interstitial may be shown.
 */
public abstract class InterstitialLimits {
    /**
     * Shared by every controller. It is consulted in show() when no mediated ad is loaded.
     */
    public static final SettingsRequest limiter = new SettingsRequest(3, 0);
}
