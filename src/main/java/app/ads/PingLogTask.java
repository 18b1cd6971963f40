/*
 * Appends one log entry, made of a name and a level, to the stored ping and queues that ping for
 * sending. It copies the stored ping into a builder, adds the entry, writes the ping back through
 * ErrorReporter.savePing and asks the reporter to send in 10 seconds.
 */
package app.ads;

import app.messages.LogEntry;
import app.messages.LogEntryBuilder;
import app.messages.PingMessage;
import app.proto.AbstractProtoList;
import app.proto.MessageBuilder;
import app.proto.ProtoList;
import app.proto.ProtoMessage;

public final class PingLogTask implements Runnable {
    public final ErrorReporter owner;
    public final String name;
    public final int level;

    public PingLogTask(ErrorReporter errorReporter, String name, int level) {
        this.owner = errorReporter;
        this.name = name;
        this.level = level;
    }

    @Override
    public final void run() {
        MessageBuilder entryBuilder = (LogEntryBuilder) LogEntry.defaultInstance.createBuilder();
        entryBuilder.copyOnWrite();
        LogEntry entry = (LogEntry) entryBuilder.instance;
        // Throws NullPointerException on a null name before anything is saved.
        name.getClass();
        // Each field sets its presence bit: 4 for name, 2 for level.
        entry.bitField0 |= 4;
        entry.name = name;
        entryBuilder.copyOnWrite();
        LogEntry entry2 = (LogEntry) entryBuilder.instance;
        entry2.bitField0 |= 2;
        entry2.level = this.level;
        MessageBuilder pingBuilder = ErrorReporter.newPingBuilder();
        pingBuilder.copyOnWrite();
        PingMessage ping = (PingMessage) pingBuilder.instance;
        ProtoList logEntries = ping.logEntries;
        // The list is copied when immutable so the add does not alter a list shared with the
        // loaded message.
        if (!((AbstractProtoList) logEntries).mutable) {
            ping.logEntries = ProtoMessage.mutableCopy(logEntries);
        }
        LogEntry builtEntry = (LogEntry) entryBuilder.build();
        ((AbstractProtoList) ping.logEntries).add(builtEntry);
        ErrorReporter.savePing((PingMessage) pingBuilder.build());
        this.owner.scheduleSend(10000L);
    }
}
