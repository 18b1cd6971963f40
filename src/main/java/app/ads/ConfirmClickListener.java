/*
 * Handles the confirming button of an alert. It first reports the alert closed with confirmation,
 * then asks DialogHelper to perform the alert's action URL with a type mapped from the alert's
 * action type.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import dialogs.DialogHelper;
import proto.AlertConfig;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AlertConfig config;
    public final Activity activity;

    public ConfirmClickListener(Activity activity, AlertConfig alertConfig) {
        this.config = alertConfig;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mappedType;
        AlertConfig alertConfig = this.config;
        DialogHelper.onAlertClosed(alertConfig, true);
        String actionUrl = alertConfig.actionUrl;
        int actionType = alertConfig.actionType;
        // Action types 0, 1, 3 and 4 map to 1, 2, 3 and 4. Any other value maps to 0, which falls
        // back to this default of 1; for example, actionType 2 resolves to 1.
        int resolvedType = 1;
        if (actionType == 0) {
            mappedType = 1;
        } else if (actionType == 1) {
            mappedType = 2;
        } else if (actionType != 3) {
            mappedType = actionType != 4 ? 0 : 4;
        } else {
            mappedType = 3;
        }
        if (mappedType != 0) {
            resolvedType = mappedType;
        }
        DialogHelper.performAction(this.activity, actionUrl, resolvedType);
    }
}
