/*
 * Resume state for PreferencesCollector.emit: resuming stores the incoming value and calls emit
 * again with this object instead of fresh arguments.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of a PreferencesCollector emit call.
public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PreferencesCollector collector;

    public CollectContinuation(PreferencesCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, and the low bits still hold the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
