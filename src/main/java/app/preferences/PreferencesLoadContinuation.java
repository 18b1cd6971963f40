/*
 * When a suspended PreferencesRepository.load resumes, invokeSuspend stores the result and calls
 * load again with this object and a null argument. Whatever load saved in the fields here,
 * together with label, is what it continues from.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of PreferencesRepository.load, holding its loop variables.
public final class PreferencesLoadContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Preferences.Key key;
    public Set keys;
    public Map map;
    public PreferencesRepository owner;
    public int label;
    public Object result;
    public final PreferencesRepository repository;

    public PreferencesLoadContinuation(PreferencesRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption without disturbing the step kept in the low bits.
        this.label |= Integer.MIN_VALUE;
        return PreferencesRepository.load(this.repository, null, this);
    }
}
