package app.ads;

import app.debug.DialogHelper;

/**
 * A runnable to be used when the preload state has changed and we need to either notify the
 * callback of the preload result, or run a scheduled preload.
 */
public final class StateAction implements Runnable {
    public final InterstitialController controller;

    /**
     * This is an int that depending on its value, performs a different action. A value of zero
     * starts preloading, a value of 1 notifies the callback of a successful preload, and 2 notifies
     * the callback of a failed preload.
     */
    public final int state;

    public StateAction(InterstitialController controller, int state) {
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (state) {
            // Runs under the controller lock. The state is checked again because it may have
            // changed after this runnable was posted.
            case 0:
                // This case happens when we need to start preloading again after it has been
                // scheduled.
                synchronized (controller) {
                    // 4: preload scheduled.
                    if (controller.state != 4) {
                        DialogHelper.warn(
                                "Unexpected state in onScheduledPreload: "
                                        .concat(com.google.android.gms.internal.ads.c_2.E(
                                                controller.state)));
                    } else {
                        // Leave state 4 first, because preload() ignores requests while a preload
                        // is scheduled.
                        controller.setState(1);
                        controller.preload();
                    }
                }
                return;
            case 1:
                // Preloading succeeded; notify the callback.
                controller.callback.onAdLoaded();
                return;
            // Any state other than 0 or 1 reports a failure with code 1.
            default:
                // Preloading was not allowed; notify the callback of the failure.
                controller.callback.onAdFailedToLoad(1);
                return;
        }
    }
}
