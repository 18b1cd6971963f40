/*
 * Runs one of two reporter jobs by mode: 0 calls runPending, and any other mode uploads the stored
 * ping. The upload first moves the deadline to Long.MAX_VALUE in preferences and in memory and
 * deletes the stored ping file, so events saved during the upload start a new ping. A failed
 * upload saves the ping back and reschedules with a growing delay. A successful one resets the
 * delay, applies the returned config and may increase the ping counter.
 */
package app.ads;

import app.core.DialogHelper;
import app.messages.ConfigMessage;
import app.messages.PingMessage;
import app.messages.PingResponse;
import app.net.ApiClient;
import app.proto.ProtoMessage;
import app.util.PrefsEditor;
import app.util.PrefsHolder;
import app.util.PrefsProvider;
import app.util.SharedPrefs;

public final class PingRetryTask implements Runnable {
    public final int mode;
    public final ErrorReporter owner;

    public PingRetryTask(ErrorReporter errorReporter, int mode) {
        this.mode = mode;
        this.owner = errorReporter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.runPending();
                return;
            default:
                ErrorReporter errorReporter = this.owner;
                ConfigHolder configHolder = ConfigStore.holder;
                SharedPrefs prefs = PrefsProvider.get(PrefsHolder.instance.context);
                prefs.getClass();
                PrefsEditor edit = new PrefsEditor(prefs);
                edit.putLong("update_ping_deadline", Long.MAX_VALUE);
                PrefsHolder.apply(edit);
                errorReporter.pingDeadline = Long.MAX_VALUE;
                PingMessage ping = ErrorReporter.loadPing();
                try {
                    // A failed delete is ignored, since the ping is already held in memory.
                    DialogHelper.getContext().deleteFile("com.appbrain.ping");
                } catch (Exception ignored) {
                }
                if (ping != null) {
                    PingResponse response = null;
                    try {
                        ApiClient client;
                        // The shared PingClient is created lazily under the class lock, so
                        // concurrent runs get one instance.
                        synchronized (PingClient.class) {
                            if (PingClient.instance == null) {
                                PingClient.instance = new PingClient();
                            }
                            client = PingClient.instance;
                        }
                        byte[] bytes = client.send(ping, "up");
                        // A null body or a parse failure both leave response null and count as a
                        // failed upload.
                        if (bytes != null) {
                            response = (PingResponse) ProtoMessage.parseFrom(PingResponse.defaultInstance, bytes);
                        }
                    } catch (Exception ignored) {
                    }
                    if (response == null) {
                        // Keep the ping and retry later with a growing delay, capped at one day
                        ErrorReporter.savePing(ping);
                        // The current delay is used before it grows by 10%: 60000 ms, then 66000,
                        // then 72600, until it stops at 86400000 (one day).
                        errorReporter.scheduleSend(errorReporter.retryDelay);
                        errorReporter.retryDelay = Math.min((long) (((double) errorReporter.retryDelay) * 1.1d), 86400000L);
                    } else {
                        // Success resets the backoff to one minute.
                        errorReporter.retryDelay = 60000L;
                        try {
                            // A response without a config applies the default config. Errors from
                            // the update are only printed, so the ping counter below still runs.
                            ConfigStore.holder.update(response.config == null ? ConfigMessage.defaultInstance : response.config);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // Only pings marked countsPing, such as those saved by PingScheduleTask,
                        // increment "pingcount".
                        if (ping.countsPing) {
                            ConfigHolder configFlags = ConfigStore.holder;
                            ConfigHolder.increment("pingcount");
                        }
                    }
                }
                return;
        }
    }
}
