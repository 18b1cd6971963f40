/*
 * A WebChromeClient whose behaviour depends on kind. Kind 0 swallows console messages and confirms
 * JavaScript alerts without showing them. Kind 1 answers requests to open a new window by creating
 * a popup WebView with a WebViewHandler. Every other kind, and every other callback, falls back to
 * the default WebChromeClient behaviour.
 */
package app.ads;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class WebViewChromeClient extends WebChromeClient {
    public final int kind;
    public final Object host;

    public WebViewChromeClient(Object host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (kind) {
            case 0:
                // The message fields are read and discarded. Returning true marks the message as
                // handled, so WebView does not log it itself.
                consoleMessage.sourceId();
                consoleMessage.lineNumber();
                consoleMessage.message();
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        switch (kind) {
            case 1:
                WebViewHandler webViewHandler = new WebViewHandler(this, 4);
                // The popup is built from the context of the host activity's view c.
                WebView popupWebView = new WebView(((WebViewActivity) host).c.getContext());
                popupWebView.setWebViewClient(webViewHandler);
                ((WebView.WebViewTransport) message.obj).setWebView(popupWebView);
                message.sendToTarget();
                return true;
            default:
                return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        switch (kind) {
            case 0:
                // Confirming at once resolves the alert without any dialog, so the page script
                // carries on.
                jsResult.confirm();
                return true;
            default:
                return super.onJsAlert(webView, url, message, jsResult);
        }
    }
}
