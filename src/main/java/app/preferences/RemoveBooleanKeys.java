/*
 * create builds a fresh copy that shares the names list and holds the received MutablePreferences.
 * invoke runs that copy's body straight away and returns Unit, since the body has no suspension
 * point.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Edit block for a preferences update. It removes the boolean keys named in the given list from the
 * MutablePreferences it receives.
 */
public final class RemoveBooleanKeys extends SuspendLambda implements Function2 {
    /**
     * Set only by create, and cast to MutablePreferences when the body runs.
     */
    public Object preferences;
    public final List names;

    public RemoveBooleanKeys(List names, Continuation continuation) {
        super(2, continuation);
        this.names = names;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        final RemoveBooleanKeys removeBooleanKeys = new RemoveBooleanKeys(this.names, continuation);
        removeBooleanKeys.preferences = value;
        return removeBooleanKeys;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // A receiver that is not MutablePreferences fails here with ClassCastException.
        RemoveBooleanKeys removeBooleanKeys = (RemoveBooleanKeys) create((MutablePreferences) receiver, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        removeBooleanKeys.invokeSuspend(unit);
        return unit;
    }

    // Removes the listed boolean keys, or clears all preferences when no list is given.
    @Override
    public final Object invokeSuspend(Object result) {
        // A resume value that carries a failure is rethrown before any key is touched.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Unit unit = Unit.INSTANCE;
        Unit removed;
        // An empty list removes nothing and does not clear; only null reaches clear. For names [a,
        // b], the keys booleanKey(a) and booleanKey(b) are removed.
        if (names != null) {
            for (String name : (List<String>) names) {
                mutablePreferences.remove(PreferencesKeys.booleanKey(name));
            }
            removed = unit;
        } else {
            removed = null;
        }
        if (removed == null) {
            mutablePreferences.clear();
        }
        return unit;
    }
}
