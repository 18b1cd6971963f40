/*
 * Shows an alert, parsed from the "Alert" byte array in the fragment arguments, as a platform
 * AlertDialog and reports to DialogHelper when it closes. With a cancel button, the dialog gets a
 * negative button and a positive one; the positive button runs the alert's action through
 * ConfirmClickListener. Without a cancel button, a single neutral button only closes the dialog.
 * On each resume the dialog removes itself unless DialogHelper still holds an alert with the same
 * id.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import dialogs.DialogHelper;
import proto.AlertConfig;

public final class AlertMessageDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    public AlertConfig alert;

    public AlertMessageDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling with back or an outside touch is reported the same way as the negative
        // button: closed, not confirmed.
        DialogHelper.onAlertClosed(this.alert, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        try {
            // A parse failure is caught and ignored, so alert keeps whatever value it held before
            // this call.
            byte[] byteArray = getArguments().getByteArray("Alert");
            this.alert = (AlertConfig) p.B_2.h(AlertConfig.DEFAULT_INSTANCE, byteArray);
        } catch (com.appbrain.e.o_2 unused) {
        }
        Activity activity = getActivity();
        AlertConfig alertConfig = this.alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(alertConfig.message);
        if (alertConfig.hasCancelButton()) {
            String negativeText = alertConfig.negativeText;
            // A null or empty button text falls back to a platform string resource.
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = activity.getString(17039360);
            }
            builder.setNegativeButton(negativeText, new DialogButtonListener(alertConfig, 0));
            String positiveText = alertConfig.positiveText;
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = activity.getString(17039370);
            }
            builder.setPositiveButton(positiveText, new ConfirmClickListener(activity, alertConfig));
        } else {
            String neutralText = alertConfig.positiveText;
            if (TextUtils.isEmpty(neutralText)) {
                neutralText = activity.getString(17039370);
            }
            builder.setNeutralButton(neutralText, new DialogButtonListener(alertConfig, 1));
        }
        return builder.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AlertConfig alertConfig = this.alert;
        AlertConfig currentAlert = DialogHelper.currentAlert;
        // The comparison is by id only, so a recreated fragment showing the same alert stays open;
        // a null current alert means no alert is active, and the dialog is dismissed.
        if (currentAlert == null || currentAlert.id != alertConfig.id) {
            dismiss();
        }
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public AlertMessageDialogFragment(int unused) {
    }
}
