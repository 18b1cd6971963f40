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
        TextView textView = this.floatingView;
        if (textView.getParent() != null) {
            return;
        }
        TextView textView2 = this.textView;
        ViewGroup viewGroup = (ViewGroup) textView2.getParent();
        // Left and top add up textView2's offset at each level. Right and bottom add up the gap to
        // each parent's far edge. For example, left 10 inside a child at left 20 of overlay gives
        // leftMargin 30.
        int left = textView2.getLeft();
        int top = textView2.getTop();
        int width = viewGroup.getWidth() - textView2.getRight();
        int height = viewGroup.getHeight() - textView2.getBottom();
        // Walks up the parents until it reaches overlay. textView2 must be a descendant of
        // overlay, or the walk runs off the view tree.
        while (true) {
            RelativeLayout overlay = this.overlay;
            if (viewGroup == overlay) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                layoutParams.rightMargin = width;
                layoutParams.bottomMargin = height;
                // The copy starts exactly over textView2, then its margins animate to 0 so it
                // fills the overlay.
                textView.setLayoutParams(layoutParams);
                overlay.addView(textView);
                textView.requestLayout();
                String language = overlay.getResources().getConfiguration().locale.getLanguage();
                String charSequence = textView2.getText().toString();
                // String entry 17 for the current language becomes the label shown once the
                // animation ends.
                String string = StringResources.getString(17, language);
                DelayedTextListener listener = new DelayedTextListener(this, string, charSequence);
                this.animator.getClass();
                MultiCallback.animateMargins(this.floatingView, 0, 0, 0, 0, listener);
                return;
            }
            ViewGroup viewGroup2 = (ViewGroup) viewGroup.getParent();
            left += viewGroup.getLeft();
            top += viewGroup.getTop();
            width += viewGroup2.getWidth() - viewGroup.getRight();
            height += viewGroup2.getHeight() - viewGroup.getBottom();
            viewGroup = viewGroup2;
        }
    }
}
