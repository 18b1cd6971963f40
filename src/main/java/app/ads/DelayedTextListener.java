/*
 * Runs when the floating copy's animation ends: it swaps the copy's text to the label and, ten
 * seconds later, runs a kind-3 SwitchRunnable carrying this listener. OverlayRemoveListener later
 * reads originalText from it to restore the copy.
 */
package app.ads;

import android.view.animation.Animation;

import app.dispatch.SwitchRunnable;

public final class DelayedTextListener implements Animation.AnimationListener {
    public final String label;
    public final String originalText;
    public final TooltipClickListener holder;

    public DelayedTextListener(TooltipClickListener holder, String label, String originalText) {
        this.holder = holder;
        this.label = label;
        this.originalText = originalText;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        holder.floatingView.setText(this.label);
        // The 10000 ms delay is counted from the end of the animation, and the runnable goes onto
        // the floating view's message queue.
        holder.floatingView.postDelayed(new SwitchRunnable(this, 3), 10000L);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
