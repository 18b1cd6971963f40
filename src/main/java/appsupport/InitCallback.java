/*
 * Receives the Mobile Ads SDK's completion callback. In case 0 it sets the app's public
 * initialized flag, which the app start test expects to be true once the manifest application is
 * up.
 */
package appsupport;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ml.colorize.app.ColorizeImages;

/**
 * The application's Mobile Ads initialization listener; the case selects what completion does.
 */
public final class InitCallback implements OnInitializationCompleteListener {
    private final ColorizeImages app;
    private final int which;

    public InitCallback(final ColorizeImages app, final int which) {
        this.app = app;
        this.which = which;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus status) {
        // Only the case fixed at construction decides the effect; the status argument is not read.
        switch (this.which) {
            case 0:
                // Mobile Ads is ready for this application.
                this.app.initialized = true;
                break;
            default:
                break;
        }
    }
}
