/*
 * Stores a VectorData under fixed preference keys through the PrefValue mechanism, using one
 * shared instance keyed "pref_vector" with a period of 3600000 ms. readFromPrefs and writeToPrefs
 * mirror each other: the scalar fields map one to one, and a frequencies array of up to two values
 * is spread over two int keys, with -1 marking a missing value.
 */
package app.ads;

import app.core.PrefValue;
import app.core.PrefsEditor;
import app.core.ResultHolder;
import app.core.SharedPrefs;
import app.dispatch.DispatchTask;

public final class VectorPrefs extends PrefValue
{
    public static final VectorPrefs PREFS;
    
    static {
        PREFS = new VectorPrefs("pref_vector", 3600000L);
    }
    
    public VectorPrefs(final String key, final long period) {
        super(key, period);
    }
    
    @Override
    public final Object readFromPrefs(final SharedPrefs prefs) {
        final long ola = prefs.getLong("pref_ola", 0L);
        final int ac = prefs.getInt("pref_ac", -1);
        final int ac7 = prefs.getInt("pref_ac7", -1);
        final int ac30 = prefs.getInt("pref_ac30", -1);
        final int first = prefs.getInt("pref_f", -1);
        int[] frequencies;
        // pref_f2 is read only when pref_f is present, so a stored second value with no first
        // gives an empty array; for example, 7 and -1 give {7}.
        if (first >= 0) {
            final int second = prefs.getInt("pref_f2", -1);
            frequencies = second >= 0 ? new int[] { first, second } : new int[] { first };
        }
        else {
            frequencies = new int[0];
        }
        return new VectorData(ola, ac, ac7, ac30, frequencies);
    }
    
    @Override
    public final void refresh(final ResultCallback resultCallback) {
        final VectorData vectorData = (VectorData)this.currentValue();
        // Refreshing is asynchronous: the current value and the callback are passed to a
        // DispatchTask, with argument 5, that is posted through ResultHolder.
        ResultHolder.post(new DispatchTask(this, resultCallback, vectorData, 5));
    }
    
    @Override
    public final void writeToPrefs(final PrefsEditor prefsEditor, final Object value) {
        final VectorData vectorData = (VectorData)value;
        prefsEditor.putLong("pref_ola", vectorData.ola);
        prefsEditor.putInt("pref_ac", vectorData.ac);
        prefsEditor.putInt("pref_ac7", vectorData.ac7);
        prefsEditor.putInt("pref_ac30", vectorData.ac30);
        final int[] frequencies = vectorData.frequencies;
        // A missing entry is written as -1, which reads back as absent.
        prefsEditor.putInt("pref_f", frequencies.length > 0 ? frequencies[0] : -1);
        // Any frequencies past the second are not stored.
        prefsEditor.putInt("pref_f2", frequencies.length > 1 ? frequencies[1] : -1);
    }
}
