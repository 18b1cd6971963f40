/*
 * Wraps a web view in a single WebViewAd built at construction and hands it out for any nonzero
 * size.
 */
package app.ads;

import android.webkit.WebView;

import app.dispatch.AdapterInfo;

public final class WebViewAdProvider extends SizeClassifier {
    public final WebViewAd banner;

    public WebViewAdProvider(WebView webView, String clickUrl) {
        this.banner = new WebViewAd(webView, clickUrl, webView);
    }

    @Override
    public final AdapterInfo create(int width, int height) {
        // A zero width or height yields null; every other size returns the same instance.
        if (width == 0 || height == 0) {
            return null;
        }
        return this.banner;
    }
}
