/*
 * Runs when the main message queue goes idle and shows an alert over an activity. It first
 * registers the service under "AppAlertService". It then skips if a pending dialog already belongs
 * to this activity or a fragment with the manager tag exists; otherwise it builds, registers,
 * sizes and presents an AlertWebDialog. Returning false removes the handler after one run.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.MessageQueue;
import android.view.View;

import app.proto.AlertConfig;

public final class AlertIdleHandler implements MessageQueue.IdleHandler {
  public final Activity activity;
  public final AlertConfig alertData;
  public final AlertService alertService;

  public AlertIdleHandler(Activity activity, AlertConfig alertData, AlertService alertService) {
    this.activity = activity;
    this.alertData = alertData;
    this.alertService = alertService;
  }

  @Override
  public final boolean queueIdle() {
    // The service is registered before the checks, so AlertDialogFragment can find it even when no
    // new dialog is shown here.
    AlertRegistry.providers.put("AppAlertService", alertService);
    for (Object item : AlertRegistry.dialogs) {
      if (((AlertWebDialog) item).getOwnerActivity() == activity) {
        return false;
      }
    }
    if (activity.getFragmentManager().findFragmentByTag(
        "appbrain.internal.AppAlertWebViewManager") == null) {
      AlertWebDialog dialog = new AlertWebDialog(activity, alertData);
      AlertRegistry.dialogs.add(dialog);
      dialog.controller = new AlertController(
          activity, alertData, alertService, dialog);
      View view = dialog.webView;
      if (view != null) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The WebView is laid out at the window's visible frame size, e.g. 1080 by 1920, before
        // the dialog is presented.
        view.layout(0, 0, rect.width(), rect.height());
      }
      AlertWebDialog.present(dialog);
    }
    return false;
  }
}
