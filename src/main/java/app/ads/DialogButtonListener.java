/*
 * A click listener whose behaviour depends on kind. Kinds 0 and 1 hold an alert and report it
 * closed without confirmation; AlertMessageDialogFragment uses them for its negative and neutral
 * buttons. The Context constructor sets kind 2, whose click calls zzv.zzq and then passes the
 * context and a parsed Uri to zzs.zzU.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import dialogs.DialogHelper;
import proto.AlertConfig;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Holds an AlertConfig for kinds 0 and 1 and a Context for any other kind; the casts in
     * onClick depend on that pairing.
     */
    public final Object target;

    public DialogButtonListener(AlertConfig alertConfig, int kind) {
        this.kind = kind;
        this.target = alertConfig;
    }

    public DialogButtonListener(Context context) {
        this.kind = 2;
        this.target = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                DialogHelper.onAlertClosed((AlertConfig) target, false);
                return;
            case 1:
                DialogHelper.onAlertClosed((AlertConfig) target, false);
                return;
            default:
                zzv.zzq();
                zzs.zzU((Context) target, Uri.parse("127.0.0.1"));
                return;
        }
    }
}
