/*
 * Toggles a view's margins on each click. A nonzero left margin animates all four margins to 0;
 * otherwise they animate to the four stored values. The target's parent must give it
 * MarginLayoutParams, or the cast fails.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dispatch.MultiCallback;

public final class MarginToggleListener implements View.OnClickListener {
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;
    public final MultiCallback animator;
    public final View target;

    public MarginToggleListener(ImageView imageView, MultiCallback animator, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.target = imageView;
        this.animator = animator;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    @Override
    public final void onClick(View view) {
        int leftMargin = ((ViewGroup.MarginLayoutParams) target.getLayoutParams()).leftMargin;
        this.animator.getClass();
        // Only the left margin is tested: with a stored left margin of 0, for example 0, 8, 8, 8,
        // the view never counts as inset, so every click animates to the stored margins again.
        if (leftMargin != 0) {
            MultiCallback.animateMargins(target, 0, 0, 0, 0, null);
            return;
        }
        MultiCallback.animateMargins(target, this.marginLeft, this.marginTop, this.marginRight, this.marginBottom, null);
    }
}
