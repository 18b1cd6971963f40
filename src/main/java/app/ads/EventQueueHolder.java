/*
 * Holds one shared ConversionReporter, created when this class loads.
 */
package app.ads;

public abstract class EventQueueHolder {
        public static final ConversionReporter queue = new ConversionReporter();
    }
