/*
 * Routes a view click by mode: 0 calls handleClick on a ClickableAd, 1 reloads a WebViewPanel's
 * web view, and any other mode passes the target as AdClickInfo to ClickHandler.handle with false.
 */
package app.ads;

import android.view.View;

import app.messages.AdClickInfo;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The target must be of the type its mode casts to, or onClick throws a ClassCastException.
     */
    public ClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ClickableAd) this.target).handleClick();
                return;
            case 1:
                ((WebViewPanel) this.target).webView.reload();
                return;
            default:
                ClickHandler.handle((AdClickInfo) this.target, false);
                return;
        }
    }
}
