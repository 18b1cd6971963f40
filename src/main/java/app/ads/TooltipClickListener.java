package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dispatch.MultiCallback;
import ui.StyledTextView;

public final class TooltipClickListener implements View.OnClickListener {
    public final RelativeLayout overlay;
    public final TextView floatingView;
    public final TextView textView;
    public final MultiCallback animator;

    public TooltipClickListener(TextView textView, StyledTextView styledTextView, RelativeLayout overlay, MultiCallback animator) {
        this.floatingView = textView;
        this.textView = styledTextView;
        this.overlay = overlay;
        this.animator = animator;
    }

    /**
     * A tap while the floating copy is still attached does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (floatingView.getParent() != null) {
            return;
        }
        TextView anchor = this.textView;
        ViewGroup parent = (ViewGroup) anchor.getParent();
        // Left and top add up anchor's offset at each level. Right and bottom add up the gap to
        // each parent's far edge. For example, left 10 inside a child at left 20 of overlay gives
        // leftMargin 30.
        int left = anchor.getLeft();
        int top = anchor.getTop();
        int width = parent.getWidth() - anchor.getRight();
        int height = parent.getHeight() - anchor.getBottom();
        // Walks up the parents until it reaches overlay. anchor must be a descendant of
        // overlay, or the walk runs off the view tree.
        while (true) {
            if (parent == overlay) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                layoutParams.rightMargin = width;
                layoutParams.bottomMargin = height;
                // The copy starts exactly over anchor, then its margins animate to 0 so it
                // fills the overlay.
                floatingView.setLayoutParams(layoutParams);
                overlay.addView(floatingView);
                floatingView.requestLayout();
                String language = overlay.getResources().getConfiguration().locale.getLanguage();
                String text = anchor.getText().toString();
                // String entry 17 for the current language becomes the label shown once the
                // animation ends.
                String label = StringResources.getString(17, language);
                DelayedTextListener listener = new DelayedTextListener(this, label, text);
                this.animator.getClass();
                MultiCallback.animateMargins(this.floatingView, 0, 0, 0, 0, listener);
                return;
            }
            ViewGroup grandparent = (ViewGroup) parent.getParent();
            left += parent.getLeft();
            top += parent.getTop();
            width += grandparent.getWidth() - parent.getRight();
            height += grandparent.getHeight() - parent.getBottom();
            parent = grandparent;
        }
    }
}
