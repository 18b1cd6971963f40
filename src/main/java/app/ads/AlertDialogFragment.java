/*
 * Hosts an alert web dialog in a fragment that follows the activity's lifecycle. onCreateDialog
 * decodes the alert from the "Alert" argument bytes and reads the provider name. It then either
 * builds and presents a new AlertWebDialog or adopts one already set in the dialog field, taking
 * it out of AlertRegistry.dialogs. onResume keeps the dialog only while its provider is still
 * registered and DialogHelper.shownAlert has the same id; otherwise it dismisses. onPause and
 * onResume pause and resume the WebView, and a cancel tells DialogHelper whether this alert was
 * the last one recorded.
 */
package app.ads;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import app.alert.DialogHelper;
import app.proto.AlertConfig;
import app.protolite.ProtoMessage;

public final class AlertDialogFragment extends DialogFragment {
  public static final int DEFAULT_THEME = 0;
  public AlertWebDialog dialog;
  public AlertConfig alert;
  public String providerName;

  public AlertDialogFragment() {}

  public AlertDialogFragment(int i) {}

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    AlertConfig data = this.alert;
    String providerKey = this.providerName;
    // A cancel is reported only while the provider named in the arguments is still registered.
    AlertService service = (AlertService) AlertRegistry.providers.get(providerKey);
    if (service != null) {
      Integer integer = AlertRegistry.lastAlertId;
      // The flag is true only when lastAlertId equals this alert's id, and a null lastAlertId
      // counts as false; e.g. lastAlertId 7 with alert id 7 gives true, and 8 gives false.
      DialogHelper.onAlertCancelled(data, integer != null &&
          integer.intValue() == data.id);
      // Clearing lastAlertId means a later cancel of another dialog cannot match this id.
      AlertRegistry.lastAlertId = null;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    try {
      // A parse failure is rethrown unchecked, so no dialog is built from bytes that fail to
      // parse.
      this.alert = (AlertConfig) ProtoMessage.parse(AlertConfig.DEFAULT_INSTANCE, getArguments().getByteArray("Alert"));
    } catch (com.appbrain.e.o_2 e) {
      throw new IllegalStateException(e);
    }
    this.providerName = getArguments().getString("AlertProviderName");
    AlertWebDialog webDialog;
    if (this.dialog == null) {
      webDialog = new AlertWebDialog(getActivity(), this.alert);
      AlertWebDialog.present(webDialog);
    } else {
      AlertWebDialog existing = this.dialog;
      // With the adopted dialog gone from AlertRegistry.dialogs, AlertIdleHandler's per-activity
      // check no longer counts it.
      AlertRegistry.dialogs.remove(existing);
      webDialog = existing;
    }
    webDialog.setOnCancelListener(null);
    return webDialog;
  }

  @Override
  public void onPause() {
    // On a configuration change the dialog is dismissed, not left paused.
    if (getActivity().isChangingConfigurations()) {
      dismiss();
    } else {
      AlertWebDialog dialog = (AlertWebDialog) getDialog();
      if (dialog != null) {
        WebView webView = dialog.webView;
        if (webView != null) {
          webView.onPause();
        }
      }
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AlertWebDialog dialog = (AlertWebDialog) getDialog();
    // Each check below dismisses and returns early. The WebView resumes only if the dialog was
    // neither cancelled nor dismissed, its provider is still registered and the shown alert has
    // this alert's id.
    if (dialog.cancelled || dialog.dismissed) {
      dismiss();
      return;
    }
    String providerKey = this.providerName;
    if ((AlertService) AlertRegistry.providers.get(providerKey) == null) {
      dismiss();
      return;
    }
    AlertConfig source = DialogHelper.shownAlert;
    if (source == null) {
      dismiss();
      return;
    }
    AlertConfig data = this.alert;
    if (source.id != data.id) {
      dismiss();
      return;
    }
    WebView webView = dialog.webView;
    webView.onResume();
  }
}
