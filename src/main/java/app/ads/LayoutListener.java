/*
 * On each global layout, positions layer 1 of the host's layered drawable over the on-screen
 * center of a TextView and makes that layer fully opaque. If the text view is not visible, nothing
 * changes. If only the anchor is not visible, the alpha is set but the inset is left as it was.
 */
package app.ads;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import app.core.ThemeHolder;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final CloseButtonController host;
    public final TextView view;
    
    public LayoutListener(final CloseButtonController host, final TextView view) {
        this.host = host;
        this.view = view;
    }
    
    @Override
    public final void onGlobalLayout() {
        final Rect rect = new Rect();
        final Point point = new Point();
        if (this.view.getGlobalVisibleRect(rect, point)) {
            final int centerX = rect.centerX();
            final int centerY = rect.centerY();
            host.layers.getDrawable(1).setAlpha(255);
            final Rect anchorRect = new Rect();
            final Point anchorOrigin = new Point();
            if (host.anchor.getGlobalVisibleRect(anchorRect, anchorOrigin)) {
                // The offsets move the text center into the anchor's coordinates. With half size h
                // of the 300 dp square, the left inset is offsetX - h and the right inset is the
                // remaining width; for example, anchor width 1000, offsetX 400 and h 300 give left
                // 100 and right 300.
                final int offsetX = centerX - anchorOrigin.x;
                final int offsetY = centerY - anchorOrigin.y;
                final int halfSize = ThemeHolder.dp(300.0f) / 2;
                // centers layer 1 on the text view
                host.layers.setLayerInset(1, offsetX - halfSize, offsetY - halfSize, anchorRect.width() - (offsetX + halfSize), anchorRect.height() - (offsetY + halfSize));
            }
        }
    }
}
