/*
 * A Flow that collects its source through a PreferencesCollector bound to one preferences key,
 * passing it a mode number from 0 to 3 taken from classId, while the caller's collector receives
 * what comes downstream. collect returns COROUTINE_SUSPENDED if the source suspends, otherwise
 * Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyMappedFlow implements Flow {
    public final int classId;
    public final Flow source;
    public final Preferences.Key key;

    public KeyMappedFlow(Flow source, Preferences.Key key, int classId) {
        this.classId = classId;
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        switch (classId) {
            // The cases differ only in the mode given to PreferencesCollector, so each number must
            // stay matched to its case.
            case 0: {
                Object result = source.collect(new PreferencesCollector(flowCollector, key, 0), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            case 1: {
                Object result = source.collect(new PreferencesCollector(flowCollector, key, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            case 2: {
                Object result = source.collect(new PreferencesCollector(flowCollector, key, 2), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            // Every classId other than 0, 1 and 2, negative ones included, lands here and uses
            // mode 3; for example both 7 and -1 give 3.
            default: {
                Object result = source.collect(new PreferencesCollector(flowCollector, key, 3), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
        }
    }
}
