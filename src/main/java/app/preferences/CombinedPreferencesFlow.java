/*
 * A Flow whose collect works in one of two ways, chosen by classId. With 0, it runs the source
 * through a KeyFilterCollector bound to a preferences key and repository. With any other value, it
 * treats key as a second Flow and handler as a Function3 and combines the two. In both cases
 * collect returns COROUTINE_SUSPENDED when collection suspends and Unit otherwise.
 */
package app.preferences;

import J3.Z_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

public final class CombinedPreferencesFlow implements Flow {
    public final int classId;
    public final Flow source;
    public final Object key;
    public final Object handler;

    public CombinedPreferencesFlow(Flow source, Object key, Object handler, int classId) {
        this.classId = classId;
        this.source = source;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                // key and handler are cast here, so a classId of 0 with fields of other types
                // throws ClassCastException.
                Object result = source.collect(new KeyFilterCollector(flowCollector, (Preferences.Key) key, (PreferencesRepository) handler), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            default: {
                // Combines both flows and passes each pair of latest values to the transform.
                Flow[] flows = {source, (Flow) key};
                Z_2 factory = Z_2.a;
                J3.K_2 transformer = new J3.K_2((Function3) handler, null, 1);
                K3.r_2 block = new K3.r_2(null, factory, transformer, flowCollector, flows);
                K3.t_2 scope = new K3.t_2(continuation, continuation.getContext());
                Object combined = L3.a.w(scope, scope, block);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any finished result is folded into Unit, so the return below only tells
                // suspended apart from done.
                if (combined != suspended) {
                    combined = unit;
                }
                return combined == suspended ? combined : unit;
            }
        }
    }
}
