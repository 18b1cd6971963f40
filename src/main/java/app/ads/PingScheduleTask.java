/*
 * Saves a stored ping with countsPing set, so its successful upload increments "pingcount", and
 * asks the reporter to send it in 10 seconds.
 */
package app.ads;

import app.messages.PingMessage;
import app.proto.MessageBuilder;

public final class PingScheduleTask implements Runnable {
    public final ErrorReporter owner;

    public PingScheduleTask(ErrorReporter errorReporter) {
        this.owner = errorReporter;
    }

    @Override
    public final void run() {
        MessageBuilder builder = ErrorReporter.newPingBuilder();
        builder.copyOnWrite();
        PingMessage ping = (PingMessage) builder.instance;
        // Bit 4 marks countsPing as present.
        ping.bitField0 |= 4;
        ping.countsPing = true;
        ErrorReporter.savePing((PingMessage) builder.build());
        this.owner.scheduleSend(10000L);
    }
}
