/*
 * Chrome client for the ad presenter's WebView. It swallows console messages and confirms
 * JavaScript alerts at once. Once loading progress passes a threshold read from the "ophs" setting
 * (default 20), it posts a mode 0 DispatchTask to hide the loading view.
 */
package app.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.ActivityLifecycle;

public final class WebChromeHandler extends WebChromeClient {
  public final AdPresenter host;
  public final int progressThreshold;
  public WebChromeHandler(AdPresenter adPresenter) {
    host = adPresenter;
    progressThreshold = ConfigHolder.settings.getInt("ophs", 20);
  }
  @Override
  public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    consoleMessage.sourceId();
    consoleMessage.lineNumber();
    consoleMessage.message();
    return true;
  }
  @Override
  public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
    // Confirming and returning true answers the alert without showing any dialog.
    jsResult.confirm();
    return true;
  }
  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    // Every update above the threshold posts a task; e.g. 25, 60 and 100 with threshold 20 post
    // three. Later ones find the view already gone and do nothing.
    if (newProgress > progressThreshold) {
      ActivityLifecycle.post(new DispatchTask(this, newProgress, 0));
    }
    super.onProgressChanged(view, newProgress);
  }
}
