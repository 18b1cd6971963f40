/*
 * Adapts a CloseButtonController to Android's click listener, so one class serves two behaviours
 * picked by an int fixed at construction. Each click just reads that int and calls into the
 * controller.
 */
package app.ads;

import android.view.View;

/**
 * Mode 0 routes a click to handleTap. Any other mode toggles the controller.
 */
public final class CloseButtonClickListener implements View.OnClickListener
{
    public final CloseButtonController target;
    public final int mode;
    
    public CloseButtonClickListener(final CloseButtonController target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                CloseButtonController.handleTap(this.target);
                return;
            default:
                this.target.toggle();
                return;
        }
    }
}
