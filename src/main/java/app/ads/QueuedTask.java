/*
 * Runs one of three deferred jobs chosen by mode. Mode 0 adds an event to the stored ping, subject
 * to a per-key quota, and schedules sending after the stored delay. Mode 1 turns a string into an
 * app list, builds a LoadState of installed and missing packages, stores it on the owner and wakes
 * threads waiting on LoadState.class. Any other mode posts a runnable to a HandlerExecutor after
 * the delay, replacing an earlier pending post of the same runnable.
 */
package app.ads;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Map;

import app.dispatch.HandlerExecutor;
import app.messages.AppListMessage;
import app.messages.EventMessage;
import app.messages.PingMessage;
import app.messages.StatusMessage;
import app.proto.AbstractProtoList;
import app.proto.MessageBuilder;
import app.proto.ProtoList;
import app.proto.ProtoMessage;
import app.util.AlarmScheduler;
import app.util.DelayedTask;

public final class QueuedTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object data;
    public final long delay;

    public QueuedTask(Object owner, Object data, long delay, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.delay = delay;
    }

    @Override
    public final void run() {
        boolean limited = false;
        switch (mode) {
            case 0:
                EventMessage event = (EventMessage) this.data;
                // Only events with presence bit 8 set are subject to the quota.
                if ((event.bitField0 & 8) == 8) {
                    limited = true;
                }
                Object reporter = this.owner;
                if (limited) {
                    // Drop the event once its remaining quota is used up
                    ErrorReporter errorReporter = (ErrorReporter) reporter;
                    Integer num = (Integer) errorReporter.eventLimits.get(event.key);
                    // A key absent from eventLimits has no quota and always passes. With a quota
                    // of 2, the first two events store 1 then 0, and the third is dropped.
                    if (num != null) {
                        if (num.intValue() <= 0) {
                            return;
                        }
                        errorReporter.eventLimits.put(event.key, Integer.valueOf(num.intValue() - 1));
                    }
                }
                MessageBuilder builder = ErrorReporter.newPingBuilder();
                builder.copyOnWrite();
                PingMessage ping = (PingMessage) builder.instance;
                ProtoList events = ping.events;
                if (!((AbstractProtoList) events).mutable) {
                    ping.events = ProtoMessage.mutableCopy(events);
                }
                ((AbstractProtoList) ping.events).add(event);
                ErrorReporter.savePing((PingMessage) builder.build());
                ((ErrorReporter) reporter).scheduleSend(this.delay);
                return;
            case 1:
                // A null app list is treated as failure.
                AppListMessage appList = com.appbrain.a.c_2.a((String) this.data);
                LoadState state = new LoadState();
                state.missingPackages = new ArrayList();
                state.missingDetails = new ArrayList();
                state.success = true;
                // On failure the status becomes "error", success is false and both package lists
                // stay empty.
                if (appList == null) {
                    MessageBuilder statusBuilder = com.appbrain.a.c_2.a((com.appbrain.a.c_2) this.owner);
                    statusBuilder.copyOnWrite();
                    StatusMessage status = (StatusMessage) statusBuilder.instance;
                    status.bitField0 |= 2;
                    status.state = "error";
                    state.success = false;
                } else {
                    MessageBuilder statusBuilder = com.appbrain.a.c_2.a((com.appbrain.a.c_2) this.owner);
                    String listState = appList.state;
                    statusBuilder.copyOnWrite();
                    StatusMessage status = (StatusMessage) statusBuilder.instance;
                    listState.getClass();
                    status.bitField0 |= 2;
                    status.state = listState;
                    // details is read at the same index as packages, so each missing package keeps
                    // its matching detail. A package counts as installed when getPackageInfo
                    // returns non-null.
                    for (int index = 0; index < appList.packages.size(); index++) {
                        String packageName = (String) appList.packages.get(index);
                        if (AlarmScheduler.getPackageInfo(packageName) != null) {
                            state.installedCount++;
                        } else {
                            state.missingPackages.add(packageName);
                            state.missingDetails.add((String) appList.details.get(index));
                        }
                    }
                }
                // The state is stored and notifyAll is called while holding the LoadState.class
                // lock, which notifyAll requires, so waiters on that monitor wake only after the
                // state is in place.
                synchronized (LoadState.class) {
                    com.appbrain.a.c_2.a((com.appbrain.a.c_2) this.owner, state);
                    LoadState.class.notifyAll();
                }
                return;
            default:
                // Replace any pending post of the same runnable
                HandlerExecutor executor = (HandlerExecutor) this.owner;
                Runnable runnable = (Runnable) this.data;
                // The map holds the wrapper posted for each runnable. Removing it and its callback
                // before posting keeps only the newest wrapper pending.
                Runnable previous = (Runnable) ((Map) executor.pending).remove(runnable);
                if (previous != null) {
                    ((Handler) executor.handler).removeCallbacks(previous);
                }
                // The new wrapper is recorded before posting so a later call can cancel it.
                DelayedTask task = new DelayedTask(executor, runnable, 1);
                ((Map) executor.pending).put(runnable, task);
                ((Handler) executor.handler).postDelayed(task, this.delay);
                return;
        }
    }
}
