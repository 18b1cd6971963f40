/*
 * Resume state for KeyFilterCollector.emit. Each resumption records the incoming result and
 * re-enters emit with a null element, so emit continues from the stored label.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of a KeyFilterCollector emit call.
public final class TransformContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final KeyFilterCollector collector;

    public TransformContinuation(KeyFilterCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the stored step survives.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
