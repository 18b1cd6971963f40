/*
 * Sends each queued conversion event to the ad server under the "ev" action, and removes an event
 * only when a parsed response comes back. scheduleRetry then sets the next background run and
 * calls the callback, so sendPending must run first to supply its result.
 */
package app.ads;

import java.util.List;

import app.api.ConversionEvent;
import app.api.ConversionResponse;
import app.helper.DialogHelper;
import app.net.EventSender;
import app.proto.MessageBuilder;
import app.proto.MessageParser;
import app.util.ResultHolder;

public final class PendingEventsTask extends ResultHolder<Boolean> {
        public final ConversionReporter eventQueue;
        public final long retryDelayMs;
        public final Runnable callback;

        public PendingEventsTask(ConversionReporter source, long retryDelayMs, Runnable callback) {
            this.eventQueue = source;
            this.retryDelayMs = retryDelayMs;
            this.callback = callback;
        }

        @Override
        public final Boolean sendPending() {
            ConversionReporter queue = eventQueue;
            // Holds the queue's lock for the whole send loop, so no other code locked on this
            // queue can change the list mid-send.
            synchronized (queue) {
                List events = queue.events;
                // Loops over an array snapshot, so removing a sent event from the live list does
                // not break the iteration.
                for (ConversionEvent event : (ConversionEvent[]) events.toArray(new ConversionEvent[0])) {
                    ConversionResponse response;
                    try {
                        EventSender sender = AdRequestService.getInstance();
                        MessageBuilder parser = ConversionResponse.DEFAULT.parser();
                        byte[] bytes = sender.send(event, "ev");
                        response = (ConversionResponse) (bytes == null ? null : ((MessageParser) parser).parse(bytes));
                    } catch (Exception ex) {
                        // Any failure stops the whole run with FALSE, and this event and all later
                        // ones stay queued.
                        return Boolean.FALSE;
                    }

                    // A null body gives a null response, which is only logged, so the event stays
                    // queued for the next run.
                    if (response == null) {
                        DialogHelper.info("Empty response saving SendAppEvent");
                    } else {
                        queue.events.remove(event);
                    }
                }
            }

            return Boolean.TRUE;
        }

        @Override
        public final void scheduleRetry(Boolean result) {
            // A failed run with a delay below 0 or above 450000 ms uses 450000 ms. Otherwise the
            // given delay is used as is, e.g. failure with -1 gives 450000, failure with 60000
            // gives 60000, and success with -1 passes -1.
            BackgroundScheduler.scheduleNext(
                    !result && (this.retryDelayMs < 0 || this.retryDelayMs > 450000L) ? 450000L : this.retryDelayMs
            );

            callback.run();
        }
    }
