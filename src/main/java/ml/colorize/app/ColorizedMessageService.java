package ml.colorize.app;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relays received Firebase Cloud Messaging data about colorized images
 * as a broadcast restricted to this app's package.
 */
public final class ColorizedMessageService extends FirebaseMessagingService {
    /**
     * Stores the newly created token into the shared preferences.
     *
     * @param token The new token.
     */
    @Override
    public final void onNewToken(final String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        // Private preferences file named "_"; apply writes in the background, so the token may not
        // be on disk yet when this returns.
        final SharedPreferences prefs = this.getSharedPreferences("_", MODE_PRIVATE);
        prefs.edit().putString("fbToken", token).apply();
    }

    /**
     * Broadcasts the output, error, count and maxcount fields of the message
     * as intent extras.
     *
     * @param remoteMessage    The received message.
     */
    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        final Intent broadcast = new Intent();
        // Limiting the broadcast to this package keeps other apps from receiving it.
        broadcast.setPackage(this.getPackageName());
        broadcast.setAction("ml.colorize.app.colorized");
        // Missing keys yield null extras; all four values are strings, so receivers must parse
        // count and maxcount themselves.
        broadcast.putExtra("output", remoteMessage.getData().get("output"));
        broadcast.putExtra("error", remoteMessage.getData().get("error"));
        broadcast.putExtra("count",  remoteMessage.getData().get("count"));
        broadcast.putExtra("maxcount",  remoteMessage.getData().get("maxcount"));
        this.sendBroadcast(broadcast);
    }

    /**
     * Callback for when an upstream message has been successfully sent to Firebase.
     *
     * @param messageId The message ID.
     */
    @Override
    public final void onMessageSent(final String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        super.onMessageSent(messageId);
    }

    /**
     * Only null-checks both arguments before deferring to the default Firebase handling.
     */
    @Override
    public final void onSendError(final String messageId, final Exception ex) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(ex, "ex");
        super.onSendError(messageId, ex);
    }
}
