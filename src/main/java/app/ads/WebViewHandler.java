package app.ads;

import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.bridge.BridgePublisher;
import app.bridge.WebViewBridgePublisher;
import app.ref.WeakViewRef;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzfdk;

import io.flutter.plugins.urllauncher.WebViewActivity;

/**
 * Mode picks the behaviour and the expected owner type: 0 AdPresenter, 1 zzu, 2
 * WebViewBridgePublisher, 3 none, 4 WebViewChromeClient. Callbacks a mode does not handle fall back to
 * WebViewClient.
 */
public final class WebViewHandler extends WebViewClient {
  public final Object owner;
  public final int mode;
  public WebViewHandler(Object owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }
  @Override
  public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
      WebResourceError webResourceError) {
    switch (mode) {
      case 1:
        zzu zzu = (zzu) owner;
        // Each listener call runs only if zzh returns non-null, and each RemoteException is logged
        // on its own, so a failure in the first call does not skip the second.
        if (zzu.zzh(zzu) != null) {
          try {
            zzu.zzh(zzu).zzf(zzfdk.zzd(1, null, null));
          } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
          }
        }
        if (zzu.zzh(zzu) != null) {
          try {
            zzu.zzh(zzu).zze(0);
          } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
          }
        }
        return;
      default:
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        return;
    }
  }
  @Override
  public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
    switch (mode) {
      case 2:
        Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + "for WebView: " + webView);
        BridgePublisher bridge = (WebViewBridgePublisher) owner;
        // The bridge is detached only when the dead renderer belongs to its own WebView.
        if (bridge.getWebView() == webView) {
          Log.w("NativeBridge",
                  "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
          bridge.webViewRef = new WeakViewRef(null);
        }

        // Returning true after destroy tells the framework the app handled the renderer loss, so
        // the app process is not killed.
        webView.destroy();
        return true;
      default:
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
  }
  /**
   * This older overload receives the failing URL, which mode 0 uses for its retry link.
   */
  @Override
  public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    switch (mode) {
      case 0:
        AdPresenter adPresenter = (AdPresenter) owner;
        boolean closed = adPresenter.page.isClosed();
        // The retry page loads when NetworkUtil reports a connection or the page is already
        // closed; only an open page with no connection gets the toast and closeAd.
        if (NetworkUtil.isConnected() || closed) {
          // loadData treats non-base64 data as URL-encoded, so %23 arrives as '#' and the colours
          // become #444 and #fff; the Cancel button calls adApi.close() from the page.
          webView.loadData(unnamed.StringUtil.concat(
              "<html><body style=\"color: %23444; background-color: %23fff\"><h2>There was a network error.</h2><p>Please check your internet connection and <a href=\"",
              failingUrl,
              "\"> click here to try again</a>.</p><p><button onclick=\"adApi.close()\">Cancel</button></p></body></html>"),
              "text/html", "utf-8");
        } else {
          Toast.makeText(adPresenter.themedContext, "You are not connected to the internet", Toast.LENGTH_SHORT)
                  .show();
          adPresenter.closeAd();
        }
        return;
      default:
        super.onReceivedError(webView, errorCode, description, failingUrl);
        return;
    }
  }
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    switch (mode) {
      case 3:
        view.loadUrl(request.getUrl().toString());
        return false;
      case 4:
        // Mode 4 returns true to stop this navigation and loads the URL through the host
        // WebViewActivity instead.
        WebViewActivity webViewActivity = (WebViewActivity) ((WebViewChromeClient) owner).host;
        webViewActivity.c.loadUrl(request.getUrl().toString());
        return true;
      default:
        return super.shouldOverrideUrlLoading(view, request);
    }
  }
  /**
   * The request overload sends modes other than 3 and 4 to super, whose default calls this String
   * overload, so modes 0 and 1 handle navigation here.
   */
  @Override
  public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
    switch (mode) {
      case 0:
        AdPresenter adPresenter = (AdPresenter) owner;
        // Once the page is closed, every URL is blocked by returning true.
        if (!adPresenter.page.isClosed()) {
          // Relative paths, URLs that begin with baseUrl, and data: URLs stay in the WebView; e.g.
          // "/next" loads in place.
          if (url.startsWith("/") || url.startsWith(adPresenter.baseUrl) ||
              url.startsWith("data:")) {
            return false;
          }
          Uri uri = Uri.parse(url);
          AdPage pageHost = adPresenter.page;
          // Other URLs go first to SettingsReader.handleUri, then to launchUri. If neither accepts
          // one, false lets the WebView load it; otherwise true stops it.
          if (!SettingsReader.handleUri(
                  pageHost.getActivity(),
                  uri) &&
                  !SettingsReader.launchUri(pageHost.getActivity(), uri)) {
            return false;
          }
        }
        return true;
      case 1:
        zzu zzu = (zzu) owner;
        // URLs that start with zzq() load in the WebView; every other URL is consumed by returning
        // true after the branches below.
        if (!url.startsWith(zzu.zzq())) {
          // noAdLoaded reports 3 through both calls, while scriptLoadFailed reports 1 and 0 just
          // like onReceivedError in mode 1; both then call zzV(0).
          if (url.startsWith("gmsg://noAdLoaded")) {
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zzf(zzfdk.zzd(3, null, null));
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zze(3);
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            zzu.zzV(0);
          } else if (url.startsWith("gmsg://scriptLoadFailed")) {
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zzf(zzfdk.zzd(1, null, null));
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zze(0);
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            zzu.zzV(0);
          } else if (url.startsWith("gmsg://adResized")) {
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zzi();
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            zzu.zzV(zzu.zzb(url));
          } else if (!url.startsWith("gmsg://")) {
            if (zzu.zzh(zzu) != null) {
              try {
                zzu.zzh(zzu).zzc();
                zzu.zzh((zzu) owner).zzh();
              } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
              }
            }
            zzu.zzw(zzu, zzu.zzo(zzu, url));
          }
          return true;
        }
        return false;
      case 4:
        // Same as mode 4 in the request overload, for navigation that reaches this String form.
        WebViewActivity webViewActivity = (WebViewActivity) ((WebViewChromeClient) owner).host;
        webViewActivity.c.loadUrl(url);
        return true;
      default:
        return super.shouldOverrideUrlLoading(webView, url);
    }
  }
}
