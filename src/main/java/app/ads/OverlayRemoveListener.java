/*
 * When the animation it listens to ends, restores the floating view's original text and removes
 * the view from the overlay. It reaches both through the DelayedTextListener held as the
 * SwitchRunnable's target.
 */
package app.ads;

import android.view.animation.Animation;

import app.dispatch.SwitchRunnable;

public final class OverlayRemoveListener implements Animation.AnimationListener {
    public final SwitchRunnable runnable;

    public OverlayRemoveListener(SwitchRunnable switchRunnable) {
        this.runnable = switchRunnable;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The target must be a DelayedTextListener, as DelayedTextListener.onAnimationEnd sets it.
        // Restoring the text before removal leaves the view ready for the next tooltip click,
        // which only checks that the view has no parent.
        SwitchRunnable switchRunnable = this.runnable;
        ((DelayedTextListener) switchRunnable.target).holder.floatingView.setText(((DelayedTextListener) switchRunnable.target).originalText);
        ((DelayedTextListener) switchRunnable.target).holder.overlay.removeView(((DelayedTextListener) switchRunnable.target).holder.floatingView);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
