/*
 * Supplies a bridge base, built on a binary messenger, with its API objects plus two helpers.
 * Every getter builds a new wrapper around this instance on each call, so nothing is cached.
 * Several getters share the CombinedApi or VariantApi type and differ only in the integer they
 * pass. Errors are logged with class, message and stack trace, and tasks can be sent to the main
 * thread through the stored context.
 */
package app.webview;

import bridge.ApiBase;

import messaging.BinaryMessenger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class WebChromeClientImpl extends ApiBase {
    /**
     * Not final, so it can be replaced after construction; runOnMainThread reads it on each call,
     * so the thread path follows whatever value is current.
     */
    public Context context;
    public final FlutterApi flutterApi;

    public WebChromeClientImpl(BinaryMessenger binaryMessenger, Context context, FlutterApi flutterApi) {
        super(binaryMessenger, 1);
        this.context = context;
        this.flutterApi = flutterApi;
    }

    public static void logError(Throwable throwable) {
        // Only the simple class name is used, so the package is left out of the log line.
        String simpleName = throwable.getClass().getSimpleName();
        Log.e("WebChromeClientImpl", simpleName + ", Message: " + throwable.getMessage() + ", Stacktrace: " + Log.getStackTraceString(throwable));
    }

    // Runs on the activity's UI thread when there is one, else posts to the main looper.
    public final void runOnMainThread(Runnable runnable) {
        // Read into a local once so the type check and the cast act on the same object.
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            // Unlike runOnUiThread, which runs at once when already on the UI thread, post always
            // queues the task, so here it runs later even on the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public final CombinedApi getConsoleApi() {
        // The integer tells this CombinedApi apart from those made by the jsDialog, permission and
        // web settings getters, which pass 3, 4 and 0.
        return new CombinedApi(this, 1);
    }

    @Override
    public final DialogApi getAlertApi() {
        return new DialogApi(this);
    }

    @Override
    public final CallbackApi getCallbackApi() {
        return new CallbackApi(this);
    }

    @Override
    public final CookieManagerApi getCookieManagerApi() {
        return new CookieManagerApi(this);
    }

    @Override
    public final DownloadApi getDownloadApi() {
        return new DownloadApi(this);
    }

    @Override
    public final DrawableApi getDrawableApi() {
        return new DrawableApi(this);
    }

    @Override
    public final ErrorApi getErrorApi() {
        return new ErrorApi(this);
    }

    @Override
    public final FileChooserApi getFileChooserApi() {
        return new FileChooserApi(this);
    }

    @Override
    public final FormApi getFormApi() {
        return new FormApi(this);
    }

    @Override
    public final GeolocationApi getGeolocationApi() {
        return new GeolocationApi(this);
    }

    @Override
    public final HeaderApi getHeaderApi() {
        return new HeaderApi(this);
    }

    @Override
    public final HttpAuthApi getHttpAuthApi() {
        return new HttpAuthApi(this);
    }

    @Override
    public final IntentApi getIntentApi() {
        return new IntentApi(this);
    }

    @Override
    public final CombinedApi getJsDialogApi() {
        return new CombinedApi(this, 3);
    }

    @Override
    public final VariantApi getMessageApi() {
        // VariantApi works the same way, taking 1, 2 or 3 across the message, navigation and web
        // view client getters.
        return new VariantApi(this, 1);
    }

    @Override
    public final VariantApi getNavigationApi() {
        return new VariantApi(this, 2);
    }

    @Override
    public final CombinedApi getPermissionApi() {
        return new CombinedApi(this, 4);
    }

    @Override
    public final PolicyApi getPolicyApi() {
        return new PolicyApi(this);
    }

    @Override
    public final PromptApi getPromptApi() {
        return new PromptApi(this);
    }

    @Override
    public final RenderApi getRenderApi() {
        return new RenderApi(this);
    }

    @Override
    public final RequestApi getRequestApi() {
        return new RequestApi(this);
    }

    @Override
    public final ResponseApi getResponseApi() {
        return new ResponseApi(this);
    }

    @Override
    public final CombinedApi getWebSettingsApi() {
        return new CombinedApi(this, 0);
    }

    @Override
    public final VariantApi getWebViewClientApi() {
        return new VariantApi(this, 3);
    }

    @Override
    public final WebViewApi getWebViewApi() {
        return new WebViewApi(this);
    }

    @Override
    public final ZoomApi getZoomApi() {
        return new ZoomApi(this);
    }

    @Override
    public final StorageApi getStorageApi() {
        // As with every getter here, repeated calls give separate objects, not one shared
        // instance.
        return new StorageApi(this);
    }
}
