/*
 * Records a cancel on the wrapped AlertWebDialog by setting its cancelled flag, which
 * AlertDialogFragment.onResume checks before resuming the WebView.
 */
package app.ads;

import android.content.DialogInterface;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
  public final AlertWebDialog dialog;

  public CancelFlagListener(AlertWebDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    dialog.cancelled = true;
  }
}
