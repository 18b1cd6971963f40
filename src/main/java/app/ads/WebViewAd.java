/*
 * An ad result backed by a WebView that passes the host's pause and resume on to the WebView. The
 * shown view and the WebView are passed separately, so the WebView can sit inside a larger view.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import app.dispatch.AdapterInfo;
import app.ui.CompatBase;
import app.ui.ThemeHolder;

public final class WebViewAd extends AdapterInfo {
    public final WebView webView;

    public WebViewAd(View view, String clickUrl, WebView webView) {
        // Type 2 is the same result type that AdViewBuilder returns for its native views.
        super(2, view, clickUrl);
        this.webView = webView;
    }

    @Override
    public final void onResume() {
        ((CompatBase) ThemeHolder.compat()).getClass();
        // Resuming restarts the WebView's page after an earlier pause.
        this.webView.onResume();
    }

    @Override
    public final void onPause() {
        ((CompatBase) ThemeHolder.compat()).getClass();
        this.webView.onPause();
    }
}
