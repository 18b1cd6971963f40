/*
 * Edit block for a preferences update. create pairs a copy that carries prefKey and newValue with
 * the MutablePreferences it is given, and invoke runs that copy's body at once and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Edit block that writes newValue under prefKey in the MutablePreferences it receives.
 */
public final class SetPreferenceValue extends SuspendLambda implements Function2 {
    /**
     * Filled in by create and cast back to MutablePreferences in invokeSuspend.
     */
    public Object preferences;
    public final String newValue;
    public final Preferences.Key prefKey;

    public SetPreferenceValue(Preferences.Key prefKey, String newValue, Continuation continuation) {
        super(2, continuation);
        this.prefKey = prefKey;
        this.newValue = newValue;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance reuses the key and value, so each edit starts from fresh lambda state.
        final SetPreferenceValue setPreferenceValue = new SetPreferenceValue(this.prefKey, this.newValue, continuation);
        setPreferenceValue.preferences = value;
        return setPreferenceValue;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Casting fails with ClassCastException when the receiver is not MutablePreferences.
        SetPreferenceValue setPreferenceValue = (SetPreferenceValue) create((MutablePreferences) receiver, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        setPreferenceValue.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, so nothing is written in that case.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.prefKey, this.newValue);
        return Unit.INSTANCE;
    }
}
