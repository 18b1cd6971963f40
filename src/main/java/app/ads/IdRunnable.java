/*
 * Runnable that uses value in one of two ways. Mode 0 hands it to AlarmScheduler.schedule; any
 * other mode stores it under "prefixed_instance_id_key" in the preferences for PrefsHolder's
 * context and commits.
 */
package app.ads;

import app.core.AlarmScheduler;
import app.core.PrefsEditor;
import app.core.PrefsFactory;
import app.core.PrefsHolder;
import app.core.SharedPrefs;

public final class IdRunnable implements Runnable
{
    public final int mode;
    public final String value;
    
    public IdRunnable(final String value, final int mode) {
        this.mode = mode;
        this.value = value;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AlarmScheduler.schedule(value);
                return;
            default: {
                final SharedPrefs forContext = PrefsFactory.forContext(PrefsHolder.instance.context);
                // getClass() only forces a null check, so a null forContext throws
                // NullPointerException before any editor is created.
                forContext.getClass();
                final PrefsEditor prefsEditor = new PrefsEditor(forContext);
                prefsEditor.putString("prefixed_instance_id_key", value);
                PrefsHolder.commit(prefsEditor);
                return;
            }
        }
    }
}
