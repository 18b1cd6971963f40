/*
 * Routes WebView callbacks to one kind of owner chosen by mode. A WebPage gets a per-page timeout
 * task that is rescheduled on each start and finish, plus progress and error display. A WebDialog
 * is marked ready or dropped from DialogRegistry.openDialogs. A WebViewDelegate decides URL
 * overrides, and the host WebView loads the URL itself when the delegate declines. target and host
 * are cast on every call, so they must match the mode or a ClassCastException follows.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import app.dialog.DialogHelper;
import app.dispatch.TaskRunnable;
import app.lifecycle.ActivityLifecycle;
import app.webview.WebViewDelegate;

public final class RoutingWebViewClient extends WebViewClient {
    // 0: WebPage with a ProgressBar, 1: WebDialog with its Activity, otherwise: WebViewDelegate with its WebView
    public final int mode;
    public final Object target;
    public final KeyEvent.Callback host;

    public RoutingWebViewClient(Object target, KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Object token;
        switch (mode) {
            case 0:
                super.onPageFinished(webView, url);
                WebPage webPage = (WebPage) target;
                // A closed page gets no new timeout, and the task already queued under its token
                // is left alone.
                if (!webPage.pageHost.isClosed()) {
                    ConfigFlags configFlags = ConfigStore.instance;
                    Handler handler = webPage.handler;
                    token = webPage.token;
                    // Removing by token first replaces the load timeout that onPageStarted queued
                    // with the shorter finish timeout.
                    handler.removeCallbacksAndMessages(token);
                    // Example: finishing at uptime 8000 ms with rred_t unset schedules the task
                    // for 18000 ms.
                    handler.postAtTime(new TaskRunnable(webPage, url, 17), token, SystemClock.uptimeMillis() + ConfigFlags.getLong("rred_t", 10000));
                    return;
                }
                return;
            case 1:
                WebDialog webDialog = (WebDialog) target;
                // A failed load, an empty URL or a destroyed activity drops the dialog instead of
                // marking it ready; this mode never calls super.
                if (webDialog.failed || TextUtils.isEmpty(url) || ActivityLifecycle.isDestroyed((Activity) host)) {
                    DialogRegistry.openDialogs.remove(webDialog);
                }
                else {
                    webDialog.ready = true;
                    Runnable readyCallback = webDialog.readyCallback;
                    if (readyCallback != null) {
                        readyCallback.run();
                    }
                }
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
                super.onPageStarted(webView, url, favicon);
                if (SettingsReader.isUrlValid(url)) {
                    ((WebPage)target).currentUrl = url;
                }
                // handleUrl returning false means the WebView shows this URL itself, so the
                // progress bar replaces the content view.
                if (!WebPage.handleUrl((WebPage) target, url)) {
                    ((ProgressBar)host).setVisibility(View.VISIBLE);
                    ((WebPage)target).contentView.setVisibility(View.GONE);
                }
                if (((WebPage)target).pageHost.isClosed()) {
                    return;
                }
                ConfigFlags configFlags = ConfigStore.instance;
                Handler handler = ((WebPage)target).handler;
                // Example: a start at uptime 5000 ms with rload_t unset gives 35000 ms, unless
                // onPageFinished reposts first.
                long runAt = SystemClock.uptimeMillis() + ConfigFlags.getLong("rload_t", 30000);
                Long token = ((WebPage)target).token;
                handler.removeCallbacksAndMessages(token);
                handler.postAtTime(new TaskRunnable(((WebPage)target), url, 17), token, runAt);
                return;
            case 1:
            default:
                super.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        int mode = this.mode;
        Object host = this.target;
        switch (mode) {
            case 0:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The content view is revealed and failed is set only when isConnected reports no
                // connection; otherwise the error changes nothing here.
                if (!AlertDialogFragment.isConnected()) {
                    ((WebPage)host).contentView.setVisibility(View.VISIBLE);
                    ((WebPage)host).failed = true;
                }
                break;
            case 1:
                WebDialog webDialog = (WebDialog)host;
                mode = WebDialog.DEFAULT_CODE;
                // Setting failed makes a later onPageFinished drop the dialog rather than mark it
                // ready.
                webDialog.failed = true;
                DialogRegistry.openDialogs.remove(webDialog);
                if (webDialog.isShowing()) {
                    webDialog.dismiss();
                }
                break;
            case 2:
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            // Only mode 2 sends request-based overrides to the delegate; every other mode falls
            // back to super, even modes that the string overload routes to the delegate.
            case 2:
                boolean shouldOverrideUrlLoading = ((WebViewDelegate)this.target).client.shouldOverrideUrlLoading((WebView)this.host, webResourceRequest);
                if (!shouldOverrideUrlLoading) {
                    ((WebView)this.host).loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                return WebPage.handleUrl((WebPage) this.target, url);
            case 1:
                WebDialog webDialog = (WebDialog) this.target;
                // A URL equal to the dialog's original URL returns false, so the WebView loads it
                // in place.
                if (!url.equals(webDialog.webView.getOriginalUrl())) {
                    if (url.equals("close://")) {
                        webDialog.cancel();
                        return true;
                    } else if (webDialog.ready) {
                        DialogRegistry.lastResult = webDialog.args.resultKey;
                        DialogHelper.show(webDialog.getOwnerActivity(), url, 4);
                        return true;
                    }
                }
                return false;
            default:
                // Any mode other than 0 or 1 lands here. When the delegate's client declines, the
                // URL is loaded into the host WebView, and true is returned either way.
                boolean shouldOverrideUrlLoading = ((WebViewDelegate)this.target).client.shouldOverrideUrlLoading((WebView)this.host, url);
                if (!shouldOverrideUrlLoading) {
                    ((WebView)this.host).loadUrl(url);
                }
                return true;
        }
    }
}
